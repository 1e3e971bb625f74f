package com.evdevel.gdx.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.evdevel.gdx.core.base.BaseGame;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's sound effects: loaded through the AssetManager, played at one volume.
 */
public class SoundPool {
	private AssetManager assetManager;
	private String[] paths = {};
	private Map<String, Sound> sounds = new HashMap<String, Sound>();
	private float volume;

	public SoundPool(AssetManager assetManager) {
		this.assetManager = assetManager;
		// A new pool keeps the game's effect volume.
		volume = BaseGame.getIntance() == null ? 1 : BaseGame.getIntance().getEffect();
	}

	/** Queues the sounds; they load with the other assets. */
	public void load(String... paths) {
		this.paths = paths;
		for (String path : paths) {
			assetManager.load(path, Sound.class);
		}
	}

	/** Takes the loaded sounds, once loading has finished. */
	public void build() {
		sounds.clear();
		for (String path : paths) {
			sounds.put(path, assetManager.get(path, Sound.class));
		}
	}

	public void unload() {
		sounds.clear();
		for (String path : paths) {
			if (assetManager.isLoaded(path, Sound.class))
				assetManager.unload(path);
		}
	}

	public void play(String path) {
		Sound sound = sounds.get(path);
		if (sound != null && volume > 0)
			sound.play(volume);
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}
}
