/*
 * Builds a Monster from the "biyue" animations and region and appends anger entries 0 and 1 to
 * four fixed numbers.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M013 extends Monster {
	/**
	 * Static and shared by every instance; getData hands out this very array rather than a copy.
	 */
	public static float[] data = {10,9,5,4, Data.anger[0],Data.anger[1]};
	public M013() {
		super(Singleton.getIntance().pathMap.get("biyue"), LoadFightingAssets.atlas_xiaoguai.findRegion("biyue"));
		this.rolename = "普通闭月鬼";
	}
	public float[] getData() {
		return data;
	}
}
