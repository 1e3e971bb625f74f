/*
 * Execution effect placed on the first target. On entering frame 2 it deals sh damage, and it
 * first shows a success label above the target when sh is at least 999999999. playSound uses xue.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.interfaces.FightWorld;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

/**
 * 			斩杀
 */
public class TX005  extends SkillEffect{
	public TX005(Anim[] anims, TextureRegion textureRegion,float sh, Role src, Role... des) {
		super(anims, textureRegion,sh, src, des);
		setPosition(des[0].getX(), des[0].getY());
	}
	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		if(changed&&framindex==2){
			// Only that threshold triggers the label; any smaller sh is dealt as plain damage with
			// no text.
			if(sh>=999999999){
				((FightWorld)world).dropBlood(des[0].getX() - des[0].getWidth() / 2 + 20, des[0].getY()
						+ des[0].getHeight() + 30, "成功秒杀！");
			}
			des[0].onWound(sh);
		}
	}
	
	@Override
	public float getOrderY() {
		return des[0].getY()-1;
	}
	
	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_xue);
	}
}
