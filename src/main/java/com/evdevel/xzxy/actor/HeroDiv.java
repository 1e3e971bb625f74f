/*
 * Holds one hero's data and shows that hero's head image, looked up by the lower-cased hero class
 * as an atlas region name. setPlayer replaces the image only when the data reference changes, and
 * clear drops the image, the data and the listeners together.
 */
package com.evdevel.xzxy.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.assets.LoadPubAssets;

public class HeroDiv extends Division {
	private HeroData heroData;
	private Image headImage;

	public HeroDiv(TextureRegion backgroud) {
		super(backgroud);
	}

	public HeroDiv() {
	}

	/**
	 * Passing null removes the current image without adding one. Passing the same reference again
	 * does nothing, so no repack happens.
	 */
	public void setPlayer(HeroData heroData) {
		if (this.heroData != heroData) {
			this.heroData = heroData;

			if (headImage != null) {
				headImage.remove();
				headImage = null;
			}

			if (this.heroData != null) {
				headImage = new Image(LoadPubAssets.atlas_public.findRegion(heroData.getHero_class().toLowerCase()));
				add(headImage);
			}
			pack();
		}
	}

	@Override
	public void clear() {
		super.clear();
		if (headImage != null) {
			headImage.remove();
			headImage = null;
		}
		if (heroData != null) {
			heroData = null;
		}
		for (EventListener listener : getListeners()) {
			removeListener(listener);
		}
	}

	public HeroData getHeroData() {
		return heroData;
	}

	public Image getHeadImage() {
		return headImage;
	}

	/**
	 * Returns the offsets that centre the head image inside this division. A hero must be set
	 * first, because headImage is null otherwise.
	 */
	public Vector2 getPad() {
		return new Vector2((getWidth() - headImage.getWidth()) / 2, (getHeight() - headImage.getHeight()) / 2);
	}

}
