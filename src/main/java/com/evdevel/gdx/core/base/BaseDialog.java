package com.evdevel.gdx.core.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.evdevel.xzxy.assets.Assets;

/**
 * The game's dialogs. The constructor runs init(), which builds the content with build();
 * subclasses set their inputs before calling super.init() or super.build().
 */
public class BaseDialog extends Dialog {

	public BaseDialog() {
		this(style());
	}

	public BaseDialog(WindowStyle style) {
		super("", style);
		// Content may reach past the dialog's edge.
		setClip(false);
		init();
	}

	/** No title and no background: each dialog draws its own panel. Only the load font is needed. */
	private static WindowStyle style() {
		return new WindowStyle(Assets.font, Color.WHITE, null);
	}

	/** The style of a full-screen dialog: the screen under it is dimmed. */
	public static WindowStyle getBackgroud() {
		WindowStyle style = style();
		style.stageBackground = new TextureRegionDrawable(new TextureRegion(Assets.transition)) {
			@Override
			public void draw(SpriteBatch batch, float x, float y, float width, float height) {
				Color c = batch.getColor();
				float r = c.r, g = c.g, b = c.b, a = c.a;
				batch.setColor(0, 0, 0, a * 0.6f);
				super.draw(batch, x, y, width, height);
				batch.setColor(r, g, b, a);
			}
		};
		return style;
	}

	/** Clears the content and builds it again. */
	public void init() {
		clearChildren();
		build();
	}

	public void build() {
	}
}
