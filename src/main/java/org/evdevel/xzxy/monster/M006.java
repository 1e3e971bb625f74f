/*
 * Shares the "huashe" assets and anger pair of M005 under another name; its table starts 10,7,4,4
 * where M005 has 7,7,4,2.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M006 extends Monster {
	public static float[] data = {10,7,4,4, Data.anger[0],Data.anger[1]};
	public M006() {
		super(Singleton.getIntance().pathMap.get("huashe"), LoadFightingAssets.atlas_xiaoguai.findRegion("huashe"));
		this.rolename = "精英化蛇";
	}
	public float[] getData() {
		return data;
	}
}
