/*
 * Builds a Monster from the "chiyou" animations with three boss atlas regions instead of one, then
 * draws it at half scale.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 蚩尤
 */
public class M026 extends Monster {
	/**
	 * This table has the largest first three values of any here; the last two entries are anger
	 * entries 0 and 1.
	 */
	public static float[] data = {20,17,13,10, Data.anger[0],Data.anger[1]};
	public M026() {
		// The varargs constructor receives the regions in order chiyou1, chiyou2, chiyou3 and
		// passes that order on to Enemy.
		super(Singleton.getIntance().pathMap.get("chiyou"),
				LoadFightingAssets.atlas_boss.findRegion("chiyou1"), LoadFightingAssets.atlas_boss.findRegion("chiyou2"), LoadFightingAssets.atlas_boss.findRegion("chiyou3"));
		this.rolename = "蚩尤";
		this.setDrawScale(0.5f);
	}
	public float[] getData() {
		return data;
	}
}
