/*
 * Builds a Monster from the "wangliang" animations and region and pairs it with anger entries 0
 * and 1.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M017 extends Monster {
	/**
	 * One array is shared by all instances, and getData returns that same reference.
	 */
	public static float[] data = {10,10,7,5, Data.anger[0],Data.anger[1]};
	public M017() {
		super(Singleton.getIntance().pathMap.get("wangliang"), LoadFightingAssets.atlas_xiaoguai.findRegion("wangliang"));
		this.rolename = "普通魍魉";
	}
	public float[] getData() {
		return data;
	}
}
