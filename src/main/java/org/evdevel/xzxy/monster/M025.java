/*
 * Builds a Monster from the "yushi" animations and boss atlas region, then sets a name and halves
 * its draw scale.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M025 extends Monster {
	/**
	 * Uses anger entries 2 and 3, which are copied into this shared static array when the class
	 * loads.
	 */
	public static float[] data = {14,13,15,8, Data.anger[2],Data.anger[3]};
	public M025() {
		super(Singleton.getIntance().pathMap.get("yushi"), LoadFightingAssets.atlas_boss.findRegion("yushi"));
		this.rolename = "雨师屏翳";
		this.setDrawScale(0.5f);
	}
	public float[] getData() {
		return data;
	}
}
