/*
 * Builds a Monster from the "chishuixian" animations and boss atlas region, then halves its draw
 * scale.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M023 extends Monster {
	/**
	 * Uses anger entries 2 and 3; the array is static, so every instance shares it.
	 */
	public static float[] data = {10,11,13,6, Data.anger[2],Data.anger[3]};
	public M023() {
		super(Singleton.getIntance().pathMap.get("chishuixian"), LoadFightingAssets.atlas_boss.findRegion("chishuixian"));
		this.rolename = "赤水献";
		this.setDrawScale(0.5f);
	}
	public float[] getData() {
		return data;
	}
}
