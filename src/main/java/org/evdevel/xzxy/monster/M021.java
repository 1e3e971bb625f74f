/*
 * Builds a MonsterFar from the "nvjiao" animations, taking its region from the boss atlas rather
 * than atlas_xiaoguai, and draws it at half scale.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M021 extends MonsterFar {
	/**
	 * This is the only table here with fractional values (7.5 and 10.5); all four numbers are
	 * written as float literals.
	 */
	public static float[] data = {6,6,7.5f,10.5f, Data.anger[4],Data.anger[5]};
	public M021() {
		super(Singleton.getIntance().pathMap.get("nvjiao"), LoadFightingAssets.atlas_boss.findRegion("nvjiao"));
		this.rolename = "涂山女娇";
		// Called after super returns, so the scale is set on a fully built Enemy.
		this.setDrawScale(0.5f);
	}
	public float[] getData() {
		return data;
	}

}
