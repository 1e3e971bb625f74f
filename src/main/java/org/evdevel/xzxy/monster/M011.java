/*
 * Builds a Monster from the "xiuhua" assets with anger entries 2 and 3, and overrides playAction
 * only to pass the call straight on.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M011 extends Monster {
	public static float[] data = {7,7,8,4, Data.anger[2],Data.anger[3]};
	public M011() {
		super(Singleton.getIntance().pathMap.get("xiuhua"), LoadFightingAssets.atlas_xiaoguai.findRegion("xiuhua"));
		this.rolename = "普通羞花魂";
	}
	public float[] getData() {
		return data;
	}
	@Override
	public void playAction(int type) {
		super.playAction(type);
	}
}
