/*
 * A modal window, titled with the battle number, that shows a message in a scrolling label above a
 * close button. show centres it on the given stage, takes keyboard and scroll focus, and fades it
 * in over half a second. hide, and the close button, fade it out over the same time and then
 * remove it from the stage.
 */
package com.evdevel.xzxy.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class FightDetail extends Window {
	private float fadeDuration = 0.5f;
	public FightDetail(int count, String msg) {
		super("第"+count+"次战斗详情", LoadPubAssets.skin);
		setModal(true);
		setSize(600, 400);
		Label label = new Label(msg, LoadPubAssets.skin);
		label.setAlignment(Align.top | Align.left);
		label.setFontScale(0.8f);
		// Scrolling is allowed only vertically, and the scroll bars stay visible instead of fading
		// out.
		ScrollPane scrollPane = new ScrollPane(label);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);
		scrollPane.pack();
		Division leftDivision = new Division();
		leftDivision.add(scrollPane).left().top().padTop(10);
		
		
		TextButton textButton = new TextButton("关闭", LoadPubAssets.skin);
		textButton.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				FightDetail.this.hide();
			}
		});
		add(leftDivision).left().height(300).row();
		add(textButton).right().padBottom(10).padTop(10);
	}
	
	public FightDetail show (Stage stage) {
		// Clearing actions first stops a fade-out still running from an earlier hide, which would
		// otherwise remove the window right after it is shown again.
		clearActions();
		// Centring is rounded to whole pixels; on an 800x480 stage the 600x400 window lands at
		// (100, 40).
		setPosition(Math.round((stage.getWidth() - getWidth()) / 2), Math.round((stage.getHeight() - getHeight()) / 2));
		stage.addActor(this);
		stage.setKeyboardFocus(this);
		stage.setScrollFocus(this);
		if (fadeDuration > 0) {
			getColor().a = 0;
			addAction(Actions.fadeIn(fadeDuration, Interpolation.fade));
		}
		return this;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	public void hide () {
		addAction(Actions.sequence(Actions.fadeOut(fadeDuration, Interpolation.fade), Actions.removeActor()));
	}
}
