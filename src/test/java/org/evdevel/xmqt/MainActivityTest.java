/*
 * Builds MainActivity with Robolectric and drives its frames through GdxHost, checking that
 * start-up reaches the menu with both tables loaded, that text typed in the native dialog reaches
 * a game field, that pausing mutes the game until the pause dialog is dismissed, and that the
 * login is kept. start runs before each test and points xmqt.server at the local address.
 */
package org.evdevel.xmqt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.evdevel.gdx.GdxHost;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.gui.EditView;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.screens.MenuScreen;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity as Android creates it, with the renderer stand-in drawing its frames. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void start() {
		GdxHost.assumeNatives();
		System.setProperty("xmqt.server", "127.0.0.1");
		Singleton.getIntance().setNull(); // the tables are read again
	}

	private static GdxHost startGame() {
		return new GdxHost(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	private static void idle() {
		// Runs the tasks posted to the main looper, so a shown dialog or a button's click handler
		// takes effect before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsToTheMenuAndTypesThroughTheNativeInput() {
		GdxHost host = startGame();
		// MenuScreen.loadData reads the equip and skill tables through getJson on a worker thread.
		for (int i = 0; i < 400 && Singleton.getIntance().pathMap == null; i++) {
			host.frame();
		}
		assertTrue(GameManager.getIntance().getBaseScreen() instanceof MenuScreen);
		// These counts match the id ranges that LocalDataTest checks: 39 items and 15 skills.
		assertEquals(39, Singleton.getIntance().equips.equipMap.size());
		assertEquals(15, Singleton.getIntance().skills.skillMap.size());

		EditView password = new EditView("", LoadPubAssets.skin, "yellow", GameManager.getIntance().keyBoardInterface);
		password.setMaxLength(10);
		password.setPasswordMode(true);
		password.getOnscreenKeyboard().show(true); // what a tap on the field does
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, input.getInputType());
		// Eleven characters against a maximum length of 10, so only the first ten are kept.
		input.setText("密码一二三四五六七八九");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// A frame is drawn before the field is read, letting the game side take the typed text.
		host.frame();
		assertEquals("密码一二三四五六七八", password.getText());
	}

	@Test
	public void pauseShowsTheDialogWhoseButtonGivesTheSoundBack() throws Exception {
		GameDriver game = GameDriver.start("127.0.0.1", 9); // the menu, no server there
		game.pause(); // the player leaves the app
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PauseDialog && dialog.isShowing());
		// The volume is 0 while paused and returns to 1, with the effects level, only after 继续游戏.
		assertEquals(0, GameManager.getIntance().getVolume(), 0);
		game.resume(); // and comes back
		game.tap(480, 298); // its 继续游戏
		game.frames(1);
		assertFalse(dialog.isShowing());
		assertEquals(1, GameManager.getIntance().getVolume(), 0);
		assertEquals(1, GameManager.getIntance().getEffect(), 0);
	}

	@Test
	public void keepsTheLogin() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.setInfo("player1", "secret1");
		assertArrayEquals(new String[] { "player1", "secret1" }, (String[]) activity.getInfo());
		// The single-argument form replaces only the password; a newly built activity still reads
		// the earlier name with it, so the login outlives the first instance.
		activity.setInfo("secret2"); // a changed password
		assertArrayEquals(new String[] { "player1", "secret2" },
				(String[]) Robolectric.buildActivity(MainActivity.class).setup().get().getInfo());
	}
}
