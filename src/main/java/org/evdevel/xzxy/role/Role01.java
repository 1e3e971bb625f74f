/*
 * Player subclass that passes its animations and regions to Player unchanged, leaving fight as
 * Player sets it, and plays sound_z1gongji from playAttSound.
 */
package org.evdevel.xzxy.role;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Player;

public class Role01 extends Player {

	public Role01(ArcticAction.Anim[] anims, TextureRegion... textures) {
		super(anims, textures);
	}

	@Override
	public void playAttSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_z1gongji);
	}
}
