package org.evdevel.xmqt;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.actor.Bag;
import com.evdevel.actor.Shop;
import com.evdevel.gdx.GdxHost;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseScreen;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.login.Login;
import com.evdevel.mina.NetTest;
import com.evdevel.mina.Server;
import com.evdevel.mina.client.Client;
import com.evdevel.xzxy.actor.TalkPanel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.session.IoSession;
import org.evdevel.xzxy.dialog.SpoilsDialog;
import org.evdevel.xzxy.dialog.WorldMap;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.utils.Singleton;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game as its player does, inside a Robolectric test: MainActivity built as Android
 * builds it, its surface from the renderer stand-in, frames drawn at the game's own pace with the
 * main looper idled after each (toasts, native dialogs). Places are screen pixels of the 960x540
 * surface, origin top left, as taps take them.
 */
public class GameDriver {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final GdxHost host;
	private final StringBuilder toasts = new StringBuilder();
	private int toastCount = ShadowToast.shownToastCount();
	/** The window of the touch going on. */
	private View touched;

	/**
	 * Starts the server stand-in (stubs/server) in-process on a free port, or with its app.properties
	 * lines changed by these (e.g. "port=N", "tiliseconds=1"); returns the port.
	 */
	public static int startServer(File dir, String... lines) throws Exception {
		StringBuilder conf = new StringBuilder();
		for (String line : Files.readAllLines(new File("stubs/server/conf/app.properties").toPath())) {
			if (!line.startsWith("port")) {
				conf.append(line).append('\n');
			}
		}
		int port = NetTest.startServer(dir, conf.append(String.join("\n", lines)).toString());
		for (String line : lines) {
			port = line.startsWith("port=") ? Integer.parseInt(line.substring(5)) : port;
		}
		return port;
	}

	/** The sessions of the server started last (the stand-in's "uid" attribute: bound to a player). */
	public static Collection<IoSession> serverSessions() throws Exception {
		Field f = Server.class.getDeclaredField("acceptor");
		f.setAccessible(true);
		return ((IoService) f.get(NetTest.server)).getManagedSessions().values();
	}


	/** A client of the stand-in at port logged in as name (password "pw", nickname name), registered the first time with a leader of this role and put at this mission. */
	public static Client player(int port, String name, int role, int mission) throws Exception {
		Client c = new Client(null, "127.0.0.1", port);
		c.setShowlog(false);
		c.connect("");
		JSONObject r = (JSONObject) c.post("regist", new JSONObject().put("user_loginname", name).put("user_password", "pw")
				.put("extra", new JSONObject().put("user_nickname", name)));
		if (r.getInt("code") == 0) {
			c.post("setRole", new JSONObject().put("roletype", role).put("userid", r.getJSONObject("data").getInt("user_id")).put("islead", 1));
			c.send("UpdateMissionID", mission);
		}
		c.post("login", new JSONObject().put("user_loginname", name).put("user_password", "pw"));
		return c;
	}

	/** The game against the stand-in at port, logged in as name by its saved login (开始, 快速登陆): the town. */
	public static GameDriver town(int port, String name) {
		GameDriver game = start("127.0.0.1", port);
		game.activity.setInfo(name, "pw");
		game.tap("117"); // 开始
		game.tap("124"); // 快速登陆
		game.waitFor("日常任务");
		return game;
	}

	/** Starts the game against the server at host:port and draws its first frame. */
	public static GameDriver start(String server, int port) {
		GdxHost.assumeNatives();
		System.setProperty("xmqt.server", server);
		System.setProperty("xmqt.port", String.valueOf(port));
		GameDriver game = new GameDriver();
		// the menu reads its tables (MenuScreen.loadData) behind a wait box that takes the touches
		for (long end = System.currentTimeMillis() + 30000; Singleton.getIntance().pathMap == null && System.currentTimeMillis() < end;) {
			game.frames(1);
		}
		game.settle();
		return game;
	}

