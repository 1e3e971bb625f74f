/*
 * Limits a ClickListener to pointer 0 and plays the shared button sound on its touches. touchDown
 * returns false for other pointers, so the superclass never tracks them, and the sound plays
 * before the superclass's own button check. clicked does nothing, so click behavior must come from
 * subclass overrides.
 */
package com.evdevel.gdx.core.interfaces;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.xzxy.assets.LoadPubAssets;

public abstract class SingleClickListener extends ClickListener {
    public SingleClickListener() {
        super();
    }

    public SingleClickListener(int button) {
        super(button);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (event.getPointer() != 0) {
            return false;
        }
        LoadPubAssets.soundPool.play(LoadPubAssets.sound_anjian);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (event.getPointer() != 0) {
            return;
        }
    }


}
