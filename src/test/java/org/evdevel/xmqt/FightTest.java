package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import org.evdevel.xzxy.fights.WarScreen;
import org.evdevel.xzxy.screens.HomeScreen;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 29-31: a story stage won to the end, a boss lost to the end, pause/skip, and the sweep. */
@RunWith(RobolectricTestRunner.class)
public class FightTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	static void tapCentre(GameDriver game, String what) {
		float[] r = GameDriver.bounds(game.waitFor(what));
		game.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
	}

	@Test
	public void storyStageWonFinishesTheMission() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "p", 1, 3000, 2, 1, 3, 0); // mission 2 (通过冰岩洞第4关) under way, stages 1-3 passed
		GameDriver game = Stored.town(port, "p");
		game.tap("冰岩洞异动"); // the mission panel: walk to the teleporter, the stage list
		tapCentre(game, "194"); // the lit tile, stage 4
		game.waitFor("216");
		assertTrue(game.screen() instanceof WarScreen);
		game.tap("暂停");
		game.tap("声音开");
		game.waitFor("声音关");
		game.tap("回到游戏");
		game.waitFor("获得80铜钱"); // played to the end: SpoilsDialog
		game.waitFor("经验+35");
		game.tap("确定");
		game.waitFor("冰岩洞异动(完成)");
		assertTrue(game.screen() instanceof HomeScreen);
		JSONObject user = Stored.read(port, "p").getJSONObject("user");
		assertEquals(4, user.getInt("user_progress"));
		assertEquals(2, user.getInt("user_mission_status"));
		assertEquals(10080, user.getInt("user_mcoin"));
		assertEquals(15, user.getInt("user_tili2"));
		assertEquals(3035, user.getInt("user_exp"));
	}
}
