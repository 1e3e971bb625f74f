/*
 * Defines a Role01 player from the "jiuliwuzhe" animation path and player-atlas region, named in
 * its constructor, whose playDeadSound plays sound_sinan.
 */
package org.evdevel.xzxy.role;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class H001 extends Role01 {

	public H001() {
		super(Singleton.getIntance().pathMap.get("jiuliwuzhe"), LoadPubAssets.atlas_player.findRegion("jiuliwuzhe"));
		rolename = "九黎武者";
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_sinan);
	}
}
