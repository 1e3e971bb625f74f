package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;
import com.evdevel.login.LoginTest;
import com.evdevel.mina.client.Client;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.screens.ZhuxianFBScreen;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7, 11-14, 16-18, 41 and 42: the menu's help, about and settings, and what a player does in town. */
@RunWith(RobolectricTestRunner.class)
public class TownTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Set by town() or directly by a test; tests that connect other clients or read the stored
	 * player use it.
	 */
	int port;

	/** The game in town as player "p" (password pw), new on a server stand-in started with these app.properties lines. */
	GameDriver town(String... serverLines) throws Exception {
		port = GameDriver.startServer(dir.getRoot(), serverLines);
		GameDriver.player(port, "p", 1, 1).close();
		GameDriver game = GameDriver.town(port, "p");
		// Lets pending frames run, so each test starts from a still town.
		game.settle();
		return game;
	}

	@Test
	public void passwordChangeWantsTwoEqualPlainPasswordsAndKeepsTheNewOne() throws Exception {
		port = GameDriver.startServer(dir.getRoot());
		GameDriver.player(port, "p", 1, 10).close(); // the tavern's 招募 shows from mission 10
		GameDriver game = GameDriver.town(port, "p");
		game.tap("修改密码");
		// Each row is new password, repeat and the toast expected; rows run in order on the same
		// panel: non-English characters are refused, then unequal entries, then the change
		// succeeds.
		String[][] tries = { { "新密码", "新密码", "密码只能为英文、数字或者下划线!" }, { "new_pw", "new_pv", "两次密码不一致！" }, { "new_pw", "new_pw", "修改成功" } };
		for (String[] t : tries) {
			game.tap(543, 245);
			game.type(t[0]);
			game.tap(543, 295);
			game.type(t[1]);
			game.tap("修改");
			game.waitToast(t[2]);
		}
		game.settle();
		assertEquals("new_pw", ((String[]) game.activity.getInfo())[1]);
		// The tavern stores the login again, so the second check shows it stores the new password
		// and not the old one.
		HeroJobsTest.tavern(game); // its hero list stores the login again
		assertEquals("new_pw", ((String[]) game.activity.getInfo())[1]);
		Client elsewhere = new Client(null, "127.0.0.1", port);
		elsewhere.connect("");
		// A separate client logging in with new_pw gets code 0, so the server, not only the game,
		// holds the change.
		assertEquals(0, ((JSONObject) elsewhere.post("login", new JSONObject().put("user_loginname", "p").put("user_password", "new_pw"))).getInt("code"));
	}

	@Test
	public void menuShowsHelpAndAbout() throws Exception {
		GameDriver game = GameDriver.start("127.0.0.1", GameDriver.startServer(dir.getRoot()));
		game.tap("120"); // 帮助
		game.waitFor("职业介绍");
		game.waitFor("4.人物升级");
		game.tap(936, 24); // the panel's close
		game.settle();
		game.tap("122"); // 关于
		game.waitFor("亲爱的用户");
	}

	@Test
	public void settingsSetMusicAndEffectVolumeAndShowThemAgain() throws Exception {
		GameDriver game = GameDriver.start("127.0.0.1", GameDriver.startServer(dir.getRoot()));
		GameManager manager = GameManager.getIntance();
		game.tap("121"); // 设置
		game.waitFor("146");
		game.tap(510, 249); // the music bar's second segment
		game.tap(440, 349); // the lit first segment of the effect bar: mute
		game.frames(1);
		// The second music segment gives 0.5, and tapping the lit first effect segment gives 0.
		assertEquals(0.5f, manager.getVolume(), 0);
		assertEquals(0.5f, manager.getCurMusic().getVolume(), 0);
		assertEquals(0, manager.getEffect(), 0);
		game.tap(936, 24);
		game.settle();
		game.tap("121");
		game.waitFor("146");
		String shown = game.describe();
		// Reopened, the panel draws its bars from the stored volumes, so the segments sit where
		// the earlier taps left them.
		assertTrue(shown, shown.contains("151 at 490,235") && shown.contains("152 at 560,235") && shown.contains("148 at 420,335"));
	}

	@Test
	public void talkingToATownsmanShowsHisLine() throws Exception {
		GameDriver game = town();
		game.tap(240, 200); // 西陵袖, NPC 1
		game.waitFor("我只是希望，在少昊殿下最艰难时，有人能扶他一把。");
		game.tap("离开");
		// The talk panel closes over several frames; up to 100 are run before asserting it is
		// gone.
		for (int i = 0; i < 100 && game.find("离开") != null; i++) {
			game.frames(1);
		}
		assertNull(game.find("离开"));
	}

	@Test
	public void clockShowsTheExtraStamina() throws Exception {
		GameDriver game = town();
		game.tap("409");
		game.waitFor("剩余额外体力20点");
		game.tap("409");
		game.frames(1);
		assertNull(game.find("剩余额外体力20点"));
	}

	@Test
	public void worldChatGoesToTheOthersAndBringsTheirLines() throws Exception {
		GameDriver game = town();
		Client other = GameDriver.player(port, "other", 1, 1);
		LoginTest.Pushes pushes = new LoginTest.Pushes();
		other.regist(pushes);
		game.tap("271"); // opens the chat list
		// Rows are input and expected toast: empty text, a banned word, then text longer than the
		// limit the toast names.
		String[][] lines = { { "", "请至少输入一个字符" }, { "卖外挂", "您输入的内容包含敏感词" }, { "一二三四五六七八九十一二三四五六七", "您发送的消息不能超过16个字节" } };
		for (String[] l : lines) {
			game.tap(50, 515);
			game.type(l[0]);
			game.tap("268"); // send
			game.waitToast(l[1]);
		}
		game.tap(50, 515);
		game.type("大家好");
		game.tap("268");
		game.waitFor("大家好");
		String nick = Singleton.getIntance().getUserData().user_nickname;
		// The other player receives the line as nick:text; poll waits up to 5 seconds and yields
		// null if nothing arrives, failing the assert.
		assertEquals(nick + ":大家好", pushes.got.poll(5, TimeUnit.SECONDS));
		other.send("chat", new JSONObject().put("user_name", "other").put("content", "你好"));
		game.waitFor("你好");
		// Both the pushed text and the sender's name show in the game's chat.
		game.waitFor("other");
		other.close();
	}

	@Test
	public void worldMapTakesToOpenTownsAndMaps() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		GameDriver.player(port, "traveller", 1, 30).close(); // the second town opens after mission 27
		GameDriver game = GameDriver.town(port, "traveller");
		game.tap("97"); // 地图
		game.tap("338"); // the third town, after mission 63
		game.waitToast("剧情尚未解锁");
		game.tap("339"); // a map
		game.waitFor("冰岩洞");
		assertTrue(game.dialogs().get(game.dialogs().size() - 1) instanceof ZhuxianFBScreen);
		game.tap(936, 24);
		game.tap("337"); // the second town
		game.waitForScreen(HomeScreen.class);
		assertEquals(2, Singleton.getIntance().getUserData().city);
		game.waitFor("衣秀秀"); // N201
		assertEquals(2, Stored.read(port, "traveller").getJSONObject("user").getInt("city"));
	}

	@Test
	public void serverGivesStaminaAndANewDaysExtraStamina() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is saved and restored in finally; Etc/GMT+12 is twelve hours behind
		// UTC, so moving to Etc/GMT-14, fourteen ahead, changes the local date and the game sees a
		// new day.
		TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
		try {
			GameDriver game = town("tiliseconds=1");
			UserData user = Singleton.getIntance().getUserData();
			// With tiliseconds=1 the test runs at most 300 frames for stamina to reach 110.
			for (int i = 0; i < 300 && user.getUser_tili() < 110; i++) {
				game.frames(1);
			}
			assertTrue(user.getUser_tili() >= 110); // a new player's 100 and two pushes
			// Only the local extra stamina is zeroed; the new day must bring it back to 20.
			user.setUser_tili2(0); // as if spent
			TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14")); // another date: a new day
			for (int i = 0; i < 300 && user.getUser_tili2() == 0; i++) {
				game.frames(1);
			}
			assertEquals(20, user.getUser_tili2());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void pauseMutesBehindItsDialogAndResumeGoesOn() throws Exception {
		final GameDriver game = town();
		// Without this thread, controller.pause on the test thread would wait for a frame that
		// nothing draws; the thread stops once the game reports paused, and join waits for that.
		Thread gl = new Thread(new Runnable() { // AndroidGraphics.pause waits for a frame
			public void run() {
				while (!Singleton.getIntance().isPause()) {
					game.host.frame();
				}
			}
		});
		gl.start();
		game.controller.pause();
		gl.join();
		// Runs the main looper's queued work so the pause dialog is actually shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PauseDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, GameManager.getIntance().getVolume(), 0);
		assertEquals(0, GameManager.getIntance().getEffect(), 0);
		game.controller.resume();
		// After resume, the dialog's next button ends the pause; one frame lets the game apply it
		// before volumes are checked back at 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.next_imgbtn).performClick();
		game.frames(1);
		assertFalse(Singleton.getIntance().isPause());
		assertEquals(1, GameManager.getIntance().getVolume(), 0);
		assertEquals(1, GameManager.getIntance().getEffect(), 0);
	}
}
