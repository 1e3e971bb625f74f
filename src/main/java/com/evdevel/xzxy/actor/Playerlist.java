/*
 * Builds a vertical menu on a nine-patch background: a caption, then one text button per name.
 * Each button is named by its index, so a listener shared through setListener can tell which
 * button was pressed.
 */
package com.evdevel.xzxy.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class Playerlist extends Division {
	Division bgDivision;
	TextButton[] btn_selfButtons;

	public Playerlist(int count,String[] name) {
		bgDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("50"), 40, 40, 40, 40));
		// Height grows by 44 per button plus 40; for example, count 3 gives 172.
		bgDivision.setSize(120, count*44+40);
		Label xuanzeLabel = new Label("选择人物", LoadPubAssets.skin, "default");
		bgDivision.add(xuanzeLabel).row();

		btn_selfButtons = new TextButton[count];

		// name must hold at least count entries.
		for (int i = 0; i < count; i++) {
			btn_selfButtons[i] = new TextButton(name[i], LoadPubAssets.skin, "player_btn");
			btn_selfButtons[i].setName(String.valueOf(i));
			bgDivision.add(btn_selfButtons[i]).row();
		}
		
		add(bgDivision, true);

	}

	public void setListener(EventListener listener) {
		for (int j = 0; j < btn_selfButtons.length; j++) {
			btn_selfButtons[j].addListener(listener);
		}
	}

	public void hidden() {
		setVisible(false);
	}
}
