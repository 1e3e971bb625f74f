/*
 * Draws a one-line text overlay of frame rate and heap sizes, calling begin and end on the batch
 * itself.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.evdevel.xzxy.assets.Assets;

public class FPS {
	private BitmapFont font = Assets.font;
	public void draw(SpriteBatch batch,float x,float y){
		batch.begin();
		// Heap megabytes keep one truncated decimal: 52,428,800 bytes times 10, shifted right by
		// 20, gives 500, which is drawn as 50.0MB.
		font.draw(batch, "FPS:"+Gdx.graphics.getFramesPerSecond() + " JavaHeap:"+(((Gdx.app.getJavaHeap()*10)>>20)/10f)+"MB NativeHeap:"+(((Gdx.app.getNativeHeap()*10)>>20)/10f)+"MB", x, y);
		batch.end();
	}
}
