/*
 * Defines a Role03 player from the "guifangcike" path with its own player-atlas region plus a
 * "dao" region, and plays sound_sinan from playDeadSound.
 */
package org.evdevel.xzxy.role;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class H003 extends Role03 {

	public H003() {
		super(Singleton.getIntance().pathMap.get("guifangcike"), LoadPubAssets.atlas_player.findRegion("guifangcike"), LoadPubAssets.atlas_player.findRegion("dao"));
		rolename = "鬼方刺客";
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_sinan);

	}
}
