/*
 * Builds a MonsterFar from the "fengbo" animations and boss atlas region, so its fight mode is
 * Far, and draws it at half scale.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M024 extends MonsterFar {
	/**
	 * Its fourth value, 16, is the largest fourth value of any table here; the last two entries
	 * are anger entries 4 and 5.
	 */
	public static float[] data = {11,8,10,16, Data.anger[4],Data.anger[5]};
	public M024() {
		super(Singleton.getIntance().pathMap.get("fengbo"), LoadFightingAssets.atlas_boss.findRegion("fengbo"));
		this.rolename = "风伯飞廉";
		this.setDrawScale(0.5f);
	}
	public float[] getData() {
		return data;
	}
}
