/*
 * Provides the base enemy type that all the numbered classes extend, plus a factory that builds
 * one from a code string by reflection.
 */
package org.evdevel.xzxy.monster;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzxy.roleactor.Enemy;

public class Monster extends Enemy {
	/**
	 * Takes one or more texture regions and passes them straight on to Enemy; M026 is the subclass
	 * that supplies three.
	 */
	public Monster(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
	}
	/**
	 * 静态工厂，按编号反射创建怪物，失败时返回 null
	 * @param code 怪物编号
	 */
	public static Monster create(String code) {
		Monster monster = null;
		try {
			// Prefixes the code with "M", so "001" resolves to M001; the code must carry the
			// class's exact zero-padded digits.
			Class<?> cls = Class.forName("org.evdevel.xzxy.monster.M"+code);
			// Calls the public no-argument constructor that each subclass declares; a class that
			// is not a Monster fails this cast.
			monster = (Monster)cls.newInstance();
		} catch (Exception e) {
			// Any failure, such as a missing class, a failed cast or a constructor that throws, is
			// only printed, so callers must handle null.
			e.printStackTrace();
		}
		return monster;
	}
}
