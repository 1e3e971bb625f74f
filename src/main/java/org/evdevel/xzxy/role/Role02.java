/*
 * Player subclass that marks every instance as a far fighter and plays sound_z2gongji from
 * playAttSound; H002, H021 and H024 build on it.
 */
package org.evdevel.xzxy.role;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Player;
import org.evdevel.xzxy.roleactor.Role;

public class Role02 extends Player {

	/**
	 * 远程攻击角色
	 */
	public Role02(ArcticAction.Anim[] anims, TextureRegion... textures) {
		super(anims, textures);
		// Assigned after super(...), so it replaces whatever fight value the Player constructor
		// set.
		fight = Role.Fight.Far;
	}

	@Override
	public void playAttSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_z2gongji);
	}
}
