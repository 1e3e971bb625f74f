/*
 * Caster-anchored effect with speed 110 that deals no damage and sets no position. It orders by
 * the caster's y and plays wu. Its empty onActEnd means Effect's removeEffect and next() calls
 * never run for it.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

public class TX013  extends SkillEffect{

	public TX013(Anim[] anims, TextureRegion textureRegion, Role src,
			Role... des) {
		super(anims, textureRegion, src, des);
		setSpeed(110);
	}
	
	@Override
	public float getOrderY() {
		return src.getY()-1;
	}
	
	// 播放结束后不移除特效
	@Override
	protected void onActEnd(int animindex, float delta) {
	}
	
	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_wu);
	}
}
