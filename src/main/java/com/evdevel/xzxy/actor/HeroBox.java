/*
 * Builds a nine-patch panel with an orange stats label above a blue cost label. showHero fills
 * both labels from a positional string array, sizes the group to the packed content and centres it
 * on the point given at construction.
 */
package com.evdevel.xzxy.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;

/**
 * Tooltip-style box that shows a hero's stats and recruit cost, centred on a fixed point and
 * hidden until showHero is called.
 */
public class HeroBox extends FloatingBox {

	public HeroBox(float x, float y) {
		this.x = x;
		this.y = y;
		NinePatch ninePatch = new NinePatch(LoadHomeAssets.atlas_home.findRegion("217"), 40, 40, 40, 40);
		division = new Division(ninePatch);
		division.left().top().padTop(20).padLeft(20).padBottom(20);

		Division layout = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("54fan"), 0, 0, 0, 4));
		property = new Label("", LoadPubAssets.skin, "orange");
		layout.add(property);
		division.add(layout).left().prefWidth(200);
		division.row().padTop(2).padBottom(2);
		desc = new Label("", LoadPubAssets.skin, "blue");
		division.add(desc).left().padLeft(40);

		addActor(division);
		setVisible(false);
	}

	/**
	 * Expects at least ten values: the name at index 0, eight stat values at 1 to 8 (each prefixed
	 * with its caption), and the cost at 9. Fewer values throw ArrayIndexOutOfBoundsException.
	 */
	public void showHero(String... data) {
		StringBuffer sb = new StringBuffer();
		sb.append(data[0] + "\n");
		sb.append("等级" + data[1] + "\n");
		sb.append("生命" + data[2] + "\n");
		sb.append("体质" + data[3] + "\n");
		sb.append("攻击" + data[4] + "\n");
		sb.append("身法" + data[5] + "\n");
		sb.append("仙法" + data[6] + "\n");
		sb.append("绝技" + data[7] + "\n");
		sb.append("法术" + data[8] + "\n");
		property.setText(sb.toString());
		property.setFontScale(0.7f);
		desc.setText(" 招募条件\n 铜钱消耗:" + data[9]);
		desc.setFontScale(0.7f);
		// Layout and pack must run before setSize so the group takes the size of the new text.
		// Centring then uses that size: for example, width 240 at x 400 gives a left edge of 280.
		division.layout();
		division.pack();
		setSize(division.getWidth(), division.getHeight());
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
		setVisible(true);
	}

}
