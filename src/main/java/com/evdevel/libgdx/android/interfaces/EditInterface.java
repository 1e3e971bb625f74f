package com.evdevel.libgdx.android.interfaces;

import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

/**
 * The Android text input for EditView: a native input, so that an IME (Chinese) can type into it.
 */
public interface EditInterface extends KeyBoardInterface {
}
