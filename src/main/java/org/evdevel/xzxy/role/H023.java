/*
 * Defines a Role03 player from the "chishuixian" path and boss-atlas region, sets X scale -1 and
 * draw scale 0.5 after construction, and plays sound_sinv from playDeadSound.
 */
package org.evdevel.xzxy.role;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class H023 extends Role03 {

	public H023() {
		super(Singleton.getIntance().pathMap.get("chishuixian"), LoadFightingAssets.atlas_boss.findRegion("chishuixian"));
		setScaleX(-1);
		setDrawScale(0.5f);
		rolename = "赤水献";
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_sinv);
	}
}
