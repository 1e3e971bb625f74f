package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.mina.client.Client;

import mm.purchasesdk.Purchase;

import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 36 to 40 (daily tasks, the online reward, the zhaocai talisman, the store, buying with real
 * money) against the server stand-in; a new player there has 10000 铜钱 and 50 元宝, at mission 30.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardShopTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private int port;

	private GameDriver town(int... buys) throws Exception {
		port = GameDriver.startServer(dir.getRoot());
		Client c = GameDriver.player(port, "me", 1, 30);
		for (int i = 0; i < buys.length; i += 3) {
			c.post("buyItem", new JSONObject().put("equip", buys[i]).put("money", buys[i + 1]).put("type", buys[i + 2]));
		}
		return GameDriver.town(port, "me");
	}

	/** The player as the server keeps it (logging in sends the game offline). */
	private JSONObject stored() throws Exception {
		Client c = GameDriver.player(port, "me", 1, 30);
		return ((JSONObject) c.post("login", new JSONObject().put("user_loginname", "me").put("user_password", "pw"))).getJSONObject("data")
				.getJSONObject("user");
	}

	private static UserData user() {
		return Singleton.getIntance().getUserData();
	}

	@Test
	public void claimADoneDailyTask() throws Exception {
		GameDriver game = town(1039, 500, 0); // today's stamina bought: task 0 done
		game.tap("日常任务");
		game.waitFor("已完成(1/1)");
		game.tap("168", 0); // 领取 of task 0
		game.waitToast("领取成功,获得铜钱500");
		game.waitFor("214"); // the list reloaded: task 0 claimed
		assertEquals(10000, user().getUser_mcoin());
		assertEquals(10000, stored().getInt("user_mcoin"));
	}

	@Test
	public void claimTheOnlineReward() throws Exception {
		GameDriver game = town();
		game.tap("82"); // 在线奖励
		game.waitFor("恭喜你获得1000铜钱!");
		game.tap("确定");
		game.waitToast("您已成功领取1000铜钱!");
		game.waitFor("\"11000\""); // the copper shown, exactly
		assertNull(game.find("82"));
		JSONObject user = stored();
		assertEquals(11000, user.getInt("user_mcoin"));
		assertEquals(0, user.getInt("daily2"));
	}

	@Test
	public void useTheZhaocaiTalisman() throws Exception {
		GameDriver game = town();
		game.tap("81"); // 招财
		game.waitFor("可获得5000铜钱。");
		game.tap("18"); // 领取
		game.waitToast("您已成功领取5000铜钱!");
		for (int i = 0; i < 300 && game.find("81") != null; i++) {
			game.frames(1); // the claim goes on after its toast
		}
		assertNull(game.find("81"));
		game.waitFor("\"15000\""); // the copper shown
		game.waitFor("\"48\"");
		JSONObject user = stored();
		assertEquals(15000, user.getInt("user_mcoin"));
		assertEquals(48, user.getInt("user_hcoin"));
		assertEquals(0, user.getInt("daily1"));
	}

	@Test
	public void buyInTheStore() throws Exception {
		GameDriver game = town();
		game.tap("88"); // 商城
		game.waitFor("铜钱价格:");
		game.tap("14"); // 购买 (铜钱) the preselected 开山锤, 200
		game.waitFor("是否购买开山锤?");
		game.tap("购买");
		game.waitToast("购买成功!");
		game.waitFor("\"9800\""); // the copper shown, exactly
		game.tap("1002");
		game.waitFor("裂石锤");
		game.tap("14");
		game.waitFor("是否购买裂石锤?");
		game.tap("购买");
		game.waitToast("购买成功!");
		game.waitFor("\"7800\"");
		game.tap("31"); // 体力包: 小体力丹 preselected, 500
		game.tap("14");
		game.tap("购买");
		game.waitToast("购买成功!");
		game.waitFor("\"7300\"");
		game.tap("close-up"); // X: a new town
		game.waitFor("日常任务");
		assertTrue(game.screen() instanceof HomeScreen);
		game.waitFor("\"7300\"");
		assertEquals(7300, stored().getInt("user_mcoin"));
		JSONArray bag = (JSONArray) ((JSONObject) GameDriver.player(port, "me", 1, 30).post("getBag", new JSONObject())).get("arrayNonE");
		assertEquals("1001 1002 1039", HeroJobsTest.goods(bag));
	}

	/** Only a test makes the billing stand-in answer paid. */
	@Test
	public void buyWithMoneyIsCreditedOnlyWhenPaid() throws Exception {
		GameDriver game = town();
		game.tap("88"); // 商城
		game.tap("32"); // 礼包
		game.waitFor("6.0元");
		game.tap("17"); // 购买 (RMB)
		game.tap("12"); // 充值
		game.waitFor("10锭元宝");
		game.tap("17", 1); // 10锭元宝 (after the store's own 17)
		game.frames(10);
		assertEquals(50, user().getUser_hcoin());
		try {
			Purchase.orderCode = 102;
			game.tap("17", 1);
			game.waitToast("购买成功,获得元宝10");
		} finally {
			Purchase.orderCode = Purchase.ORDER_UNPAID;
		}
		game.waitFor("\"60\""); // the 元宝 shown, exactly
		assertEquals(60, user().getUser_hcoin());
		assertEquals(60, stored().getInt("user_hcoin"));
	}

	@Test
	public void shortOfYuanbaoTheTalismanAndTheStoreRefuse() throws Exception {
		GameDriver game = town(1042, 50, 1); // all 50 元宝 on a potion
		game.tap("81"); // 招财
		game.tap("18");
		game.waitToast("您的元宝数不足!");
		game.tap("88"); // 商城
		game.tap("1004"); // 100 元宝
		game.waitFor("元宝价格:");
		game.tap("13"); // 购买 (元宝)
		game.tap("购买");
		game.waitToast("余额不足,请充值后再来购买!");
		JSONObject user = stored();
		assertEquals(10000, user.getInt("user_mcoin"));
		assertEquals(1, user.getInt("daily1"));
	}
}
