package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.fights.PKScreen;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 32 and 33: the arena (rank reward, a challenge fought out) and the rank list. */
@RunWith(RobolectricTestRunner.class)
public class ArenaTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void rankRewardOnceAndChallengesLostAndWon() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "r", 3, 0, 1, 0, 0, 0); // first on the ladder
		Stored.player(port, "s", 2, 900000, 1, 0, 0, 0); // second, level 30
		Stored.player(port, "p", 1, 50000, 21, 0, 0, 0); // no stage passed: a PK win is no story progress
		GameDriver game = GameDriver.town(port, "p");
		int zhanli = Singleton.getIntance().getUserData().zhanli;
		game.tap("80"); // 竞技场
		game.waitFor("排名:3");
		game.tap("19"); // the rank reward
		game.waitFor("已领取");
		game.tap("19");
		String shown = game.describe();
		assertTrue(shown, shown.contains("toast: 领取成功,获得铜钱4800\ntoast: 现在不可领取奖励"));
		challenge(game, "s");
		game.tap("164"); // LoseDialog
		assertEquals(zhanli, Singleton.getIntance().getUserData().zhanli); // the HUD's 战力 is still the player's own
		game.tap("80");
		game.waitFor("失败"); // the history: 不久前,你挑战s,你失败了,现排名3!
		challenge(game, "r");
		game.waitFor("获得20声望");
		game.tap("确定");
		game.waitFor("日常任务");
		Stored.assertUser(port, "p", "user_mcoin=14800 user_shengwang=30 user_win=1 user_lose=1 user_tili2=10 user_progress=0 user_mission_status=0");
	}

	private static void challenge(GameDriver game, String name) {
		game.tap("\"" + name + "\"");
		game.waitFor("是否进行竞技?");
		game.tap("确定");
		game.waitForScreen(PKScreen.class);
	}

	private static String row(GameDriver game, String name) {
		StringBuilder row = new StringBuilder();
		for (Actor a : game.waitFor("\"" + name + "\"").getParent().getChildren()) {
			row.append(((Label) a).getText()).append(' ');
		}
		return row.toString();
	}

	@Test
	public void rankListShowsTheLadder() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "r", 3, 3000, 1, 0, 0, 0);
		Stored.player(port, "p", 1, 0, 21, 0, 4, 0);
		GameDriver game = GameDriver.town(port, "p");
		game.tap("92"); // 排行
		assertEquals("1 r 5 0 0% 0 ", row(game, "r")); // rank, name, level, wins, win rate, streak
		assertEquals("2 p 1 0 0% 0 ", row(game, "p"));
	}
}
