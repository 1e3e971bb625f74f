package org.evdevel.xmqt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import java.net.ServerSocket;

import org.apache.mina.core.session.IoSession;

import org.evdevel.xzxy.dialog.RegisterDialog;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.screens.MenuScreen;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 1-10: connecting, the ways into an account, and the ways out of it. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Sessions the server has bound to a player: logged in and not gone offline. */
	static int loggedIn() throws Exception {
		int n = 0;
		for (IoSession s : GameDriver.serverSessions()) {
			// Only a session carrying a "uid" attribute counts; one that is connected but not
			// logged in, or has logged out, adds 0. With two sessions, one holding a uid, the
			// result is 1.
			n += s.getAttribute("uid") == null ? 0 : 1;
		}
		return n;
	}

	@Test
	public void withNoServerTheGameSaysSoAndReconnectsOnRequest() throws Exception {
		// Binding port 0 gets a free port from the system; closing it leaves a port nobody listens
		// on, so the game's first connection fails.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		GameDriver game = GameDriver.start("127.0.0.1", port);
		game.waitToast("网络无链接，请确定网络是否连通！");
		game.tap("117"); // 开始
		game.tap("126"); // 快速注册 while disconnected
		game.waitFor("连接服务器失败请重试!");
		// The server comes up on that same port only after the failure was shown, so "重新连接"
		// reaches it without restarting the game.
		GameDriver.startServer(dir.getRoot(), "port=" + port);
		game.tap("重新连接");
		game.tap("126");
		game.tap("确定");
		game.waitFor("91");
		assertTrue(game.screen() instanceof HomeScreen);
	}

	@Test
	public void aDroppedSessionLeadsBackToTheMenu() throws Exception {
		GameDriver game = GameDriver.start("127.0.0.1", GameDriver.startServer(dir.getRoot()));
		for (IoSession s : GameDriver.serverSessions()) {
			// Closing every session from the server side stands in for a dropped network;
			// close(true) does not wait for pending writes.
			s.close(true);
		}
		game.waitFor("网络断开，请重新登录!");
		game.tap("确定");
		game.waitForScreen(MenuScreen.class);
	}

	@Test
	public void quickLoginUsesTheSavedAccount() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		GameDriver game = GameDriver.start("127.0.0.1", port);
		game.tap("117");
		game.tap("124"); // 快速登陆
		// Nothing is saved yet, so quick login is refused; the account is then made on the server
		// and its name and password are stored through setInfo before the second try.
		game.waitToast("未获取您的用户名或密码，请注册！");
		GameDriver.player(port, "saved", 1, 1).close();
		game.activity.setInfo("saved", "pw");
		game.tap("124");
		game.waitFor("91");
		assertEquals("saved", Singleton.getIntance().getUserData().user_loginname);
	}

	@Test
	public void loginDialogWantsNameAndPasswordAndKeepsThem() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		GameDriver.player(port, "typed", 1, 1).close();
		GameDriver game = GameDriver.start("127.0.0.1", port);
		game.tap("117");
		game.tap("125"); // 用户登陆
		// Tapped with both fields empty; the name is checked before the password, so the toasts
		// arrive in that order.
		game.tap("376"); // 登陆
		game.waitToast("用户名不能为空!");
		game.tap(541, 245);
		game.type("typed");
		game.tap("376");
		game.waitToast("密码不能为空!");
		game.tap(541, 295);
		game.type("pw");
		game.tap("376");
		game.waitFor("91");
		// The dialog's name and password are kept as the saved login once it succeeds.
		assertArrayEquals(new String[] { "typed", "pw" }, (String[]) game.activity.getInfo());
	}

	@Test
	public void quickRegistrationShowsTheNewAccountAndKeepsIt() throws Exception {
		GameDriver game = GameDriver.start("127.0.0.1", GameDriver.startServer(dir.getRoot()));
		game.tap("117");
		game.tap("126"); // 快速注册
		game.waitFor("快速注册成功");
		String[] saved = (String[]) game.activity.getInfo();
		// The message must hold the very name and password getInfo returns, so what is shown and
		// what is saved agree.
		game.waitFor("快速注册成功\n您的用户名:【" + saved[0] + "】\n您的密码：【" + saved[1] + "】");
		game.tap("确定");
		game.waitFor("日常任务");
		assertEquals(saved[0], Singleton.getIntance().getUserData().user_loginname);
	}

	@Test
	public void registrationRefusesUnequalPasswords() throws Exception {
		GameDriver game = GameDriver.start("127.0.0.1", GameDriver.startServer(dir.getRoot()));
		game.fillRegistration("hero", "pw1", "pw2", "青云");
		game.tap("160"); // 确定
		game.waitToast("两次密码不一致！");
		// The refusal leaves the registration dialog open rather than going on.
		assertTrue(game.dialogs().get(0) instanceof RegisterDialog);
	}

	@Test
	public void eachRolePortraitShowsItsDescription() throws Exception {
		GameDriver game = GameDriver.start("127.0.0.1", GameDriver.startServer(dir.getRoot()));
		game.fillRegistration("hero", "pw", "pw", "青云");
		game.tap("160");
		game.tap("100"); // the third portrait
		game.waitFor("鬼方刺客：鬼方人士,善疾行,多穿黑衣,武器为剑.");
		game.tap("98");
		game.waitFor("九黎武者：出生于蛮荒九黎之地,体魄强健魁梧,武器为锤.");
		// Choosing another portrait replaces the earlier description instead of adding to it.
		assertNull(game.find("鬼方刺客"));
	}

	@Test
	public void returningToTheMainMenuGoesOffline() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		GameDriver.player(port, "p", 1, 1).close();
		GameDriver game = GameDriver.town(port, "p");
		assertEquals(1, loggedIn());
		game.tap("91"); // 菜单
		game.tap("141"); // 返回主菜单
		game.tap("是");
		game.waitForScreen(MenuScreen.class);
		assertEquals(0, loggedIn());
	}

	@Test
	public void exitAsksThenGoesOfflineAndEnds() throws Exception {
		GameDriver game = GameDriver.start("127.0.0.1", GameDriver.startServer(dir.getRoot()));
		game.tap("123"); // 退出
		game.waitFor("您确定退出游戏?");
		game.tap("取消");
		game.tap("117");
		game.tap("126");
		game.tap("确定");
		game.waitFor("91");
		game.settle();
		// Before exiting, the game is still running; the later asserts show the exit is what
		// finishes it.
		assertFalse(game.activity.isFinishing());
		game.back();
		game.waitFor("您确定退出游戏?");
		game.tap("确定");
		// The logout reaches the server asynchronously, so frames run, up to 100, until no session
		// holds a uid.
		for (int i = 0; i < 100 && loggedIn() > 0; i++) {
			game.frames(1);
		}
		assertEquals(0, loggedIn());
		assertTrue(game.activity.isFinishing());
		// ShadowProcess records that the game killed its own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aLoginElsewhereSendsTheGameBackToTheMenu() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		GameDriver.player(port, "p", 1, 1).close();
		GameDriver game = GameDriver.town(port, "p");
		// Logging in as "p" from another client makes the server tell the game's session that the
		// account is in use elsewhere.
		Stored.read(port, "p"); // a login elsewhere
		game.waitFor("你已在别处登录，请切换账号!");
		game.tap("确定");
		game.waitForScreen(MenuScreen.class);
	}
}
