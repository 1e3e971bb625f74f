/*
 * Uses the same "yingzhao" assets, Far fight mode and anger pair as M007 under another name, with
 * a table of 8,5,7,8 in place of 5,4,5,8.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M008 extends MonsterFar {
	public static float[] data = {8,5,7,8, Data.anger[4],Data.anger[5]};
	public M008() {
		super(Singleton.getIntance().pathMap.get("yingzhao"), LoadFightingAssets.atlas_xiaoguai.findRegion("yingzhao"));
		this.rolename = "精英英招";
	}
	public float[] getData() {
		return data;
	}
}
