/*
 * Builds a full-screen panel: a background image sized to the base width and height, and a 938 by
 * 463 Division placed 10 units above the bottom and centered horizontally, which callers fill
 * through getPanel. The titled constructor also adds a title backing, an optional centered title
 * image and an optional close button in the top-right corner. The other constructor uses the
 * loading background and has no title. setClickListener wires the close button when one exists.
 */
package org.evdevel.xzxy.drawables;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.Assets;
import org.evdevel.xzxy.assets.LoadPubAssets;

/**
 * 面板背景
 */
public class PanelBackgroud extends Group {
	private Division panel;
	private ImageButton shutButton;
	private Image backgroud;

	/**
	 * @param titleTexture
	 *            面板标题图片
	 * @param isshut
	 *            是否有关闭按钮
	 */
	public PanelBackgroud(TextureRegion titleTexture, boolean isshut) {
		backgroud = new Image(LoadPubAssets.atlas_public.findRegion("367"));
		backgroud.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		setSize(backgroud.getWidth(), backgroud.getHeight());

		addActor(backgroud);
		Division titleBack = new Division();
		// Centers the title backing horizontally, 30 units below the top edge.
		titleBack.setPosition(getWidth()/2-titleBack.getWidth()/2, getHeight()-30);
		addActor(titleBack);
		
		panel = new Division();
		panel.setSize(938, 463);
		// For example, a background 1000 wide puts the panel at x 31.
		panel.setPosition((backgroud.getWidth() - panel.getWidth())
				/ 2, 10);
		addActor(panel);
		if(titleTexture!=null){
			Image img=new Image(titleTexture);
			// Centers the title image inside the title backing on both axes.
			img.setPosition(titleBack.getX()+(titleBack.getWidth()-img.getWidth())/2, titleBack.getY()+(titleBack.getHeight()-img.getHeight())/2);
			addActor(img);
		}
		if (isshut) {
			shutButton = new ImageButton(LoadPubAssets.skin, "close");
			// Puts the button flush with the top-right corner of the background.
			shutButton.setPosition(backgroud.getWidth()
					- shutButton.getWidth(), backgroud.getHeight()
					- shutButton.getHeight());
			addActor(shutButton);
		}
	}

	public PanelBackgroud(boolean isshut) {
		backgroud = new Image(Assets.loadingBackgroud.findRegion("loadingbackgroud"));
		backgroud.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		setSize(backgroud.getWidth(), backgroud.getHeight());

		addActor(backgroud);
		
		panel = new Division();
		panel.setSize(938, 463);
		panel.setPosition((backgroud.getWidth() - panel.getWidth())
				/ 2, 10);
		addActor(panel);
		if (isshut) {
			shutButton = new ImageButton(LoadPubAssets.skin, "close");
		}
	}

	public void setClickListener(SingleClickListener clickListener) {
		// Does nothing when the panel was built without a close button.
		if (shutButton != null)
			shutButton.addListener(clickListener);
	}

	public Division getPanel() {
		return panel;
	}
	
	
	/**
	 * Draws one region twice, the right copy mirrored, to make a symmetric title bar twice the
	 * region's width.
	 */
	public static class TitleBackgroud extends Image{
		private SpriteDrawable leftDrawable,rightDrawable;
		public TitleBackgroud(TextureRegion region){
			Sprite left = new Sprite(region);
			Sprite right = new Sprite(region);
			right.flip(true, false);
			leftDrawable = new SpriteDrawable(left);
			rightDrawable = new SpriteDrawable(right);
			this.setSize(region.getRegionWidth()*2, region.getRegionHeight());
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Each half gets half the actor's width, so resizing stretches both halves equally.
			leftDrawable.draw(batch, getX(), getY(), getWidth()/2, getHeight());
			rightDrawable.draw(batch,getX() + getWidth()/2, getY(), getWidth()/2, getHeight());
		}
	}
}
