/*
 * Pause menu with four stacked buttons: sound, effects, and two that defer to a listener supplied
 * by the caller. Showing the dialog sets the shared pause flag and hiding clears it. build creates
 * the buttons, so setClickListener needs build to have run first.
 */
package org.evdevel.xzxy.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 暂停游戏
 */
public class GamePause extends BaseDialog {

	private List<TextButton> buttons;
	public SingleClickListener clickListener;
	private String[] strArray;
	/**
	 * Toggles music: muting stores the current volume first, and unmuting restores it, falling
	 * back to 1 when the stored value is 0 so unmuting never leaves it silent.
	 */
	SingleClickListener musicListener = new SingleClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (GameManager.getIntance().getVolume() == 0) {// 如果音乐已经为0则开启
				GameManager
						.getIntance()
						.setVolume(
								(Singleton.getIntance().getLastMusic()) == 0 ? 1
										: Singleton.getIntance().getLastMusic());
				buttons.get(0).setText("声音开");
			} else {
				Singleton.getIntance().setLastMusic(
						GameManager.getIntance().getVolume());
				GameManager.getIntance().setVolume(0);
				buttons.get(0).setText("声音关");
			}
		}
	};
	/**
	 * Applies the same mute and restore logic as the music toggle to the effect volume and the
	 * stored last sound value.
	 */
	SingleClickListener soundListener = new SingleClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (GameManager.getIntance().getEffect() == 0) {
				GameManager
						.getIntance()
						.setEffect(
								(Singleton.getIntance().getLastSound()) == 0 ? 1
										: Singleton.getIntance().getLastSound());
				buttons.get(1).setText("音效开");
			} else {
				Singleton.getIntance().setLastSound(
						GameManager.getIntance().getEffect());
				GameManager.getIntance().setEffect(0);
				buttons.get(1).setText("音效关");
			}

		}
	};

	/**
	 * Buttons 2 and 3 share the given listener, which can tell them apart by the index stored as
	 * each button's name; calling this again adds every listener a second time.
	 */
	public void setClickListener(SingleClickListener clickListener) {
		this.clickListener = clickListener;
		for (int i = 0; i < buttons.size(); i++) {
			TextButton tb = buttons.get(i);
			if (i == 0) {
				tb.addListener(musicListener);
			} else if (i == 1) {
				tb.addListener(soundListener);
			} else {
				tb.addListener(clickListener);
			}
		}
	}

	@Override
	public void build() {
		Division backgroud = new Division(
				LoadPubAssets.atlas_public.findRegion("375"));
		add(backgroud);

		strArray = new String[] { "声音", "音效", "回到游戏", "退出战斗" };

		buttons = new ArrayList<TextButton>();
		for (int i = 0; i < strArray.length; i++) {
			TextButton button = new TextButton(strArray[i], LoadPubAssets.skin);
			button.setName(String.valueOf(i));
			buttons.add(button);
			backgroud.add(button);
			backgroud.row().padTop(10);
		}
		// Button labels start from the current volume and effect levels, so reopening the menu
		// shows the real state.
		if (GameManager.getIntance().getVolume() == 0)
			buttons.get(0).setText("声音关");
		else
			buttons.get(0).setText("声音开");
		if (GameManager.getIntance().getEffect() == 0)
			buttons.get(1).setText("音效关");
		else
			buttons.get(1).setText("音效开");
	}

	@Override
	public Dialog show(Stage stage) {
		// The flag is set before the dialog appears and cleared only after it hides.
		Singleton.getIntance().setPause(true);
		return super.show(stage);
	}

	@Override
	public void hide() {
		super.hide();
		Singleton.getIntance().setPause(false);
	}

}
