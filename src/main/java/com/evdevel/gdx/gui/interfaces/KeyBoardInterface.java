package com.evdevel.gdx.gui.interfaces;

import com.evdevel.gdx.gui.EditView;

/**
 * The platform's text input.
 */
public interface KeyBoardInterface {
	/**
	 * Opens the input for the field, with its text, hint, max length and password mode; the typed
	 * text is set back on the field on the GL thread.
	 */
	void show(EditView editView);
}
