package org.evdevel.xmqt;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.xzxy.utils.Singleton;

/**
 * Shown when Android pauses the game. Its button lets the game go on with the music and effect
 * levels that BaseGame.pause kept in Singleton before muting.
 */
public class PauseDialog extends Dialog {

	public PauseDialog(Context context) {
		super(context, R.style.Theme_UPPay);
		setContentView(R.layout.pause_dialog);
		// Only the button goes on, so the levels are always given back.
		setCancelable(false);
		findViewById(R.id.next_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						BaseGame.getIntance().setVolume(Singleton.getIntance().getLastMusic());
						BaseGame.getIntance().setEffect(Singleton.getIntance().getLastSound());
					}
				});
			}
		});
	}
}
