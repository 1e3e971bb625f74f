/*
 * Builds a MonsterFar from the "qiongqi" animations and region, so its fight mode is Far, and
 * pairs it with anger entries 4 and 5.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M019 extends MonsterFar {
	public static float[] data = {12,11,7,6, Data.anger[4],Data.anger[5]};
	public M019() {
		// Both lookups use the key "qiongqi", and atlas_xiaoguai must be loaded before this
		// constructor runs.
		super(Singleton.getIntance().pathMap.get("qiongqi"), LoadFightingAssets.atlas_xiaoguai.findRegion("qiongqi"));
		this.rolename = "普通穷奇";
	}
	public float[] getData() {
		return data;
	}
}
