/*
 * Life-drain effect at half scale that starts on action 1 and sits 20 above the first target. On
 * entering frame 2 it damages the target by sh, heals the caster by a quarter of sh, and shows a
 * label above the caster.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.interfaces.FightWorld;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

public class TX003 extends SkillEffect{//吸血


	public TX003(Anim[] anims, TextureRegion textureRegion,float sh, Role src, Role... des) {
		super(anims, textureRegion,sh, src, des);
		setDrawScale(0.5f);
		playAction(1);
		setPosition(des[0].getX(), des[0].getY()+20);
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		if(changed&&framindex==2){
			des[0].onWound(sh);
			// Example: an sh of 200 wounds the target for 200 and heals the caster for 50.
			src.treatment(sh*0.25f);
			((FightWorld)world).dropBlood(src.getX()-src.getWidth()/2+20, src.getY()+src.getHeight()+30, "吸血效果！");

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
