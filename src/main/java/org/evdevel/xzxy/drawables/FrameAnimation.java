package org.evdevel.xzxy.drawables;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class FrameAnimation extends Image {
	private Drawable[] drawables;
	private int index = 0;
	private float elapsed = 0f;
	private float delay = 0.25f;
	/**
	 * At least one drawable is required, because the first one becomes the initial image.
	 */
	public FrameAnimation(Drawable ...drawables) {
		super(drawables[0]);
		this.drawables = drawables;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed+=delta;
		// elapsed is reset to 0, so any time beyond the delay is dropped and at most one frame advances
		// per act call.
		if(elapsed>delay){
			elapsed = 0;
			index++;
			if(index>=drawables.length){
				index = 0;
			}
			setDrawable(drawables[index]);
		}
	}

	/**
	 * Frames are inclusive; start 1, end 4 formats regionFormat with 1..4 into 4 frames.
	 */
	public static FrameAnimation make(int start,int end,String regionFormat,TextureAtlas atlas){
		int size = end- start+1;
		if(size>0){
			Drawable[] drawables = new Drawable[size];
			for (int i = 0; i < size; i++) {
				drawables[i] = new TextureRegionDrawable(atlas.findRegion(String.format(regionFormat, start+i)));
			}
			return new FrameAnimation(drawables);
		}
		return null;
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}
}
