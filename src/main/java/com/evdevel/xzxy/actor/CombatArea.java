package com.evdevel.xzxy.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evdevel.gdx.core.interfaces.Orderable;

import java.util.Comparator;

import org.evdevel.xzxy.utils.Singleton;

/**
 * 战斗区域: holds the fighters, their HP bars and the skill effects. It draws them in depth
 * order and stands still while the game is paused.
 */
public class CombatArea extends Group {
	/**
	 * Larger getOrderY first, so what stands lower is drawn in front; other actors go behind.
	 */
	public static final Comparator<Actor> DEPTH = new Comparator<Actor>() {
		@Override
		public int compare(Actor a, Actor b) {
			return Float.compare(orderY(b), orderY(a));
		}
	};

	private static float orderY(Actor actor) {
		return actor instanceof Orderable ? ((Orderable) actor).getOrderY() : Float.MAX_VALUE;
	}

	public CombatArea(float width, float height) {
		setSize(width, height);
	}

	@Override
	public void act(float delta) {
		if (!Singleton.getIntance().isPause()) {
			super.act(delta);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		getChildren().sort(DEPTH);
		super.draw(batch, parentAlpha);
	}
}
