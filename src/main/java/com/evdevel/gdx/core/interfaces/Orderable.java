package com.evdevel.gdx.core.interfaces;

/**
 * An actor drawn in depth order: the larger y is drawn first.
 */
public interface Orderable {
	float getOrderY();
}
