/*
 * Healing effect at default scale, drawn 30 above the first target. It restores sh through
 * treatment when the frame-changed flag is set on frame 4, and plays the wu sound.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

/**
 *         回复
 */
public class TX008 extends SkillEffect {
	public TX008(Anim[] anims, TextureRegion textureRegion, float sh, Role src,
			Role... des) {
		super(anims, textureRegion, sh, src, des);
		setPosition(des[0].getX(), des[0].getY() + 30);

	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		// treatment rather than onWound is called, so sh here is an amount restored, not damage.
		if (changed && framindex == 4) {
			des[0].treatment(sh);
		}
	}

	@Override
	public float getOrderY() {
		return des[0].getY() - 1;
	}

	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_wu);
	}
}
