/*
 * Defines a Role02 player from the "fengbo" path and boss-atlas region, sets X scale -1 and draw
 * scale 0.5 after construction, and plays sound_sinan from playDeadSound.
 */
package org.evdevel.xzxy.role;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class H024 extends Role02 {

	public H024() {
		super(Singleton.getIntance().pathMap.get("fengbo"), LoadFightingAssets.atlas_boss.findRegion("fengbo"));
		setScaleX(-1);
		setDrawScale(0.5f);
		rolename = "风伯飞廉";
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_sinan);
	}
}
