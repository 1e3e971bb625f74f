package com.evdevel.gdx.core.base;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A screen BaseGame changes, pushes and pops.
 */
public interface BaseScreen {
	/** Builds the screen once its assets are loaded. */
	void create();

	Stage getBackStage();

	Stage getGameStage();

	void render(float delta);

	void resize(int width, int height);

	void show();

	void hide();

	void pause();

	void resume();

	void dispose();

	void setTag(String tag);

	String getTag();

	/** Makes the screen's stages the input processor. */
	void getInputMultiplexer();
}
