package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.tablelayout.Cell;

/**
 * The game's layout table.
 */
public class Division extends Table {

	public Division() {
	}

	public Division(Skin skin) {
		super(skin);
	}

	/** The region is the background, and its size the table's. */
	public Division(TextureRegion region) {
		setBackground(new TextureRegionDrawable(region));
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	public Division(NinePatch ninePatch) {
		setBackground(new NinePatchDrawable(ninePatch));
	}

	public Division(float width, float height) {
		setSize(width, height);
	}

	/**
	 * @param isSize true: the cell takes the actor's current size
	 */
	public Cell add(Actor actor, boolean isSize) {
		Cell cell = add(actor);
		if (isSize)
			cell.size(actor.getWidth(), actor.getHeight());
		return cell;
	}
}
