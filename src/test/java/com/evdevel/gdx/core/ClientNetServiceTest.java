package com.evdevel.gdx.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdevel.login.LoginTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.evdevel.xmqt.GameDriver;
import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The server's pushes as the client's net service takes them (no natives needed). */
public class ClientNetServiceTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	/** tili adds 5 stamina, ewaitili makes the extra stamina 20; chongzhi code 0 credits what was paid for by its type, code 1 only tells. */
	@Test
	public void pushesGiveStaminaAndCreditWhatWasPaidFor() throws Exception {
		List<String> toasts = new ArrayList<String>();
		ClientNetService net = LoginTest.game(GameDriver.startServer(dir.getRoot()), toasts).controller;
		UserData user = new UserData();
		Singleton.getIntance().setUserData(user);
		user.setUser_tili(100);
		user.setUser_tili2(3);
		String[] pushes = { "tili {}", "ewaitili {}", "chongzhi {code:0,data:{type:'mcoin',val:100}}", "chongzhi {code:0,data:{type:'hcoin',val:10}}",
				"chongzhi {code:0,data:{type:'tili2',val:30}}", "chongzhi {code:0,data:{type:'beibao'}}", "chongzhi {code:1,status:'3',data:{}}" };
		for (String push : pushes) {
			String[] p = push.split(" ", 2);
			net.messageReceived(null, "{do:'" + p[0] + "',param:" + p[1] + "}");
		}
		assertEquals(Arrays.asList("购买成功,获得铜钱100", "购买成功,获得元宝10", "购买成功,获得额外体力30", "购买成功，装备已经放入背包，请查收", "错误3"), toasts);
		assertEquals("105 50 100 10", user.getUser_tili() + " " + user.getUser_tili2() + " " + user.getUser_mcoin() + " " + user.getUser_hcoin());
	}

	/** A post the server leaves unanswered times out with no result, and the player is told. */
	@Test
	public void unansweredPostTellsThePlayer() throws Exception {
		List<String> toasts = new ArrayList<String>();
		ClientNetService net = LoginTest.game(GameDriver.startServer(dir.getRoot()), toasts).controller;
		net.setTimerout(300);
		assertNull(net.post("nosuchurl", 0));
		assertEquals(Arrays.asList("请求超时,请重试"), toasts);
	}
}
