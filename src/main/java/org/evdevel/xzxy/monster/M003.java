/*
 * Builds a MonsterFar, so its fight mode becomes Far, from the "jiuweihu" animations and region,
 * and pairs it with the anger entries at indices 4 and 5.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M003 extends MonsterFar {
	public static float[] data = {4,4,5,5, Data.anger[4],Data.anger[5]};
	public M003() {
		// The atlas is read here, so atlas_xiaoguai must already be loaded before any instance is
		// created.
		super(Singleton.getIntance().pathMap.get("jiuweihu"), LoadFightingAssets.atlas_xiaoguai.findRegion("jiuweihu"));
		this.rolename = "普通九尾狐";
	}
	public float[] getData() {
		return data;
	}
}
