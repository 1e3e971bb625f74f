/*
 * Skill-seal effect at half scale on the first target, mirrored when a player casts it. On
 * entering frame 4 rather than 2, it deals sh, shows a label and calls addJinengfengyin on the
 * target.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.interfaces.FightWorld;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

public class TX007 extends SkillEffect {// 封印

	public TX007(Anim[] anims, TextureRegion textureRegion, float sh, Role src,
			Role... des) {
		super(anims, textureRegion, sh, src, des);
		setDrawScale(0.5f);
		// Only player casters flip the sprite, the reverse of TX012, which flips for enemies.
		if (src.getRole() == Role.PLAYER) {
			setScaleX(-1);
		}
		setPosition(des[0].getX(), des[0].getY());

	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		// Frame index 4 requires an animation of at least five frames, or the damage and seal
		// never apply.
		if (changed && framindex == 4) {
			des[0].onWound(sh);
			((FightWorld)world).dropBlood(des[0].getX() - des[0].getWidth() / 2, des[0].getY()
					+ des[0].getHeight() + 30, "技能封印");
			des[0].addJinengfengyin();
		}
	}

	@Override
	public float getOrderY() {
		return des[0].getY() - 1;
	}

	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_feng);
	}
}
