/*
 * Same behaviour as TX001: a half-scale hit drawn 5 above the first target. It wounds that target
 * by sh when the frame-changed flag is set on frame 2, and uses the dilie sound.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

public class TX002  extends SkillEffect{

	public TX002(Anim[] anims, TextureRegion textureRegion,float sh, Role src, Role... des) {
		super(anims, textureRegion,sh, src, des);
		setDrawScale(0.5f);
		setPosition(des[0].getX(), des[0].getY()+5);

	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		if(changed&&framindex==2){
			des[0].onWound(this.sh);
		}
	}
	
	@Override
	public float getOrderY() {
		// Draw order follows the target's y minus one rather than the raised position of the
		// effect.
		return des[0].getY()-1;
	}
	
	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_dilie);
	}
}
