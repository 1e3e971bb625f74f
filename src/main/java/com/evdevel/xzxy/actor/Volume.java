/*
 * A four-step volume bar for either music or sound effects, chosen by ismusic. The constructor
 * lights the first n tiles for a starting level n. Each tile's click listener relights the run of
 * tiles up to itself and sends 0.25 per lit tile to GameManager, as the volume or the effect
 * level.
 */
package com.evdevel.xzxy.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class Volume extends Division {
	VolItem item1;
	VolItem item2;
	VolItem item3;
	VolItem item4;
	Division layout;
	TextureRegion lightRegion;
	TextureRegion nonlightRegion;
	public int pos;
	boolean ismusic = false;

	/**
	 * volume is a step count, not a fraction; for example, 2 lights item1 and item2. Any value
	 * other than 0 to 3, negatives included, falls to default and lights all four. The constructor
	 * sets only the lit tiles and does not call GameManager.
	 */
	public Volume(boolean ismusic, int volume) {
		item1 = new VolItem(LoadPubAssets.atlas_public.findRegion("148"), LoadPubAssets.atlas_public.findRegion("149"), 1);
		item2 = new VolItem(LoadPubAssets.atlas_public.findRegion("150"), LoadPubAssets.atlas_public.findRegion("151"), 2);
		item3 = new VolItem(LoadPubAssets.atlas_public.findRegion("152"), LoadPubAssets.atlas_public.findRegion("153"), 3);
		item4 = new VolItem(LoadPubAssets.atlas_public.findRegion("154"), LoadPubAssets.atlas_public.findRegion("155"), 3);
		this.ismusic = ismusic;
		layout = new Division();
		layout.add(item1).padLeft(50);
		layout.add(item2).padLeft(30);
		layout.add(item3).padLeft(30);
		layout.add(item4).padLeft(30);
		switch (volume) {
		case 0:
			item1.setNonLight();
			item2.setNonLight();
			item3.setNonLight();
			item4.setNonLight();
			break;
		case 1:
			item1.setLight();
			item2.setNonLight();
			item3.setNonLight();
			item4.setNonLight();
			break;
		case 2:
			item1.setLight();
			item2.setLight();
			item3.setNonLight();
			item4.setNonLight();
			break;
		case 3:
			item1.setLight();
			item2.setLight();
			item3.setLight();
			item4.setNonLight();
			break;

		default:
			item1.setLight();
			item2.setLight();
			item3.setLight();
			item4.setLight();
			break;
		}
		add(layout, true);
		// Width is used for both dimensions, as in VolItem.
		setSize(layout.getWidth(), layout.getWidth());
		addListeners();
	}

	/**
	 * Each listener sets the lit state of all four tiles itself. After any click, the lit tiles
	 * therefore form one run starting at tile 1, and the level sent matches that run's length.
	 */
	private void addListeners() {
		// the first item toggles between mute and the lowest level
		item1.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Toggle: a lit first tile goes dark and sets 0, while an unlit one lights and
				// sets 0.25. Either way tiles 2 to 4 go dark, so clicking tile 1 at level 3 drops
				// straight to 0.
				if (item1.islight) {
					item1.setNonLight();
					if (ismusic) {
						GameManager.getIntance().setVolume(0);
					} else {
						GameManager.getIntance().setEffect(0);
					}
				} else {
					item1.setLight();
					if (ismusic) {
						GameManager.getIntance().setVolume(0.25f);
					} else {
						GameManager.getIntance().setEffect(0.25f);
					}
				}
				item2.setNonLight();
				item3.setNonLight();
				item4.setNonLight();

			}
		});
		item2.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Lights tiles 1 and 2 whatever the previous state, so the bar ends at two steps
				// (0.5).
				item2.setLight();
				item1.setLight();
				item3.setNonLight();
				item4.setNonLight();
				if (ismusic) {
					GameManager.getIntance().setVolume(0.5f);
				} else {
					GameManager.getIntance().setEffect(0.5f);
				}

			}
		});
		item3.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Lights the first three tiles and sends 0.75.
				item2.setLight();
				item1.setLight();
				item3.setLight();
				item4.setNonLight();
				if (ismusic) {
					GameManager.getIntance().setVolume(0.75f);
				} else {
					GameManager.getIntance().setEffect(0.75f);
				}

			}
		});
		item4.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The top step lights every tile and sends the full level 1.
				item2.setLight();
				item1.setLight();
				item3.setLight();
				item4.setLight();
				if (ismusic) {
					GameManager.getIntance().setVolume(1);
				} else {
					GameManager.getIntance().setEffect(1);
				}

			}
		});

	}
}
