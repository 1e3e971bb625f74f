package com.evdevel.gdx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.TimerInterface;

import org.evdevel.xzxy.assets.Assets;

/**
 * The wait box shown while a request is out. It may be shown and hidden from any thread; with a
 * timeout it hides itself and tells the TimerInterface.
 */
public class LoadingDialog extends BaseDialog {
	private TimerInterface timer;
	private Action timeout;

	@Override
	public void build() {
		Image wait = new Image(Assets.wait);
		wait.setOrigin(wait.getWidth() / 2, wait.getHeight() / 2);
		wait.addAction(Actions.forever(Actions.rotateBy(-360, 1)));
		add(wait);
	}

	@Override
	public Dialog show(Stage stage) {
		return show(stage, 0, null);
	}

	/**
	 * @param timerout 超时时间(毫秒), 0 无
	 * @param timer 超时监听器, may be null
	 */
	public Dialog show(final Stage stage, final long timerout, final TimerInterface timer) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				LoadingDialog.this.timer = timer;
				// show clears the actions, a pending timeout among them.
				LoadingDialog.super.show(stage);
				timeout = null;
				if (timerout > 0) {
					timeout = Actions.delay(timerout / 1000f, Actions.run(new Runnable() {
						@Override
						public void run() {
							// This action ends itself; close must not remove it while it runs.
							timeout = null;
							close();
							if (LoadingDialog.this.timer != null)
								LoadingDialog.this.timer.onTimerout();
						}
					}));
					addAction(timeout);
				}
			}
		});
		return this;
	}

	@Override
	public void hide() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				close();
			}
		});
	}

	/** Hides and tells the TimerInterface. */
	@Override
	public void cancel() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				boolean shown = getStage() != null;
				close();
				if (shown && timer != null)
					timer.onCancel();
			}
		});
	}

	private void close() {
		if (timeout != null) {
			removeAction(timeout);
			timeout = null;
		}
		if (getStage() != null)
			super.hide();
	}
}
