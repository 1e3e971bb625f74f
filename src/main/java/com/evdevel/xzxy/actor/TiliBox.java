/*
 * Reads a count from the singleton user data at construction. When show is called, it writes that
 * count into a label, packs the nine-patch panel around it and centres the group on the point
 * given at construction.
 */
package com.evdevel.xzxy.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class TiliBox extends Group {

	public Division division;
	public Label label;
	public float x, y;
	public int tili2;

	public TiliBox() {
	}

	public TiliBox(float x, float y) {
		// The count is captured only here, so later changes to the user data do not appear until a
		// new box is built.
		tili2 = Singleton.getIntance().getUserData().getUser_tili2();
		this.x = x;
		this.y = y;
		NinePatch ninePatch = new NinePatch(LoadHomeAssets.atlas_home.findRegion("378"), 20, 20, 20, 20);
		division = new Division(ninePatch);
		label = new Label("", LoadPubAssets.skin, "orange");
		division.add(label);

		addActor(division);
		setVisible(false);
	}

	public void show() {
		label.setText("剩余" + tili2 + "点体力");
		division.layout();
		division.pack();
		setSize(division.getWidth(), division.getHeight());
		// Centring depends on the size set just above, so pack must run first.
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
		setVisible(true);
	}

	public void hidden() {
		setVisible(false);
	}
}
