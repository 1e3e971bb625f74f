/*
 * A text label whose actions run only while the shared game state is not paused, so any attached
 * animation freezes during a pause; its ordering Y is fixed at zero.
 */
package com.evdevel.xzxy.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.interfaces.Orderable;

import org.evdevel.xzxy.utils.Singleton;

public class DropBlood extends Label implements Orderable{

	public DropBlood(CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}

	@Override
	public float getOrderY() {
		return  0;
	}

	@Override
	public void act(float delta) {
		if(!Singleton.getIntance().isPause()){
			super.act(delta);
		}

	}
}
