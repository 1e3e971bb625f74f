/*
 * Defines a Role03 player from the "yushi" path and boss-atlas region, with X scale -1 and draw
 * scale 0.5 set after construction, and sound_sinv from playDeadSound.
 */
package org.evdevel.xzxy.role;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class H025 extends Role03 {

	public H025() {
		super(Singleton.getIntance().pathMap.get("yushi"), LoadFightingAssets.atlas_boss.findRegion("yushi"));
		setScaleX(-1);
		setDrawScale(0.5f);
		rolename = "雨师屏翳";
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_sinv);
	}
}
