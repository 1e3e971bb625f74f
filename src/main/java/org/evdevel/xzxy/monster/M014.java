/*
 * Uses the same "biyue" assets and anger pair as M013 under another name, with a table of 11,9,7,6
 * in place of 10,9,5,4.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M014 extends Monster {
	public static float[] data = {11,9,7,6, Data.anger[0],Data.anger[1]};
	public M014() {
		super(Singleton.getIntance().pathMap.get("biyue"), LoadFightingAssets.atlas_xiaoguai.findRegion("biyue"));
		this.rolename = "精英闭月鬼";
	}
	public float[] getData() {
		return data;
	}
}
