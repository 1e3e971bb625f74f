/*
 * Enemy role that tags itself as ENEMY on construction and plays the enemy attack sound from the
 * shared pool when it lands a hit.
 */
package org.evdevel.xzxy.roleactor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class Enemy extends Role {
	

	public Enemy(Anim[] anims, TextureRegion... textures) {
		super(anims, textures);
		
		init();
	}

	/**
	 *  初始化Enemy
	 */
	protected void init() {
		this.setAsRole(ENEMY);
	}
	
	@Override
	public void playAttSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_direngongji);
	}
}
