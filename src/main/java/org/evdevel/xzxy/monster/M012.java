/*
 * Shares the "xiuhua" assets and anger entries 2 and 3 with M011 under another name, with a table
 * of 9,8,8,6 and no playAction override.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M012 extends Monster {
	public static float[] data = {9,8,8,6, Data.anger[2],Data.anger[3]};
	public M012() {
		super(Singleton.getIntance().pathMap.get("xiuhua"), LoadFightingAssets.atlas_xiaoguai.findRegion("xiuhua"));
		this.rolename = "精英羞花魂";
	}
	public float[] getData() {
		return data;
	}
}
