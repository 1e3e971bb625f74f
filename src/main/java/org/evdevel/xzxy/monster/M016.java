/*
 * Reuses the "chimei" assets and anger entries 2 and 3 of M015 under another name; its table is
 * 9,9,11,6 rather than 8,7,9,6.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M016 extends Monster {
	public static float[] data = {9,9,11,6, Data.anger[2],Data.anger[3]};
	public M016() {
		super(Singleton.getIntance().pathMap.get("chimei"), LoadFightingAssets.atlas_xiaoguai.findRegion("chimei"));
		this.rolename = "精英魑魅";
	}
	public float[] getData() {
		return data;
	}
}
