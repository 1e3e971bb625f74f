/*
 * Reuses the "shanxiao" assets and anger pair of M009 under another name; its table runs 10,8,6,5
 * instead of 8,8,4,4.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M010 extends Monster {
	public static float[] data = {10,8,6,5, Data.anger[0],Data.anger[1]};
	public M010() {
		super(Singleton.getIntance().pathMap.get("shanxiao"), LoadFightingAssets.atlas_xiaoguai.findRegion("shanxiao"));
		this.rolename = "精英山魈";
	}
	public float[] getData() {
		return data;
	}
}
