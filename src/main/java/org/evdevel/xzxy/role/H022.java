/*
 * Defines a Role01 player from the "yujiang" path and boss-atlas region, names it, sets draw scale
 * 0.5 and X scale -1, and plays sound_sinan from playDeadSound.
 */
package org.evdevel.xzxy.role;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class H022 extends Role01 {
	public H022() {
		super(Singleton.getIntance().pathMap.get("yujiang"), LoadFightingAssets.atlas_boss.findRegion("yujiang"));
		rolename = "禺疆";
		setDrawScale(0.5f);
		setScaleX(-1);
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_sinan);
	}
}
