/*
 * Uses the same "wangliang" assets and anger pair as M017 under another name, with a table of
 * 13,10,8,7 in place of 10,10,7,5.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M018 extends Monster {
	public static float[] data = {13,10,8,7, Data.anger[0],Data.anger[1]};
	public M018() {
		super(Singleton.getIntance().pathMap.get("wangliang"), LoadFightingAssets.atlas_xiaoguai.findRegion("wangliang"));
		this.rolename = "精英魍魉";
	}
	public float[] getData() {
		return data;
	}
}
