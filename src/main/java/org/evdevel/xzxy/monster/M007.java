/*
 * Builds a MonsterFar from the "yingzhao" animations and region, so its fight mode is Far, and
 * copies anger entries 4 and 5 into its table.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M007 extends MonsterFar {
	public static float[] data = {5,4,5,8, Data.anger[4],Data.anger[5]};
	/**
	 * Both the path lookup and the region lookup must succeed here, so the shared assets have to
	 * be ready first.
	 */
	public M007() {
		super(Singleton.getIntance().pathMap.get("yingzhao"), LoadFightingAssets.atlas_xiaoguai.findRegion("yingzhao"));
		this.rolename = "普通英招";
	}
	public float[] getData() {
		return data;
	}
}
