/*
 * Reuses the "jiuweihu" assets and the Far fight mode of M003 under another name, with a table
 * whose first value is 9 instead of 4.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M004 extends MonsterFar {
	public static float[] data = {9,4,4,6, Data.anger[4],Data.anger[5]};
	public M004() {
		super(Singleton.getIntance().pathMap.get("jiuweihu"), LoadFightingAssets.atlas_xiaoguai.findRegion("jiuweihu"));
		this.rolename = "精英九尾狐";
	}
	public float[] getData() {
		return data;
	}
}
