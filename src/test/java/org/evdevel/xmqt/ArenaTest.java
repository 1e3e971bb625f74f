package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.fights.PKScreen;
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
	public void rankRewardOnceAndAChallengeWonClimbsTheLadder() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "r", 3, 0, 1, 0, 0, 0); // first on the ladder
		Stored.player(port, "p", 1, 50000, 21, 0, 4, 0);
		GameDriver game = GameDriver.town(port, "p");
		game.tap("80"); // 竞技场
		game.waitFor("排名:2");
		game.tap("19"); // the rank reward
		game.waitFor("已领取");
		game.tap("19");
		String shown = game.describe();
		assertTrue(shown, shown.contains("toast: 领取成功,获得铜钱4900\ntoast: 现在不可领取奖励"));
		game.tap("\"r\""); // the opponent
		game.waitFor("是否进行竞技?");
		game.tap("确定");
		game.waitFor("216");
		assertTrue(game.screen() instanceof PKScreen);
		game.waitFor("获得20声望");
		game.tap("确定");
		game.waitFor("任务清单");
		JSONObject user = Stored.read(port, "p").getJSONObject("user");
		assertEquals(14900, user.getInt("user_mcoin"));
		assertEquals(20, user.getInt("user_shengwang"));
		assertEquals(1, user.getInt("user_win"));
		assertEquals(15, user.getInt("user_tili2"));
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
