package com.evdevel.gdx.core.transition;

/**
 * The cover BaseGame runs between screens.
 */
public abstract class BaseTransition {
	/** 秒 */
	protected float duration;

	public BaseTransition(float duration) {
		this.duration = duration;
	}

	/** Brings the cover over the screen, then runs the runnable (may be null). */
	public abstract void hidden(Runnable runnable);

	/** Takes the cover away, then runs the runnable (may be null). */
	public abstract void show(Runnable runnable);
}