	private GameDriver() {
		// As in a new process: no game state from an earlier game in this JVM.
		Singleton.getIntance().setNull();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		host = new GdxHost(activity);
		// these keep the GameManager of their first use
		Login.game = Shop.game = Bag.game = HomeScreen.game = SpoilsDialog.game = WorldMap.game = TalkPanel.game = GameManager.getIntance();
		frames(1);
	}

	/** Draws frames until the screen has faded in and has no dialog (one may be fading out), for at most 30 s. */
	public void settle() {
		long end = System.currentTimeMillis() + 30000;
		while (screen() == null || !dialogs().isEmpty() || GameManager.getIntance().getTransitionImage().getActions().size > 0) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("not settled:\n" + describe());
			}
			frames(1);
		}
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			host.frame();
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.shownToastCount() != toastCount) {
				toastCount = ShadowToast.shownToastCount();
				toasts.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
			}
		}
	}

	/** A touch down and up at x, y on the game's view; the stage has it in the next frame. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Two taps at x, y that the stage has in one frame: a quick double tap. */
	public void doubleTap(float x, float y) {
		for (int i = 0; i < 2; i++) {
			touch(MotionEvent.ACTION_DOWN, x, y);
			touch(MotionEvent.ACTION_UP, x, y);
		}
		frames(1);
	}

	/** A touch down at x1, y1 that moves to x2, y2 over ten frames and is lifted there. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	/**
	 * A touch on the game's view, or on the Android dialog showing when it went down (its window
	 * centred on the screen, e.g. PauseDialog): as on Android, the window a touch goes down in gets
	 * all of it.
	 */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			android.app.Dialog dialog = ShadowDialog.getLatestDialog();
			touched = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : host.graphics.getView();
		}
		if (touched != host.graphics.getView()) {
			x -= (960 - touched.getWidth()) / 2;
			y -= (540 - touched.getHeight()) / 2;
		}
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		touched.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Taps the centre of the topmost actor showing this text, hint or region, once a touch there reaches it (or the group it is in). */
	public void tap(String what) {
		tap(what, -1);
	}

	/** As tap(what), for the n-th actor showing it in draw order (from 0; -1 is the topmost). */
	public void tap(String what, int n) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			frames(1); // what the last input posted (a wait box) shows first
			waitFor(what);
			List<Actor> all = findAll(what);
			Actor a = all.get(n < 0 ? all.size() + n : n);
			float[] r = bounds(a); // off the screen until its stage has drawn once (its camera)
			boolean shown = r[0] + r[2] / 2 >= 0 && r[0] + r[2] / 2 < 960 && r[1] + r[3] / 2 >= 0 && r[1] + r[3] / 2 < 540;
			// not while a change of screen fades: its end sets the input anew
			boolean fading = GameManager.getIntance().getTransitionImage().getActions().size > 0;
			if (!fading && shown && Gdx.input.getInputProcessor() != null && reaches(a, r[0] + r[2] / 2, r[1] + r[3] / 2)) {
				tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(what + " is covered on\n" + describe());
			}
			frames(1);
		}
	}

	/** Whether a touch at x, y reaches a (or the group it is in): the stages take it in input order, one above a's only where it has a listener. */
	private boolean reaches(Actor a, float x, float y) {
		List<Stage> order = stages();
		Collections.reverse(order);
		for (Stage stage : order) {
			Vector2 p = stage.screenToStageCoordinates(new Vector2(x, y));
			Actor hit = stage.hit(p.x, p.y, true);
			if (stage == a.getStage()) {
				return hit != null && (hit.isDescendantOf(a) || a.isDescendantOf(hit));
			}
			for (; hit != null; hit = hit.getParent()) {
				if (hit.getListeners().size > 0) {
					return false;
				}
			}
		}
		return false;
	}

	/** On the menu: 开始, 确定注册, and the RegisterDialog's four fields typed in (its 确定, region 160, is left to the caller). */
	public void fillRegistration(String name, String password, String again, String nickname) {
		tap("117");
		tap("127");
		String[] fields = { "用户名不超过10字符", name, "密码不超过10字符", password, "重复密码", again, "呢称不超过10字符", nickname };
		for (int i = 0; i < fields.length; i += 2) {
			tap(fields[i]);
			type(fields[i + 1]);
		}
	}

	/** Types the text into the open native text input and presses its OK. */
	public void type(String text) {
		AlertDialog dialog = input();
		if (dialog == null) {
			throw new IllegalStateException("no text input is open");
		}
		editText(dialog.getWindow().getDecorView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(1);
	}

	/** The Android Back key. */
	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/** The player leaves the app: Android pauses and stops the activity (libGDX's onPause waits for a frame of the GL thread, drawn meanwhile). */
	public void pause() throws InterruptedException {
		final AtomicBoolean paused = new AtomicBoolean();
		Thread gl = new Thread() {
			@Override
			public void run() {
				while (!paused.get()) {
					host.frame();
				}
			}
		};
		gl.start();
		controller.pause().stop();
		paused.set(true);
		gl.join();
		frames(1);
	}

	/** The player comes back to the app: Android restarts and resumes the activity. */
	public void resume() {
		controller.restart().resume();
		frames(1);
	}

	public BaseScreen screen() {
		return GameManager.getIntance().getBaseScreen();
	}

	/** Draws frames until an actor shows this text (or starts with it), hint or region, for at most 30 s. */
	public Actor waitFor(String what) {
		return waitFor(what, 30);
	}

	/** As waitFor(what), for at most the given seconds. */
	public Actor waitFor(String what, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		Actor a;
		while ((a = find(what)) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + what + " on\n" + describe());
			}
			frames(1);
		}
		return a;
	}

	/** Draws frames until another screen, of this class, takes touches, for at most 30 s. */
	public void waitForScreen(Class<? extends BaseScreen> type) {
		BaseScreen old = screen();
		long end = System.currentTimeMillis() + 30000;
		while (screen() == old || !type.isInstance(screen()) || Gdx.input.getInputProcessor() == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no new " + type.getSimpleName() + " on\n" + describe());
			}
			frames(1);
		}
	}

	/** Draws frames until a toast starting with this text has shown, for at most 30 s; takes the toasts up to it. */
	public void waitToast(String text) {
		long end = System.currentTimeMillis() + 30000;
		int i;
		while ((i = toasts.indexOf("toast: " + text)) < 0) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no toast " + text + " on\n" + describe());
			}
			frames(1);
		}
		toasts.delete(0, toasts.indexOf("\n", i) + 1);
	}

	/** The topmost visible actor that shows this text or region, or null. */
	public Actor find(String what) {
		List<Actor> found = findAll(what);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/** The visible actors that show this text or region, in draw order. */
	public List<Actor> findAll(String what) {
		List<Actor> found = new ArrayList<Actor>();
		for (Stage stage : stages()) {
			walk(stage.getRoot(), 0, what, found, null);
		}
		return found;
	}

	/** What the screen shows: its class, each visible actor, open dialogs, toasts since the last call. */
	public String describe() {
		StringBuilder out = new StringBuilder("screen: ");
		BaseScreen s = screen();
		out.append(s == null ? "none" : s.getClass().getSimpleName()).append('\n');
		for (Stage stage : stages()) {
			walk(stage.getRoot(), 0, null, null, out);
		}
		for (Dialog d : dialogs()) {
			out.append("dialog: ").append(d.getClass().getSimpleName()).append('\n');
		}
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				EditText e = editText(d.getWindow().getDecorView());
				out.append("android dialog: ").append(d.getClass().getSimpleName());
				out.append(e == null ? "" : " input [" + e.getHint() + "] \"" + e.getText() + "\"").append('\n');
			}
		}
		out.append(toasts);
		toasts.setLength(0);
		return out.toString();
	}

	/** The scene2d dialogs on the stages. */
	public List<Dialog> dialogs() {
		List<Dialog> list = new ArrayList<Dialog>();
		for (Stage stage : stages()) {
			for (Actor a : stage.getActors()) {
				if (a instanceof Dialog && a.isVisible()) {
					list.add((Dialog) a);
				}
			}
		}
		return list;
	}

	private List<Stage> stages() {
		List<Stage> list = new ArrayList<Stage>();
		BaseScreen s = screen();
		if (s != null) {
			if (s.getBackStage() != null) {
				list.add(s.getBackStage());
			}
			if (s.getGameStage() != null) {
				list.add(s.getGameStage());
			}
		}
		list.add(GameManager.getIntance().prospectsStage);
		return list;
	}

	/** Visits the visible actors in draw order: collects those showing what, or prints them. */
	private void walk(Actor a, int depth, String what, List<Actor> found, StringBuilder out) {
		if (!a.isVisible() || a.getColor().a == 0) {
			return;
		}
		String shows = shows(a);
		if (shows != null) {
			if (found != null && (shows.equals(what) || shows.startsWith("\"" + what) || shows.endsWith("[" + what + "]"))) {
				found.add(a);
			}
			if (out != null) {
				float[] r = bounds(a);
				for (int i = 0; i < depth; i++) {
					out.append("  ");
				}
				out.append(a.getClass().getSimpleName()).append(' ').append(shows);
				out.append(String.format(" at %.0f,%.0f %.0fx%.0f%n", r[0], r[1], r[2], r[3]));
			}
		}
		if (a instanceof Group && !(a instanceof Button)) {
			for (Actor c : ((Group) a).getChildren().toArray()) {
				walk(c, depth + 1, what, found, out);
			}
		}
	}

	/** What an actor shows: a text in quotes, a region name, or null for a bare group. */
	private static String shows(Actor a) {
		if (a instanceof Label) {
			return "\"" + ((Label) a).getText() + "\"";
		} else if (a instanceof TextButton) {
			return "\"" + ((TextButton) a).getText() + "\"";
		} else if (a instanceof TextField) {
			TextField f = (TextField) a;
			return "\"" + (f.isPasswordMode() ? f.getText().replaceAll(".", "*") : f.getText()) + "\" [" + f.getMessageText() + "]";
		} else if (a instanceof Image) {
			return region(((Image) a).getDrawable());
		} else if (a instanceof ImageButton) {
			Drawable image = ((ImageButton) a).getImage().getDrawable();
			return region(image != null ? image : ((ImageButton) a).getStyle().up);
		} else if (a instanceof TextImageButton) {
			return region(border((TextImageButton) a));
		} else if (a instanceof Button) {
			return region(((Button) a).getStyle().up); // e.g. close-up, a panel's X
		} else if (a instanceof Table) {
			Drawable bg = ((Table) a).getBackground();
			return bg == null ? null : region(bg);
		}
		return a instanceof Group && !(a instanceof Button) ? null : "";
	}

	private static String region(Object o) {
		if (o instanceof TextureRegionDrawable) {
			o = ((TextureRegionDrawable) o).getRegion();
		}
		return o instanceof AtlasRegion ? ((AtlasRegion) o).name : o instanceof TextureRegion ? "(texture)" : o == null ? "" : "(" + o.getClass().getSimpleName() + ")";
	}

	private static Object border(TextImageButton b) {
		try {
			Field f = TextImageButton.class.getDeclaredField("border");
			f.setAccessible(true);
			return f.get(b);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** x, y (top left), width and height in screen pixels. */
	public static float[] bounds(Actor a) {
		Stage stage = a.getStage();
		Vector2 p = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(0, 0)));
		Vector2 q = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth(), a.getHeight())));
		return new float[] { Math.min(p.x, q.x), Math.min(p.y, q.y), Math.abs(q.x - p.x), Math.abs(q.y - p.y) };
	}

	private static AlertDialog input() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof AlertDialog && editText(d.getWindow().getDecorView()) != null) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	private static EditText editText(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = editText(((ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}
}
