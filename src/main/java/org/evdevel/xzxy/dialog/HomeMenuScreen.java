/*
 * Shows the home menu as a dialog with three image buttons: help, settings and back. Help and
 * settings each build a new child dialog on every click and show it on this dialog's stage. Back
 * asks for confirmation through a MessageDialog on the game stage, and only that dialog's left
 * button acts: it sends an "offline" message, switches to MenuScreen and then clears Singleton.
 */
package org.evdevel.xzxy.dialog;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.screens.MenuScreen;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 主页中的菜单界面的
 */
public class HomeMenuScreen extends UIDialog{
	@Override
	public void content() {
		
		Division layout = new Division();
		layout.setSize(938, 463);
		
		TextImageButton btn_help = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("139"), LoadPubAssets.skin, "menu");
		TextImageButton btn_setting = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("140"), LoadPubAssets.skin, "menu");
		TextImageButton btn_back = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("141"), LoadPubAssets.skin, "menu");
		
		layout.add(btn_help, true);
		// padLeft(150) spaces the second and third buttons from the button before them; the first
		// button has no padding.
		layout.add(btn_setting, true).padLeft(150);
		layout.add(btn_back, true).padLeft(150);
		
		btn_setting.addListener(new SingleClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				SettingDialog settingDialog = new SettingDialog();
				settingDialog.show(getStage());
			};
		});
		
		btn_back.addListener(new SingleClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MessageDialog exitdialog = MessageDialog.make("是", "否", "是否返回主菜单?");
				// Shown on the base screen's game stage, not on getStage() as the help and
				// settings dialogs are.
				exitdialog.show(BaseGame.getIntance().getBaseScreen().getGameStage());
				// Only the left button gets a listener, so the right button just closes the
				// prompt. MessageDialog hides itself before it calls this listener.
				exitdialog.setLeftClickListener(new SingleClickListener() {
					@Override
					public void clicked( InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// Runs in a fixed order: send "offline" with an empty JSON object, load
						// MenuScreen, then clear Singleton.
						GameManager.getIntance().send("offline", new JSONObject(), false);
						GameManager.getIntance().change(new MenuScreen(), LoadType.DISS_LOAD, 1, true);
						Singleton.getIntance().clear();
					}
				});
			}
		});
		
		btn_help.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				HelpDialog helpDialog = new HelpDialog();
				helpDialog.show(getStage());
			}
		});
		
		panel.add(layout, true);
	}
	@Override
	public TextureRegion setTitleTexture() {
		return LoadHomeAssets.atlas_home.findRegion("145");
	}
}
