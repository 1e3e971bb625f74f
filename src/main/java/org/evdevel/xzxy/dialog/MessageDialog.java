/*
 * Builds a full-screen prompt with a message and up to two buttons, created only through make().
 * Each argument can be a TextureRegion, which becomes an image. Any other object becomes text
 * through toString(). The isShow flag gates the buttons: show() sets it and hide() clears it. A
 * click works only while the flag is true; it closes the dialog first and then forwards the event
 * to the listener set for that side.
 */
package org.evdevel.xzxy.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class MessageDialog extends BaseDialog {
	public Division layout;
	public Division buttonDivision;

	/**
	 * True between show() and hide(). Each click calls hide() first, so a second click on either
	 * button before the dialog is gone is ignored.
	 */
	private boolean isShow;
	/**
	 * Read at click time, so they can be set after show(), as HomeMenuScreen does.
	 */
	private SingleClickListener leftClickListener, rightClickListener;

	private MessageDialog() {
		super(BaseDialog.getBackgroud());
		setFillParent(true);
	}

	private MessageDialog(Object left, Object right, Object msg) {
		this();
		init(left, right, msg);
	}

	public static MessageDialog make(Object left, Object right, Object msg) {
		return new MessageDialog(left, right, msg);
	}

	public void init(Object left, Object right, Object msg) {
		layout = new Division(LoadPubAssets.atlas_public.findRegion("377"));
		add(layout);

		buttonDivision = new Division();
		Actor msgActor = null;
		// msg must not be null, because anything that is not a TextureRegion goes through
		// msg.toString().
		if (msg instanceof TextureRegion)
			msgActor = new Image((TextureRegion) msg);
		else {
			msgActor = new Label(msg.toString(), LoadPubAssets.skin);
			((Label) msgActor).setFontScale(1.2f);
			((Label) msgActor).setColor(0.23f, 0.13f, 0.01f, 1);
			// centered
			((Label) msgActor).setAlignment(Align.center);
		}
		Actor leftButton = null;
		Actor rightButton = null;
		// A null left or right argument leaves that button out and gives it no listener.
		if (left != null) {
			if (left instanceof TextureRegion)
				leftButton = new TextImageButton((TextureRegion) left,
						LoadPubAssets.skin);
			else
				leftButton = new TextButton(left.toString(),
						LoadPubAssets.skin);
		}
		if (right != null) {
			if (right instanceof TextureRegion)
				rightButton = new TextImageButton((TextureRegion) right,
						LoadPubAssets.skin);
			else
				rightButton = new TextButton(right.toString(),
						LoadPubAssets.skin);
		}

		// A single button is added alone without padding. With two buttons, 30 pixels of padding
		// on each side puts them 60 pixels apart.
		if (leftButton == null) {
			buttonDivision.add(rightButton);
		} else if (rightButton == null) {
			buttonDivision.add(leftButton);
		} else {
			buttonDivision.add(leftButton).padRight(30);
			buttonDivision.add(rightButton).padLeft(30);
		}
		layout.add(msgActor).row().padTop(30);
		layout.row().height(100);
		layout.add(buttonDivision).padBottom(-60);

		if (leftButton != null) {
			leftButton.addListener(new SingleClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (isShow) {
						hide();
						super.clicked(event, x, y);
						if (leftClickListener != null)
							leftClickListener.clicked(event, x, y);
					}
				}
			});
		}
		if (rightButton != null) {
			rightButton.addListener(new SingleClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (isShow) {
						hide();
						super.clicked(event, x, y);
						if (rightClickListener != null)
							rightClickListener.clicked(event, x, y);
					}
				}
			});
		}
	}

	public void setLeftClickListener(SingleClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	public void setRightClickListener(SingleClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}

	@Override
	public Dialog show(Stage stage) {
		isShow = true;
		return super.show(stage);
	}

	@Override
	public void hide() {
		isShow = false;
		super.hide();
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
}
