/*
 * Defines a Role02 player from the "tianyinqianshi" path with two player-atlas regions, its own
 * plus "pao", and plays sound_sinv from playDeadSound.
 */
package org.evdevel.xzxy.role;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class H002 extends Role02 {

	public H002() {
		super(Singleton.getIntance().pathMap.get("tianyinqianshi"), LoadPubAssets.atlas_player.findRegion("tianyinqishi"), LoadPubAssets.atlas_player.findRegion("pao"));
		rolename = "天音琴师";
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_sinv);
	}
}
