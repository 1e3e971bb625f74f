package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.ui.ExpProgress;

import java.util.List;

import org.evdevel.xzxy.fights.WarScreen;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.screens.ZhuxianFBScreen;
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

	@Test
	public void storyStageWonFinishesTheMission() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "p", 1, 3000, 2, 1, 3, 0); // mission 2 (通过冰岩洞第4关) under way, stages 1-3 passed
		GameDriver game = GameDriver.town(port, "p");
		game.tap("冰岩洞异动"); // the mission panel: walk to the teleporter, the stage list
		game.tap("193", 3); // stage 4, the lit tile
		game.waitFor("216");
		assertTrue(game.screen() instanceof WarScreen);
		game.tap("暂停");
		game.tap("声音开");
		game.waitFor("声音关");
		game.tap("音效开");
		game.waitFor("音效关");
		game.tap("回到游戏");
		game.waitFor("获得80铜钱"); // played to the end: SpoilsDialog
		game.waitFor("经验+35");
		game.tap("确定");
		game.waitFor("冰岩洞异动(完成)");
		assertTrue(game.screen() instanceof HomeScreen);
		Stored.assertUser(port, "p", "user_progress=4 user_mission_status=2 user_mcoin=10080 user_tili2=15 user_exp=3035");
	}

	/** A list of two dungeons points at the current stage in the second one: the arrow on its row, its tile alone lit. */
	@Test
	public void aListOfTwoDungeonsPointsAtTheStageInTheSecond() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "p", 1, 3000, 2, 1, 25, 0); // stage 26, 忘忧谷's 6th, the current one
		final GameDriver game = GameDriver.town(port, "p");
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				new ZhuxianFBScreen(0, 1).show(game.screen().getGameStage());
			}
		});
		game.waitFor("364"); // the arrow
		game.frames(60); // a slide of the arrow, which lights the tile it points at
		List<Actor> lit = game.findAll("194");
		assertEquals(1, lit.size());
		float[] arrow = GameDriver.bounds(game.find("364")), tile = GameDriver.bounds(lit.get(0));
		assertEquals(tile[1], arrow[1], 173 / 2);
	}

	@Test
	public void bossUnlockedByProgressIsLostToTheEnd() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "p", 2, 30000, 26, 0, 20, 0); // level 10, stage 20 passed: the first boss only
		GameDriver game = GameDriver.town(port, "p");
		game.tap("83"); // the boss button
		game.tap("禺疆"); // locked
		game.frames(30);
		assertTrue(game.screen() instanceof HomeScreen);
		game.tap("涂山女娇");
		game.waitForScreen(WarScreen.class); // the boss fight opens
		game.waitFor("164", 120); // the LoseDialog, once its random course has played out, however long it takes
		game.tap("164");
		game.waitFor("任务清单");
		assertTrue(game.screen() instanceof HomeScreen);
		Stored.assertUser(port, "p", "user_tili2=15 user_progress=20 user_mcoin=10000 user_exp=30000");
	}

	@Test
	public void leftFightGivesNothingPassedStageNoProgressAndNoStaminaNoFight() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "p", 3, 3000, 2, 1, 3, 110); // 10 stamina: two fights
		GameDriver game = GameDriver.town(port, "p");
		game.tap("冰岩洞异动");
		game.tap("193", 3); // stage 4
		game.tap("暂停");
		game.tap("退出战斗");
		game.waitFor("冰岩洞异动(已接)");
		game.tap("冰岩洞异动");
		game.tap("193", 1); // stage 2, passed before
		game.waitFor("216");
		assertTrue(game.screen() instanceof WarScreen);
		game.tap("216"); // 跳过
		game.frames(5);
		assertTrue(game.find("获得60铜钱") != null);
		game.tap("确定");
		game.waitFor("冰岩洞异动(已接)");
		game.tap("冰岩洞异动");
		game.tap("193", 3);
		game.waitToast("您的体力不足，不能进行战斗!");
		Stored.assertUser(port, "p", "user_tili=0 user_progress=3 user_mission_status=1 user_mcoin=10060");
	}

	/** After the last mission (ids above 95 have no script) a won stage still gives its copper. */
	@Test
	public void wonStagesDropGoesToTheBagAndShowsItsTooltip() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "p", 1, 3000, 96, 1, 3, 0);
		GameDriver game = GameDriver.town(port, "p");
		final JSONObject stage = new JSONObject().put("design", "001,1").put("reward", "1013,1,50,20"); // a sure drop
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				GameManager.getIntance().change(new WarScreen(stage), LoadType.DISS_LOAD, 2, true);
			}
		});
		game.waitForScreen(WarScreen.class);
		game.tap("216"); // 跳过
		game.tap("1013"); // the dropped helmet on the SpoilsDialog
		game.waitFor("名称:" + HeroJobsTest.name(1013));
		JSONArray bag = Stored.read(port, "p").getJSONObject("bag").getJSONArray("arrayNonE");
		assertEquals(1, bag.length());
		assertEquals(1013, bag.getJSONObject(0).getInt("goods_id"));
		Stored.assertUser(port, "p", "user_mcoin=10050");
	}

	@Test
	public void sweepRunsTheRoundsTheStaminaAllows() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "p", 1, 50000, 2, 1, 3, 108); // 12 stamina left
		GameDriver game = GameDriver.town(port, "p");
		game.tap("冰岩洞异动");
		game.waitFor("194");
		game.tap("169", 2); // 扫荡 on stage 3
		game.waitFor("普通冰狐*1,普通九尾狐*1,"); // stage 3's monsters
		game.tap("\"\""); // the check box of 扫荡 (rounds)
		game.tap("jiantoufan-up");
		game.waitFor("轮需体力10点");
		game.tap("jiantoufan-up");
		assertTrue(game.describe().contains("toast: 抱歉,您的体力值最多只能进行2轮"));
		game.tap("169");
		game.waitFor("第2次战斗");
		game.tap("详情");
		game.waitFor("关闭");
		game.tap("关闭");
		game.tap("close-up");
		game.waitFor("\"10140\""); // the copper shown
		// level 12's bar: (50060 - 46200) of the level's 13400 exp
		assertEquals(28, ((ExpProgress) game.screen().getGameStage().getRoot().findActor("experience")).getPercent(), 0);
		Stored.assertUser(port, "p", "user_tili=2 user_mcoin=10140 user_exp=50060 user_progress=3");
	}
}
