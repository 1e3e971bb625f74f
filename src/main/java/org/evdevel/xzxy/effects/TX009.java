/*
 * Plain single-target damage effect at default scale, placed 30 above the first target. It deals
 * sh on entering frame 2 and plays the feng sound.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

public class TX009 extends SkillEffect {

	public TX009(Anim[] anims, TextureRegion textureRegion, float sh, Role src,Role... des) {
		super(anims, textureRegion, sh, src, des);
		setPosition(des[0].getX(), des[0].getY()+30);
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		if(changed&&framindex==2){
			des[0].onWound(sh);
		}
	}
	
	@Override
	public float getOrderY() {
		// Sorting uses the target's y minus one and ignores the 30-unit raise of the drawn
		// position.
		return des[0].getY()-1;
	}
	
	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_feng);
	}
}
