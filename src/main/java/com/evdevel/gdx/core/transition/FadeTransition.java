package com.evdevel.gdx.core.transition;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gdx.core.base.BaseGame;

/**
 * Fades the game's "transition" image in and out.
 */
public class FadeTransition extends BaseTransition {

	public FadeTransition(float duration) {
		super(duration);
	}

	@Override
	public void hidden(Runnable runnable) {
		fade(1, runnable);
	}

	@Override
	public void show(Runnable runnable) {
		fade(0, runnable);
	}

	private void fade(float alpha, Runnable runnable) {
		// Fetched at each call: the image is made after this transition.
		Action action = Actions.alpha(alpha, duration);
		if (runnable != null)
			action = Actions.sequence(action, Actions.run(runnable));
		BaseGame.getIntance().getTransitionImage().addAction(action);
	}
}
