/*
 * Builds a Monster from the "shanxiao" animations and region and gives it a six-value table that
 * ends with anger entries 0 and 1.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M009 extends Monster {
	/**
	 * Static, so all instances see the same array; the Data.anger values are fixed once the class
	 * is initialised.
	 */
	public static float[] data = {8,8,4,4, Data.anger[0],Data.anger[1]};
	public M009() {
		super(Singleton.getIntance().pathMap.get("shanxiao"), LoadFightingAssets.atlas_xiaoguai.findRegion("shanxiao"));
		this.rolename = "普通山魈";
	}
	public float[] getData() {
		return data;
	}
}
