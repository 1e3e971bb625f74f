/*
 * Attack-up effect centred on the caster at half scale, 30 above it, on the default action. On
 * entering frame 2 it shows a label above the caster, and playSound uses wu.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.interfaces.FightWorld;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

/**
 *         自身攻击提升
 */
public class TX011 extends SkillEffect {
	public TX011(Anim[] anims, TextureRegion textureRegion, Role src, Role... des) {
		// des is stored but not read by this class; position, label and ordering all come from
		// src.
		super(anims, textureRegion, src, des);
		setDrawScale(0.5f);
		setPosition(src.getX(), src.getY() + 30);
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		if (changed && framindex == 2) {
			((FightWorld)world).dropBlood(src.getX() - src.getWidth() / 2, src.getY()
					+ src.getHeight() + 30, "攻击提升！");
		}
	}

	@Override
	public float getOrderY() {
		return src.getY() - 1;
	}

	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_wu);
	}
}
