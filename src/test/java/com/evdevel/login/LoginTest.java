/*
 * Runs the client's Login flows against a server started by GameDriver.startServer in a temporary
 * folder, through a GameManager with no screens. The static game is also assigned to Login.game.
 * Its proxied BridgeListener appends each showToast text to toasts, which the tests clear and
 * compare. Result implements the three Login callback interfaces and keeps the last success and
 * failure JSON. The tests read these right after each Login call returns, so they rely on the
 * callback coming before the return.
 */
package com.evdevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.ClientNetService;
import com.evdevel.gdx.core.GameManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.evdevel.xmqt.GameDriver;
import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.utils.Singleton;
import org.evdevel.xzxy.utils.Tools;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The client's Login and ClientNetService against the server stand-in
 * (stubs/server) on 127.0.0.1.
 */
public class LoginTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static int port;
	static GameManager game;
	static final List<String> toasts = new ArrayList<String>();

	@BeforeClass
	public static void start() throws Exception {
		// startServer returns the port the server listens on, and game(...) connects to it,
		// asserting that the connection succeeds.
		port = GameDriver.startServer(dir.getRoot());
		game = game(port, toasts);
		// Login.game is set to the shared game before any test calls Login.
		Login.game = game;
	}

	/** A GameManager (no screens) connected to the server at 127.0.0.1:port, whose toasts go to the collection. */
	public static GameManager game(int port, final Collection<String> toasts) {
		GameManager game = new GameManager(null);
		game.setListener((BridgeListener) Proxy.newProxyInstance(LoginTest.class.getClassLoader(), new Class<?>[] { BridgeListener.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						// Only showToast is recorded; every other bridge call returns FALSE for a
						// boolean result and null otherwise.
						if (m.getName().equals("showToast")) {
							toasts.add((String) args[0]);
						}
						return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));
		game.controller = new ClientNetService(game, "127.0.0.1", port);
		// connect("") must succeed, or the fixture fails at once.
		assertTrue(game.controller.connect(""));
		return game;
	}

	static class Result implements Login.ILogin, Login.IRegist, Login.IQuickRegist {
		JSONObject ok, fail;

		public void Login_Success(JSONObject json) {
			ok = json;
		}

		public void Login_Fail(JSONObject json) {
			fail = json;
		}

		public void Regist_Success(JSONObject json) {
			ok = json;
		}

		public void Regist_Fail(JSONObject json) {
			fail = json;
		}

		public void QuickRegist_Success(JSONObject json) {
			ok = json;
		}

		public void QuickRegist_Fail(JSONObject json) {
			fail = json;
		}
	}

	@Test
	public void registerThenLoginWithRightAndWrongPassword() throws Exception {
		Result regist = new Result();
		Login.Regist("hero1", "pw1", "pw1", new JSONObject().put("user_nickname", "青云"), regist);
		int id = regist.ok.getInt("user_id");
		// setRole gives the new user a leader role before login, and its code must be 0.
		JSONObject role = (JSONObject) game.controller.post("setRole", new JSONObject().put("roletype", 2).put("userid", id).put("islead", 1));
		assertEquals(0, role.getInt("code"));

		Result right = new Result();
		// The password is passed with spaces around it and login still succeeds.
		Login.login("hero1", " pw1 ", right);
		JSONObject leader = right.ok.getJSONArray("heros").getJSONObject(0);
		assertEquals("H002", leader.getString("hero_class"));
		assertEquals(1009, leader.getJSONArray("equips").getJSONObject(0).getInt("goods_id"));
		// A successful login stores the user's id and nickname in Singleton's UserData.
		assertEquals(id, Singleton.getIntance().getUserData().user_id);
		assertEquals("青云", Singleton.getIntance().getUserData().user_nickname);
		// every key of login's data.user lands in the player's UserData
		JSONObject user = ((JSONObject) game.controller.post("login", new JSONObject().put("user_loginname", "hero1").put("user_password", "pw1")))
				.getJSONObject("data").getJSONObject("user");
		// Each key of a direct login post is compared, as a string, with the public UserData field
		// of the same name, read by reflection; a key with no such field throws
		// NoSuchFieldException and fails the test.
		for (Iterator<?> it = user.keys(); it.hasNext();) {
			String key = (String) it.next();
			assertEquals(key, user.getString(key), String.valueOf(UserData.class.getField(key).get(Singleton.getIntance().getUserData())));
		}

		Result wrong = new Result();
		Login.login("hero1", "pw2", wrong);
		// With the wrong password only Login_Fail is called, carrying the info text checked next.
		assertNull(wrong.ok);
		assertEquals("用户名或密码错误", wrong.fail.getString("info"));
	}

	/**
	 * Target type for Tools.getObjectByMap, with public fields and setters; on starts true, so a
	 * false result shows the blank value was copied.
	 */
	public static class Flags {
		public boolean on = true;
		public int count;

		public void setOn(boolean on) {
			this.on = on;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/** a blank boolean is copied as false, and the copy goes on to the keys after it */
	@Test
	public void blankBooleanIsCopiedAsFalseAndTheRestStillLand() throws Exception {
		Flags flags = (Flags) Tools.getObjectByMap(new JSONObject("{\"on\":\"\",\"count\":3}"), Flags.class);
		assertFalse(flags.on);
		assertEquals(3, flags.count);
	}

	/** the registration rules, in their order: each refuses with its own toast, and nothing is sent */
	@Test
	public void registrationRulesRefuseInTheirOrder() throws Exception {
		// Each row is name, password, repeat, nickname and expected toast, and each row breaks one
		// rule; the expected list holds only that rule's toast.
		String[][] cases = { // name, password, repeat, nickname, toast
				{ " ", "pw", "pw", "n1", "登录名不能为空!" }, { "gm管理员", "pw", "pw", "n1", "用户名不能含有敏感词!" },
				{ "ok1", "pw", "pw", "官方", "昵称不能含有敏感词!" }, { "名字", "pw", "pw", "n1", "登录名只能为英文、数字或者下划线!" },
				{ "ok1", " ", "pw", "n1", "密码不能为空!" }, { "ok1", "pw", "", "n1", "重复密码不能为空!" },
				{ "ok1", "p-w", "p-w", "n1", "密码只能为英文、数字或者下划线!" }, { "ok1", "pw", "pv", "n1", "两次密码不一致！" } };
		for (String[] c : cases) {
			// toasts is shared across tests, so it is cleared for each case.
			toasts.clear();
			Result r = new Result();
			Login.Regist(c[0], c[1], c[2], new JSONObject().put("user_nickname", c[3]), r);
			assertEquals(Arrays.asList(c[4]), toasts);
			// Both callbacks stay null, because a refused registration answers neither of them.
			assertNull(r.ok);
			assertNull(r.fail);
		}
	}

	/** a post that gets no answer, or a registration without its nickname, answers the failure callback with an info to show */
	@Test
	public void aFailedRequestAnswersTheFailureCallback() throws Exception {
		Result noNickname = new Result();
		// A registration with no user_nickname key gets the failure callback with the same info as
		// a failed post.
		Login.Regist("hero2", "pw2", "pw2", new JSONObject(), noNickname);
		assertEquals("注册失败,请重试", noNickname.fail.getString("info"));
		ClientNetService connected = game.controller;
		game.controller = new ClientNetService(null, "127.0.0.1", port); // never connected: its posts answer null
		try {
			Result login = new Result(), regist = new Result(), quick = new Result();
			Login.login("hero1", "pw1", login);
			Login.Regist("hero3", "pw3", "pw3", new JSONObject().put("user_nickname", "n3"), regist);
			Login.quickRegist(quick);
			assertEquals("登录失败,请重试", login.fail.getString("info"));
			assertEquals("注册失败,请重试", regist.fail.getString("info"));
			assertEquals("快速注册失败,请重试", quick.fail.getString("info"));
		} finally {
			// The connected controller is put back even if an assertion fails, because later tests
			// share game.
			game.controller = connected;
		}
	}

	public static class Pushes {
		public final BlockingQueue<String> got = new ArrayBlockingQueue<String>(10);

		@Request("chat")
		public void chat(@Param("user_name") String name, @Param("content") String content) {
			got.add(name + ":" + content);
		}

		@Request("offline")
		public void offline() {
			got.add("offline");
		}
	}
}
