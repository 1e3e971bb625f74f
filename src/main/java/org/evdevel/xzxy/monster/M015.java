/*
 * Builds a Monster from the "chimei" animations and region and pairs it with anger entries 2 and
 * 3.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M015 extends Monster {
	/**
	 * The anger values are copied when the class initialises, so later changes to Data.anger do
	 * not reach this table.
	 */
	public static float[] data = {8,7,9,6, Data.anger[2],Data.anger[3]};
	public M015() {
		super(Singleton.getIntance().pathMap.get("chimei"), LoadFightingAssets.atlas_xiaoguai.findRegion("chimei"));
		this.rolename = "普通魑魅";
	}
	public float[] getData() {
		return data;
	}
}
