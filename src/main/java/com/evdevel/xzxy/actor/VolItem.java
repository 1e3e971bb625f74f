/*
 * A volume step tile that switches its background between a lit region and an unlit region. The
 * tile built with pos 1 also carries an overlay image, which is shown while unlit and hidden while
 * lit.
 */
package com.evdevel.xzxy.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class VolItem extends Division {
	Division bgDivision;
	boolean isChecked;
	boolean isDisabled;
	private SingleClickListener clickListener;
	TextureRegion lightRegion;
	TextureRegion nonlightRegion;
	public int pos;
	Image jingyinImage;
	public boolean islight = false;

	public VolItem(TextureRegion bgregion, TextureRegion frregion, int pos) {
		super();
		bgDivision = new Division(bgregion);
		// The overlay exists only for pos 1; for any other pos, jingyinImage stays null.
		if (pos == 1) {
			jingyinImage = new Image(LoadPubAssets.atlas_public.findRegion("329"));
			bgDivision.add(jingyinImage, true);
			jingyinImage.setVisible(false);
		}
		lightRegion = frregion;
		nonlightRegion = bgregion;
		this.pos = pos;
		add(bgDivision, true);
		// Width is used for both dimensions, so the tile is square whatever the region's height.
		setSize(bgDivision.getWidth(), bgDivision.getWidth());
		initialize();
	}

	private void initialize() {
		setTouchable(Touchable.enabled);
		addListener(clickListener = new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (isDisabled)
					return;
				if (isChecked)
					;
			}
		});
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void setLight() {
		islight = true;
		// This check relies on pos still matching the value given at construction. Calling setPos
		// to make pos 1 on a tile built with another pos would reach a null jingyinImage.
		if (pos == 1) {
			jingyinImage.setVisible(false);
		}
		// Builds a new drawable on each call. islight records the state that Volume's listeners
		// read.
		bgDivision.setBackground(new TextureRegionDrawable(lightRegion));
	}

	public void setNonLight() {
		islight = false;
		if (pos == 1) {
			jingyinImage.setVisible(true);

		}
		bgDivision.setBackground(new TextureRegionDrawable(nonlightRegion));
	}

}
