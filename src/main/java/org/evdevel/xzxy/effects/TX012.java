/*
 * Single-target damage effect at half scale with speed 110, drawn 5 above the first target and
 * mirrored for enemy casters. It deals sh on entering frame 2 and plays the bing sound.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

public class TX012  extends SkillEffect{

	public TX012(Anim[] anims, TextureRegion textureRegion,float sh, Role src, Role... des) {
		super(anims, textureRegion,sh, src, des);
		setDrawScale(0.5f);
		setSpeed(110);
		// Enemy casters flip the sprite here, whereas TX007 flips it for player casters.
		if(src.getRole()==Role.ENEMY){
			setScaleX(-1);
		}
		setPosition(des[0].getX(), des[0].getY()+5);
		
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
		return des[0].getY()-1;
	}
	
	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_bing);
	}
}
