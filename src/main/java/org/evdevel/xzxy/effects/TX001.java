/*
 * Single-target hit at half scale, drawn 5 above the first target. It deals sh damage to that
 * target when the frame-changed flag is set on frame index 2, and playSound plays dilie.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

public class TX001  extends SkillEffect{

	public TX001(Anim[] anims, TextureRegion textureRegion,float sh, Role src, Role... des) {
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
		// Orders drawing by the target's y minus one, not by the effect's own y, which is raised
		// by 5.
		return des[0].getY()-1;
	}
	
	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_dilie);
	}
}
