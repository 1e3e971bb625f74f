package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evdevel.xzxy.actor.AI;

import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.screens.HomeScreen;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: story missions taken from the mission panel, talked through and handed in. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static void talk(GameDriver game, String... buttons) {
		for (String b : buttons) {
			game.tap(b);
		}
	}

	@Test
	public void firstMissionFromPanelToHandInGivesItsReward() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "p", 2, 0, 1, 0, 0, 0);
		GameDriver game = GameDriver.town(port, "p");
		game.tap("初到青丘(可接)"); // walks to 青丘长老
		talk(game, "可接任务", "接受任务"); // walks on to 少昊
		talk(game, "已接任务", "完成对话");
		game.waitFor("初到青丘(已完成)");
		talk(game, "完成任务", "上交任务");
		game.waitFor("冰岩洞异动(可接)");
		int ai = 0;
		for (Actor a : ((Group) game.screen().getBackStage().getActors().get(0)).getChildren()) {
			ai += a instanceof AI ? 1 : 0;
		}
		assertEquals(3, ai); // the town's roaming players, not added again with the new mission
		game.waitFor("85"); // the bag button flies in
		game.waitFor("10240");
		JSONObject p = Stored.read(port, "p");
		assertEquals(2, p.getJSONObject("user").getInt("user_mission_id"));
		assertEquals(10240, p.getJSONObject("user").getInt("user_mcoin"));
		assertEquals(108, p.getJSONObject("user").getInt("user_exp"));
		JSONArray bag = p.getJSONObject("bag").getJSONArray("arrayNonE");
		assertEquals(1, bag.length());
		assertEquals(1009, bag.getJSONObject(0).getInt("goods_id")); // the pipa of role 2
	}

	@Test
	public void missionInAnotherTownOpensTheWorldMapOnly() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "p", 1, 30000, 28, 0, 60, 0); // 禺疆, taken from 少昊 in the second town
		GameDriver game = GameDriver.town(port, "p");
		Role player = ((HomeScreen) game.screen()).findRole(0);
		float x = player.getX();
		game.tap("禺疆(可接)");
		game.waitFor("337"); // the world map's second town
		game.frames(5);
		assertNull(game.find("365")); // no walk to this town's NPC 4
		assertEquals(x, player.getX(), 0);
	}

	@Test
	public void recruitingMissionIsDoneByRecruiting() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		Stored.player(port, "p", 1, 0, 9, 2, 0, 0);
		GameDriver game = GameDriver.town(port, "p");
		game.tap("不打不相识(完成)");
		talk(game, "完成任务", "上交任务"); // unlocks 涂山女娇 and the arena
		game.tap("招募涂山女娇(可接)");
		talk(game, "可接任务", "接受任务"); // walks to 酒馆-李小六
		game.tap("\"招募\""); // the button, not the mission's name
		game.waitFor("涂山女娇");
		game.tap("\"招募\"", 0); // 涂山女娇's
		game.waitFor("已招募");
		game.tap("close-up");
		game.tap("招募涂山女娇(已完成)");
		talk(game, "完成任务", "上交任务");
		game.waitFor("长老的考验(可接)");
		JSONObject p = Stored.read(port, "p");
		assertEquals(11, p.getJSONObject("user").getInt("user_mission_id"));
		assertEquals(10000 + 560 - 1000 + 600, p.getJSONObject("user").getInt("user_mcoin"));
		assertEquals("H021", p.getJSONObject("extra").getJSONArray("heros").getJSONObject(1).getString("hero_class"));
	}
}
