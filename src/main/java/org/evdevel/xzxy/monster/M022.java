/*
 * Builds a Monster from the "yujiang" animations and the boss atlas, then sets a name and halves
 * its draw scale.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M022 extends Monster {
	/**
	 * Ends with anger entries 0 and 1, copied in once when the class initialises and shared by
	 * every instance.
	 */
	public static float[] data = {12,10,7,6, Data.anger[0],Data.anger[1]};
	public M022() {
		super(Singleton.getIntance().pathMap.get("yujiang"), LoadFightingAssets.atlas_boss.findRegion("yujiang"));
		this.rolename = "禹疆";
		this.setDrawScale(0.5f);
	}
	public float[] getData() {
		return data;
	}
}
