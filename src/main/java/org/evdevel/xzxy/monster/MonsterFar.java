/*
 * Supplies the base for MonsterFar subclasses (M003, M004, M007, M008, M019, M020, M021 and M024),
 * which all get the Far fight mode.
 */
package org.evdevel.xzxy.monster;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzxy.roleactor.Role;

/**
 * 远程怪的公共类
 */
public class MonsterFar extends Monster {

	public MonsterFar(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
		// Assigned after super returns, so it replaces any fight value left by the Enemy
		// constructor.
		this.fight = Role.Fight.Far;
	}

}
