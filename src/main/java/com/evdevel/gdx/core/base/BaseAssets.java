package com.evdevel.gdx.core.base;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Loads the assets of one state at a time: setStated queues them, loading() drives the
 * AssetManager each frame and reports progress, then hands the assets out once.
 */
public abstract class BaseAssets {
	protected AssetManager assetManager = new AssetManager();
	protected int stated = -1;// 当前状态, -1 无
	private LoadEventListener listener;
	private boolean loaded;

	public abstract void loadAssets();

	public abstract void unloadAssets();

	/** Puts the loaded assets into their fields. */
	protected abstract void getTextures();

	protected abstract void loadTextures();

	protected abstract void loadSound();

	public abstract void unloadAllAssets();

	/**
	 * Queues the assets of the state; listener.loadFinish is called once they are in and the
	 * listener is finished.
	 */
	public void setStated(int stated, LoadEventListener listener) {
		this.stated = stated;
		this.listener = listener;
		loaded = false;
		loadAssets();
	}

	/** No current state. */
	public void setState() {
		stated = -1;
	}

	/** Called every frame. */
	public void loading() {
		if (listener == null)
			return;
		if (!loaded) {
			if (!assetManager.update()) {
				listener.getProgress(assetManager.getProgress());
				return;
			}
			getTextures();
			loadTextures();
			loadSound();
			loaded = true;
			listener.getProgress(1f);
		}
		if (listener.isFinish()) {
			LoadEventListener finished = listener;
			listener = null;
			finished.loadFinish();
		}
	}

	public interface LoadEventListener {
		void loadFinish();

		void getProgress(float progress);

		boolean isFinish();
	}
}
