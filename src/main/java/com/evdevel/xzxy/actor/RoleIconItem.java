/*
 * Builds a 220 by 130 role tile: a name image laid over a background panel that holds an icon.
 * Both regions are picked by offsetting roleid, so roleid 1 uses "103" for the name and "99" for
 * the icon. A highlight overlay inside the icon starts hidden. setClick shows it, setNonClick
 * hides it, and setEquit hides both the highlight and the icon and stops touch input.
 */
package com.evdevel.xzxy.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadMenuAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;

public class RoleIconItem extends Division {
	Division goodDivision;
	private SingleClickListener clickListener;
	public int roleid;
	public int pos;
	boolean isChecked;
	boolean isDisabled;
	Division lightDivision;

	public RoleIconItem(int roleid, int pos) {
		super();
		this.roleid = roleid;
		this.pos = pos;
		Division roleDivision = new Division();
		roleDivision.setSize(220, 130);
		Division bgDivision = new Division(new NinePatch(LoadMenuAssets.atlas_menu.findRegion("106"), 10, 10, 10, 10));
		bgDivision.setSize(160, 110);
		Division nameDivision = new Division(LoadMenuAssets.atlas_menu.findRegion("105"));
		Image nameimg = new Image(LoadMenuAssets.atlas_menu.findRegion(String.valueOf(roleid + 102)));
		nameDivision.add(nameimg);
		Division iconDivision = new Division(LoadPubAssets.atlas_public.findRegion(String.valueOf(roleid + 98)));
		// setEquit hides the icon.
		goodDivision = iconDivision;
		lightDivision = new Division(LoadPubAssets.atlas_public.findRegion("101"));
		iconDivision.add(lightDivision);
		setNonClick();
		bgDivision.add(iconDivision, true);
		roleDivision.add(nameDivision, true);
		// The negative left pad makes the background overlap the name panel. The z-indexes set
		// next draw the name in front of it.
		roleDivision.add(bgDivision, true).padLeft(-20);
		nameDivision.setZIndex(1);
		bgDivision.setZIndex(0);
		initialize();
		add(roleDivision, true);
		setSize(220, 130);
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

	public void setClick() {
		lightDivision.setVisible(true);
	}

	public void setNonClick() {
		lightDivision.setVisible(false);
	}

	public void setEquit() {
		setNonClick();
		goodDivision.setVisible(false);
		// With touch disabled, the tile's click listener no longer receives events.
		setTouchable(Touchable.disabled);
	}

}
