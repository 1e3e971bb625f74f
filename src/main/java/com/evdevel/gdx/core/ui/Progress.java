/*
 * Renders a progress bar from up to three texture regions and animates the middle layer's width
 * toward a target by a capped step on each draw. processTo starts a move and setPercent jumps
 * without one. draw both paints and advances the state, so the bar moves one step per rendered
 * frame and the finish check runs in that same pass.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * ExpProgress's animated bar without its level-up passes. It notifies a listener when the fill reaches the full
 * middle width.
 */
public class Progress extends Table {
    private ProgressStyle style;

    private float percent = 100;// 百分比

    /**
     * Extra shift for the middle and front layers, on top of the centering offsets.
     */
    private float movey;
    private float movex;

    /**
     * nowwidth is the shown middle width, towidth is the target and the front width, and add is
     * the step per draw, which stays 0 until processTo sets it.
     */
    private float nowwidth;
    private float towidth;
    private float add;
    /**
     * These center the middle region in the background by integer division: a 210-wide background
     * over a 200-wide middle gives 5.
     */
    private float offx;
    private float offy;
    private ProgressListener listener;


    public Progress(Skin skin) {
        super(skin);
        setStyle(skin.get(ProgressStyle.class));
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        // A background in the style needs a middle region too, since both widths are read.
        if (style.backgroud != null) {
            offx = (style.backgroud.getRegionWidth() - style.middle.getRegionWidth()) / 2;
            offy = (style.backgroud.getRegionHeight() - style.middle.getRegionHeight()) / 2;
        }
    }
    public Progress(Skin skin, String styleName) {
        super(skin);
        setStyle(skin.get(styleName, ProgressStyle.class));
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        if (style.backgroud != null) {
            offx = (style.backgroud.getRegionWidth() - style.middle.getRegionWidth()) / 2;
            offy = (style.backgroud.getRegionHeight() - style.middle.getRegionHeight()) / 2;
        }
    }
    public Progress(ProgressStyle style) {
        setStyle(style);
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        if (style.backgroud != null) {
            offx = (style.backgroud.getRegionWidth() - style.middle.getRegionWidth()) / 2;
            offy = (style.backgroud.getRegionHeight() - style.middle.getRegionHeight()) / 2;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (!isVisible()) {
            return;
        }
        batch.setColor(getColor());
        if (style.backgroud != null) {
            // The background is drawn at its region size, not at the table's width and height.
            batch.draw(style.backgroud, getX(), getY(), 0, 0, style.backgroud.getRegionWidth(), style.backgroud.getRegionHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
        // The middle's source width is rounded here, while the front's below is truncated.
        float width=nowwidth;
        if (style.middle != null) {
            Texture tex = style.middle.getTexture();
            batch.draw(tex, getX()+offx+movex, getY()+offy+movey, 0, 0, width, style.middle.getRegionHeight(), getScaleX(), getScaleY(), getRotation(),
                    style.middle.getRegionX(), style.middle.getRegionY(), Math.round(width),
                    style.middle.getRegionHeight(), false, false);
        }

        width=towidth;
        if (style.front != null) {
            Texture tex = style.front.getTexture();
            batch.draw(tex, getX()+offx+movex, getY()+offy+movey, 0, 0, width, style.front.getRegionHeight(), getScaleX(), getScaleY(), getRotation(),
                    style.front.getRegionX(), style.front.getRegionY(), (int) width,
                    style.front.getRegionHeight(), false, false);
        }


        // The step is capped by the remaining distance, so the width lands exactly on the target.
        if(towidth != nowwidth){
            if(towidth>nowwidth)
                nowwidth +=Math.min(add, towidth-nowwidth);
            else
                nowwidth -=Math.min(add, nowwidth-towidth);
        }
        if(nowwidth<0f)
            nowwidth = 0f;
        // This is an exact float comparison, and finish runs on every draw for as long as the bar
        // stays full, not just once.
        if(nowwidth == style.middle.getRegionWidth() && listener != null){
            listener.finish();
        }
        // Table children draw last, over the bar.
        super.draw(batch, parentAlpha);
    }
    public ProgressListener getListener() {
        return listener;
    }
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
    /**
     * Clamps to 0..100 and shows the value at once, so at 100 finish can fire on the next draw.
     */
    public void setPercent(float percent) {
        if (percent < 0f) {
            percent = 0f;
        } else if (percent > 100f) {
            percent = 100f;
        }
        this.percent = percent;
        towidth=style.middle.getRegionWidth()*percent/100;
        nowwidth=towidth;
    }
    /**
     * Only negatives are clamped. With a listener the step is fixed: 20 for exactly 100 and 5
     * otherwise, so on a 200-wide middle, filling from 0 takes 10 draws at 100 and 20 draws to
     * reach 50. Without a listener the step is a twentieth of the distance, so any move takes
     * about 20 draws.
     */
    public void processTo(float percent) {
        if (percent <= 0) {
            percent = 0;
        }
        this.percent = percent;
        towidth=	style.middle.getRegionWidth()*percent/100;
        if(listener != null)
            if(100==percent)
                add=20f;
            else
                add=5f;
        else
            add=Math.abs((towidth-nowwidth)/20f);
    }

    public float getPercent() {
        return percent;
    }

    public void setStyle(ProgressStyle style) {
        if (style == null) throw new IllegalArgumentException("style cannot be null.");
        this.style = style;
    }

    /**
     * Returns the largest of the superclass size and each set region's width; getPrefHeight does
     * the same for heights.
     */
    public float getPrefWidth() {
        float width = super.getPrefWidth();
        if (style.backgroud != null) {
            width = Math.max(width, style.backgroud.getRegionWidth());
        }
        if (style.middle != null) {
            width = Math.max(width, style.middle.getRegionWidth());
        }
        if (style.front != null) {
            width = Math.max(width, style.front.getRegionWidth());
        }

        return width;
    }

    public float getPrefHeight() {
        float height = super.getPrefHeight();
        if (style.backgroud != null) {
            height = Math.max(height, style.backgroud.getRegionHeight());
        }
        if (style.middle != null) {
            height = Math.max(height, style.middle.getRegionHeight());
        }
        if (style.front != null) {
            height = Math.max(height, style.front.getRegionHeight());
        }
        return height;
    }

    public float getMovex() {
        return movex;
    }

    public void setMovex(float movex) {
        this.movex = movex;
    }

    public float getMovey() {
        return movey;
    }

    public void setMovey(float movey) {
        this.movey = movey;
    }


    static public class ProgressStyle {
        public ProgressStyle() {
        }
        public TextureRegion middle;
        public TextureRegion backgroud;
        public TextureRegion front;
        public ProgressStyle(TextureRegion backgroud,TextureRegion middle, TextureRegion front) {
            this.backgroud=backgroud;
            this.middle=middle;
            this.front = front;
        }
        public ProgressStyle(TextureRegion backgroud, TextureRegion middle) {
            this.backgroud=backgroud;
            this.middle=middle;
        }
        public ProgressStyle(TextureRegion middle) {
            this.middle=middle;
        }
    }

    /**
     * Called from draw while the middle layer is at full width.
     */
    public interface ProgressListener{
        public void finish();
    }
}
