package com.evdevel.gdx.gui;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

/**
 * A text field whose text is typed in the platform's own input (KeyBoardInterface) when it has
 * one, so that Chinese can be entered.
 */
public class EditView extends TextField {

	public EditView(String text, Skin skin, KeyBoardInterface keyBoard) {
		super(text, skin);
		init(keyBoard);
	}

	public EditView(String text, Skin skin, String styleName, KeyBoardInterface keyBoard) {
		super(text, skin, styleName);
		init(keyBoard);
	}

	private void init(final KeyBoardInterface keyBoard) {
		// Keeps characters the font lacks, e.g. Chinese the platform input returns.
		setOnlyFontChars(false);
		if (keyBoard != null) {
			setOnscreenKeyboard(new OnscreenKeyboard() {
				@Override
				public void show(boolean visible) {
					if (visible)
						keyBoard.show(EditView.this);
				}
			});
		}
	}

	public void setHint(String hint) {
		setMessageText(hint);
	}
}
