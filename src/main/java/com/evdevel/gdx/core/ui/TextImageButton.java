/*
 * A scene2d Button that also draws a TextureRegion border, centred on itself, either above or
 * below the button. It can also carry an Image built from the style's ray region, which spins
 * without end. The constructor sizes the button to the larger of its own preferred size and the
 * ray region. It then centres the ray image inside and starts its rotation. setIconZIndex chooses
 * the draw order that draw follows, and setEffect shows or hides the ray.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TextImageButton extends Button {
	/**
	 * draw centres this region on every frame and dereferences it, so it must be set through the
	 * constructor or setBorder before the button is rendered.
	 */
	protected TextureRegion border;
	/**
	 * Read only by draw to pick the layer order; the default of 0 puts the border above the
	 * button.
	 */
	protected int z;
	protected Image light;
	private boolean effect = true;
	protected TextImageButtonStyle style;

	public void setBorder(TextureRegion border) {
		this.border = border;
	}


	public TextImageButton(TextureRegion region,TextImageButtonStyle style) {
		super(style);
		this.style = style;
		// The size comes from the overridden preferred size, which widens to the ray region so the
		// spinning image fits inside the button.
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		this.border = region;
		if (style.ray != null) {
			light = new Image(style.ray);
			light.setOrigin(light.getWidth() / 2, light.getHeight() / 2);
			// Centres the ray on the button: a 150-wide button with a 120-wide ray gives an x of
			// 15.
			light.setPosition((getWidth() - light.getWidth()) / 2,
					(getHeight() - light.getHeight()) / 2);
			// Turns the ray a full 360 degrees in the negative direction every 1.5 seconds, for as
			// long as it stays on the stage.
			light.addAction(Actions.forever(Actions.rotateBy(-360f, 1.5f)));
			add(light);
		}
	}

	public TextImageButton(TextureRegion region,Skin skin) {
		this(region,skin.get(TextImageButtonStyle.class));
		setSkin(skin);
	}

	public TextImageButton(TextureRegion region,Skin skin, String styleName) {
		this(region,skin.get(styleName, TextImageButtonStyle.class));
		setSkin(skin);
	}

	/**
	 * 光环
	 * @param effect
	 */
	public void setEffect(boolean effect) {
		// Nothing happens when there is no ray image or the value is unchanged; the flag then
		// keeps its previous value.
		if (this.light != null && this.effect != effect) {
			this.effect = effect;
			light.setVisible(effect);
		}
	}

	public Image getLight() {
		return light;
	}

	@Override
	public float getPrefWidth() {
		float width = super.getPrefWidth();
		if (style.ray != null) {
			width = Math.max(width, style.ray.getRegionWidth());
		}
		return width;

	}

	@Override
	public float getPrefHeight() {
		float height = super.getPrefHeight();
		if (style.ray != null) {
			height = Math.max(height, style.ray.getRegionHeight());
		}
		return height;

	}

	/**
	 * 小于0时边框绘制在按钮之下，否则绘制在按钮之上
	 * @param z 
	 */
	public void setIconZIndex(int z) {
		this.z = z;
	}

	public void setStyle(ButtonStyle style) {
		if (!(style instanceof TextImageButtonStyle))
			throw new IllegalArgumentException("style must be a TextButtonStyle.");
		super.setStyle(style);
		this.style = (TextImageButtonStyle) style;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		// With z at 0 or more the button is drawn first, so the border lands on top; below 0 the
		// border goes first and the button covers it.
		if (z >= 0)
			super.draw(batch, parentAlpha);
		Color color = getColor();
		// The border is tinted with the actor colour, its alpha times parentAlpha.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Draws the border centred, unscaled and unrotated: a 100-wide button and an 80-wide
		// border give an x offset of 10.
		batch.draw(border, getX() + (getWidth() - border.getRegionWidth()) / 2,
				getY() + (getHeight() - border.getRegionHeight()) / 2,
				getOriginX(), getOriginY(), border.getRegionWidth(),
				border.getRegionHeight(), 1, 1, 0);
		if (z < 0)
			super.draw(batch, parentAlpha);
	}

	static public class TextImageButtonStyle extends ButtonStyle {
		/** Optional. */
		public TextureRegion ray;

		public TextImageButtonStyle() {
		}

		public TextImageButtonStyle(Drawable up, Drawable down, Drawable checked) {
			super(up, down, checked);
		}
		
		public TextImageButtonStyle(Drawable up, Drawable down, Drawable checked,TextureRegion ray) {
			this(up,down,checked);
			this.ray = ray;
		}

		/** Creates a new button style with the same fields as the other. */
		public TextImageButtonStyle(TextImageButtonStyle style) {
			super(style);
			this.ray = style.ray;
		}
	}
}
