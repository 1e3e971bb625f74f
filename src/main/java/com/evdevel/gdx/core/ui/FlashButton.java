/*
 * Shows a table that swaps between a bright and a dark drawable every 500 ms of wall-clock time,
 * with an icon image as its child drawn above or below that drawable.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class FlashButton extends Table {
    private FlashButtonStyle style;
    /**
     * Milliseconds between swaps, compared against System.currentTimeMillis in act.
     */
    private float interval=500f;
    private long  lastTime;
    /**
     * index picks the drawable, 0 for bright and 1 for dark. z picks the icon's layer, and the
     * default 0 draws it above.
     */
    private int index;
    private int z;
    private Image icon;
    public FlashButton(TextureRegion icon,Skin skin) {
        super(skin);
        setStyle(skin.get(FlashButtonStyle.class));
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        this.icon=new Image(icon);
        add(this.icon);
    }

    public FlashButton(TextureRegion icon,Skin skin, String styleName) {
        super(skin);
        setStyle(skin.get(styleName, FlashButtonStyle.class));
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        this.icon=new Image(icon);
        add(this.icon);
    }

    public void setIconZIndex(int z){
        this.z=z;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // A negative z draws the children first so the drawable covers them; otherwise the
        // drawable goes under them.
        if(z<0)
            super.draw(batch, parentAlpha);
        switch (index) {
            case 0:
                style.bright.draw(batch, getX(), getY(), getWidth(), getHeight());
                break;
            case 1:
                style.dark.draw(batch, getX(), getY(), getWidth(), getHeight());
                break;
        }
        if(z>=0)
            super.draw(batch, parentAlpha);
    }

    public void act(float delta) {
        super.act(delta);
        // lastTime starts at 0, so the first act already swaps to dark. Later swaps wait until
        // more than interval milliseconds have passed.
        long now=System.currentTimeMillis();
        if(now-lastTime>interval){
            index++;
            index%=2;
            lastTime=now;
        }
    };

    public void setStyle(FlashButtonStyle style) {
        if (style == null) throw new IllegalArgumentException("style cannot be null.");
        this.style = style;
    }

    /**
     * Returns the largest of the table's size and the min widths of the set drawables;
     * getPrefHeight mirrors this for heights.
     */
    public float getPrefWidth() {
        float width = super.getPrefWidth();
        if (style.bright != null) width = Math.max(width, style.bright.getMinWidth());
        if (style.dark != null) width = Math.max(width, style.dark.getMinWidth());
        return width;
    }

    public float getPrefHeight() {
        float height = super.getPrefHeight();
        if (style.bright != null) height = Math.max(height, style.bright.getMinHeight());
        if (style.dark != null) height = Math.max(height, style.dark.getMinHeight());
        return height;
    }



    static public class FlashButtonStyle {
        public FlashButtonStyle () {
        }

        public FlashButtonStyle(Drawable bright,Drawable dark) {
            this.bright=bright;
            this.dark = dark;
        }

        public Drawable bright;
        public Drawable dark;
    }
}
