package com.evdevel.gdx.core.interfaces;

/**
 * Told when a LoadingDialog times out or is cancelled.
 */
public interface TimerInterface {
	void onTimerout();

	void onCancel();
}
