package com.evdevel.xzxy.exp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;
import com.evdevel.login.Login;
import com.evdevel.login.LoginTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.evdevel.xmqt.GameDriver;
import org.evdevel.xmqt.Stored;
import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CutTili as a stage, a sweep or a PK calls it, logged in at the server stand-in (no natives needed). */
public class CutTiliTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	private static String tili(UserData user) {
		return user.getUser_tili() + " " + user.getUser_tili2();
	}

	/** The extra stamina goes first, then the stamina; short of both, a toast and nothing spent. */
	@Test
	public void extraStaminaGoesFirstAndShortStaminaIsRefused() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		List<String> toasts = new ArrayList<String>();
		GameManager game = Login.game = LoginTest.game(port, toasts);
		Stored.player(port, "t", 1, 0, 1, 0, 0, 0);
		Login.login("t", "pw", new Login.ILogin() {
			public void Login_Success(JSONObject json) {
			}

			public void Login_Fail(JSONObject json) {
			}
		});
		UserData user = Singleton.getIntance().getUserData();
		assertEquals("100 20", tili(user)); // a new player's, from login
		assertTrue(CutTili.cuttili());
		assertEquals("100 15", tili(user));
		assertTrue(CutTili.cuttili(20)); // the last 15 extra and 5 more
		assertEquals("95 0", tili(user));
		assertFalse(CutTili.cuttili(96));
		assertEquals(Arrays.asList("您的体力不足，不能进行战斗!"), toasts);
		assertEquals("95 0", tili(user));
		// the server was sent the same split
		JSONObject login = (JSONObject) game.controller.post("login", new JSONObject().put("user_loginname", "t").put("user_password", "pw"));
		JSONObject stored = login.getJSONObject("data").getJSONObject("user");
		assertEquals("95 0", stored.getInt("user_tili") + " " + stored.getInt("user_tili2"));
	}
}
