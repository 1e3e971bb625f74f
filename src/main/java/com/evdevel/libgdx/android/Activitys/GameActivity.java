package com.evdevel.libgdx.android.Activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.libgdx.android.interfaces.EditInterface;

/**
 * The libGDX activity: initGame sets the window up and calls initialize, so it runs before any
 * content is set. It is also the EditInterface: an EditView tapped on the GL thread opens an
 * AlertDialog with an EditText, whose text goes back to the EditView on the GL thread.
 */
public abstract class GameActivity extends AndroidApplication implements EditInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGame(savedInstanceState, this);
	}

	public abstract void initGame(Bundle savedInstanceState, EditInterface editInterface);

	@Override
	public void show(final EditView editView) {
		// Read on the GL thread, which owns the field.
		final String text = editView.getText();
		final String hint = editView.getMessageText();
		final int maxLength = editView.getMaxLength();
		final boolean password = editView.isPasswordMode();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText input = new EditText(GameActivity.this);
				input.setInputType(InputType.TYPE_CLASS_TEXT
						| (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
				if (maxLength > 0) {
					input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
				}
				input.setText(text);
				input.setHint(hint);
				new AlertDialog.Builder(GameActivity.this).setView(input)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								final String typed = input.getText().toString();
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										editView.setText(typed);
									}
								});
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}
}
