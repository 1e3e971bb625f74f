/*
 * Draws an optional content drawable inset inside an optional nine-patch border, then draws any
 * child actors on top. With a style, the actor is grown by offx and offy, and the content is drawn
 * shrunk by the same amounts and centered, so the border frames it. For example, a width of 100
 * with offx 20 gives an actor 120 wide, with the content drawn at x+10 and 100 wide. Every
 * constructor chains to the (width, height, style) one, and the content drawable is assigned after
 * it returns.
 */
package org.evdevel.xzxy.drawables;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class DivisionDrawable extends Group {
	private Drawable ninePatchDrawable;
	private Drawable drawable;
	private DivisionDrawableStyle  style;

	/**
	 * Sets the size and border from the style; a null style leaves both the border and the offsets
	 * unused.
	 */
	public DivisionDrawable(float width,float height,DivisionDrawableStyle style) {
		this.style = style;
		if(style!=null){
			this.ninePatchDrawable = new NinePatchDrawable(style.border);
			setSize(style.offx+width, style.offy +height);
		}else{
			setSize(width, height);
		}

	}

	public DivisionDrawable(NinePatch np,float width,float height){
		this(np,width,height,null);
	}

	public DivisionDrawable(NinePatch np,float width,float height,DivisionDrawableStyle style){
		this(width,height,style);
		// Assigned after the chained call, so the size already includes the style offsets.
		this.drawable = new NinePatchDrawable(np);
	}
	public DivisionDrawable(TextureRegion texture){
		this(texture,null);
	}

	public DivisionDrawable(TextureRegion texture,DivisionDrawableStyle style) {
		// The region's pixel size becomes the content size.
		this(texture.getRegionWidth(),texture.getRegionHeight(),style);
		this.drawable = new TextureRegionDrawable(texture);

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Order matters: the content first, the border over it, then the children over both.
		if(style == null){
			if(drawable!=null)
				drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
		}else{
			if(drawable!=null)
				drawable.draw(batch, getX()+style.offx/2, getY()+style.offy/2, getWidth()-style.offx, getHeight()-style.offy);
		}

		if(ninePatchDrawable!=null)
			ninePatchDrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}




	/**
	 * Holds the border patch and the total extra width and height; half of each is left on each
	 * side of the content.
	 */
	public static class DivisionDrawableStyle{
		public NinePatch border;
		public float offx,offy;

		public DivisionDrawableStyle(NinePatch border, float offx, float offy) {
			this.border = border;
			this.offx = offx;
			this.offy = offy;
		}

	}
}
