/*
 * Reuses the "qiongqi" assets, Far fight mode and anger pair of M019 under another name; its table
 * is 11,8,10,12.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M020 extends MonsterFar {
	public static float[] data = {11,8,10,12, Data.anger[4],Data.anger[5]};
	public M020() {
		super(Singleton.getIntance().pathMap.get("qiongqi"), LoadFightingAssets.atlas_xiaoguai.findRegion("qiongqi"));
		this.rolename = "精英穷奇";
	}
	public float[] getData() {
		return data;
	}
}
