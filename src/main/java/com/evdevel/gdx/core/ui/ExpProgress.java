/*
 * Draws an animated bar in three layers: a full-size background, a middle fill whose shown width
 * moves toward a target on each draw, and a front layer cut at the target. processTo sets the
 * target and the step, setPercent jumps straight there, and setLevel queues level-up passes that
 * fill the bar to 99% and then restart it from zero. All animation state advances inside draw, one
 * step per rendered frame.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class ExpProgress extends Table {
    private ProgressStyle style;

    private float percent = 100;// 百分比

    private int level = 0;// 等级

    private boolean uplevel = false;

    /**
     * Extra x and y shift added to the middle and front layers, on top of the centering offsets.
     */
    private float movey;
    private float movex;

    /**
     * nowwidth is the middle layer's shown width, towidth is its target and also the front layer's
     * width, and add is the step per draw; add is set only by processTo, so it stays 0 until that
     * is called.
     */
    private float nowwidth;
    private float towidth;
    private float add;
    /**
     * These offsets center the middle region inside the background using integer division: a
     * 210-wide background over a 200-wide middle gives offx 5.
     */
    private float offx;
    private float offy;



    public ExpProgress(Skin skin) {
        super(skin);
        setStyle(skin.get(ProgressStyle.class));
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        // A style with a background must also have a middle region, since both widths are read
        // here.
        if (style.backgroud != null) {
            offx = (style.backgroud.getRegionWidth() - style.middle.getRegionWidth()) / 2;
            offy = (style.backgroud.getRegionHeight() - style.middle.getRegionHeight()) / 2;
        }
    }
    public ExpProgress(Skin skin, String styleName) {
        super(skin);
        setStyle(skin.get(styleName, ProgressStyle.class));
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        if (style.backgroud != null) {
            offx = (style.backgroud.getRegionWidth() - style.middle.getRegionWidth()) / 2;
            offy = (style.backgroud.getRegionHeight() - style.middle.getRegionHeight()) / 2;
        }
    }
    public ExpProgress(ProgressStyle style) {
        setStyle(style);
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        if (style.backgroud != null) {
            offx = (style.backgroud.getRegionWidth() - style.middle.getRegionWidth()) / 2;
            offy = (style.backgroud.getRegionHeight() - style.middle.getRegionHeight()) / 2;
        }
    }

    /**
     * Each unit queues one level-up, and draw uses up one per frame while any remain.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (!isVisible()) {
            return;
        }
        batch.setColor(getColor());
        if (style.backgroud != null) {
            batch.draw(style.backgroud, getX(), getY(), 0, 0, style.backgroud.getRegionWidth(), style.backgroud.getRegionHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
        float width=nowwidth;
        if (style.middle != null) {
            Texture tex = style.middle.getTexture();
            batch.draw(tex, getX()+offx+movex, getY()+offy+movey, 0, 0, width, style.middle.getRegionHeight(), getScaleX(), getScaleY(), getRotation(),
                    style.middle.getRegionX(), style.middle.getRegionY(), Math.round(width),
                    style.middle.getRegionHeight(), false, false);
        }

        width =towidth;
        if (style.front != null) {
            Texture tex = style.front.getTexture();
            batch.draw(tex, getX()+offx+movex, getY()+offy+movey, 0, 0, width, style.front.getRegionHeight(), getScaleX(), getScaleY(), getRotation(),
                    style.front.getRegionX(), style.front.getRegionY(), (int) width,
                    style.front.getRegionHeight(), false, false);
        }

        // While levels are queued, each frame sets the target to 99% of the middle width with
        // integer math (200 gives 198) and uses up one level. Once the fill catches up, it drops
        // back to 0 and heads for the stored percent.
        if(level > 0) {
            towidth = style.middle.getRegionWidth()*99/100;
            uplevel = true;
            level--;
        }  else if(towidth == nowwidth && uplevel){
            towidth = percent * style.middle.getRegionWidth()/100;
            nowwidth = 0f;
            uplevel = false;
        }

        // The move is capped by the remaining distance, so the width lands exactly on towidth:
        // with add 5 and 3 pixels left, it steps 3.
        if(towidth != nowwidth){
            if(towidth>nowwidth)
                nowwidth +=Math.min(add, towidth-nowwidth);
            else
                nowwidth -=Math.min(add, nowwidth-towidth);
        }
        if(nowwidth<0f)
            nowwidth = 0f;
        super.draw(batch, parentAlpha);
    }

    /**
     * Clamps to 0..100 and shows the value at once, with no animation.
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
     * Only negatives are clamped, so values above 100 give a target wider than the middle region.
     * The step is a twentieth of the distance: from 0 to 50% of a 200-wide middle, add is 5 and
     * the fill arrives after 20 draws.
     */
    public void processTo(float percent) {
        if (percent <= 0) {
            percent = 0;
        }
        this.percent = percent;
        towidth=	style.middle.getRegionWidth()*percent/100;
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
}
