/*
 * Builds a Monster from the "binghu" animation set and atlas region, then gives it a display name
 * and a fixed six-value table.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M001 extends Monster {
	/**
	 * Every instance shares this array, and getData returns it as is; the two Data.anger values
	 * are copied in once, when the class is initialised.
	 */
	public static float[] data = {3,3,3,3, Data.anger[2],Data.anger[3]};
	public M001() {
		super(Singleton.getIntance().pathMap.get("binghu"), LoadFightingAssets.atlas_xiaoguai.findRegion("binghu"));
		this.rolename = "普通冰狐";
	}
	public float[] getData() {
		return data;
	}
}
