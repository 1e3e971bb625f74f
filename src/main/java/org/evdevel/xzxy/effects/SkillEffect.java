/*
 * Adds the caster, the target list and a damage amount that the numbered skill effects share; they
 * read des[0] for placement and damage.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.evdevel.xzxy.roleactor.Role;

public class SkillEffect extends Effect{// 技能
	public Role src;// 出招人
	public Role[] des;// 受害者
	public float sh;//伤害
	
	public SkillEffect(Anim[] anims,TextureRegion textureRegion,float sh, Role src, Role... des) {
		super(anims,textureRegion);
		this.src = src;
		this.des = des;
		this.sh=sh;
	}
	
	/**
	 * This constructor leaves sh at its default of 0.0, for effects that deal no damage.
	 */
	public SkillEffect(Anim[] anims,TextureRegion textureRegion, Role src, Role... des) {
		super(anims,textureRegion);
		this.src = src;
		this.des = des;
	}
}
