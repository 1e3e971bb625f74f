/*
 * Action-ban effect at half scale on the first target. When the frame-changed flag is set on frame
 * 2 it deals sh damage, shows a label above the target, and calls addXingdongjinzhi on it.
 * playSound uses dilie.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.interfaces.FightWorld;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

/**
 *         禁止行动
 */
public class TX006 extends SkillEffect {
	public TX006(Anim[] anims, TextureRegion textureRegion, float sh, Role src,
			Role... des) {
		super(anims, textureRegion, sh, src, des);
		setDrawScale(0.5f);
		setPosition(des[0].getX(), des[0].getY());
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		// Damage, label and status all share this one trigger, so they always happen together.
		if (changed && framindex == 2) {
			des[0].onWound(this.sh);
			((FightWorld)world).dropBlood(des[0].getX() - des[0].getWidth() / 2, des[0].getY()
					+ des[0].getHeight() + 30, "行动禁止");
			des[0].addXingdongjinzhi();
		}
	}

	@Override
	public float getOrderY() {
		return des[0].getY() - 1;
	}

	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_dilie);
	}
}
