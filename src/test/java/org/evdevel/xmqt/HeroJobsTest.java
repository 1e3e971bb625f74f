package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.mina.client.Client;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.effects.entity.SkillData;
import org.evdevel.xzxy.screens.PropertyScreen;
import org.evdevel.xzxy.screens.StoreScreen;
import org.evdevel.xzxy.screens.ZhaomuScreen;
import org.evdevel.xzxy.spritedata.entity.Fight;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 19-28 as a player plays them against the server stand-in: the hero's attributes and
 * training, the bag, strengthening and the formation (仙法), recruiting.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroJobsTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static int port;

	@BeforeClass
	public static void server() throws Exception {
		port = GameDriver.startServer(dir.getRoot());
	}

	/** The town of a new player of this role at this mission, after the requests (url, param...) made as it. */
	static GameDriver town(String name, int role, int mission, Object... requests) throws Exception {
		Client c = GameDriver.player(port, name, role, mission);
		for (int i = 0; i < requests.length; i += 2) {
			c.send((String) requests[i], requests[i + 1]);
		}
		c.post("getBag", new JSONObject()); // answered after the sends before it
		c.close();
		return GameDriver.town(port, name);
	}

	/** The player as the server keeps it: its login data (user, extra.heros) and its bag (logging in sends the game offline). */
	static JSONObject stored(String name) throws Exception {
		Client c = GameDriver.player(port, name, 1, 0);
		JSONObject data = ((JSONObject) c.post("login", new JSONObject().put("user_loginname", name).put("user_password", "pw"))).getJSONObject("data");
		data.put("bag", c.post("getBag", new JSONObject()));
		c.close();
		return data;
	}

	static String name(int goods) throws Exception {
		return Singleton.getIntance().equips.equipMap.get(goods).getString("name");
	}

	/** The leader as the server keeps it. */
	static JSONObject leader(JSONObject stored) throws Exception {
		return stored.getJSONObject("extra").getJSONArray("heros").getJSONObject(0);
	}

	static String goods(JSONArray items) throws Exception {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < items.length(); i++) {
			s.append(items.getJSONObject(i).getInt("goods_id")).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void propertyShowsTheLeadersStatsAndATooltipForItsWeapon() throws Exception {
		GameDriver game = town("p19", 2, 1);
		game.tap("84"); // 属性
		HeroData hero = Singleton.getIntance().getHeroDatas().get(0);
		game.waitFor("职业:天音琴师");
		game.waitFor("生命:" + hero.getShengming());
		game.waitFor("体质:" + hero.getTizhi());
		game.waitFor("战力:" + hero.getZhanli());
		game.tap("1009"); // the pipa it starts with
		game.waitFor("名称:" + name(1009));
	}

	@Test
	public void cultivatingTwiceKeepsTheWholeTrainingAsTheServerDoes() throws Exception {
		GameDriver game = town("p20", 1, 8);
		game.tap("84"); // 属性
		game.tap("08"); // 培养 panel
		for (int i = 0; i < 2; i++) {
			game.tap("08"); // 培养 with 普通培养2000铜钱
			game.tap("保存");
			game.waitToast("您的属性已经修改!");
			game.frames(10); // the panel is built again after the toast
		}
		JSONObject stored = stored("p20");
		assertEquals(leader(stored).getString("hero_foster"), Singleton.getIntance().getHeroDatas().get(0).getHero_foster());
		assertEquals(10000 - 2 * 2000, stored.getJSONObject("user").getInt("user_mcoin"));
	}

	/** Stats at their caps are cut to them; the others are rolled again in the range of the money paid: 普通 -3..4, 加强 0..4. */
	@Test
	public void aCappedTrainingRollsAgainInTheRangeOfItsMoney() throws Exception {
		GameDriver game = town("p20c", 1, 8);
		game.tap("84"); // 属性
		game.waitForScreen(PropertyScreen.class);
		PropertyScreen screen = (PropertyScreen) game.screen();
		// 身法 and 仙术 at their caps take 0: 体质 and 攻击 are rolled again until the sum is above 0
		JSONObject roll = new JSONObject("{tizhi:0,gongji:0,shenfa:2,xianshu:3,basetizhi:90,basegongji:90,baseshenfa:60,basexianshu:60,"
				+ "curtizhi:30,curgongji:30,curshenfa:60,curxianshu:60}");
		for (int money = 0; money < 2; money++) {
			int min = 4;
			for (int i = 0; i < 100; i++) {
				for (String field : new String[] { "indexmoney", "tizhi", "gongji" }) {
					field(field).setInt(screen, field.equals("indexmoney") ? money : 0);
				}
				screen.canPeiyang(roll);
				min = Math.min(min, Math.min(field("tizhi").getInt(screen), field("gongji").getInt(screen)));
			}
			assertEquals("money type " + money, money == 0, min < 0);
		}
	}

	/** A quick double tap on 培养 pays and rolls once, and one on 保存 saves that roll once. */
	@Test
	public void aDoubleTapTrainsAndSavesOnce() throws Exception {
		GameDriver game = town("p20d", 1, 8);
		game.tap("84"); // 属性
		game.tap("08"); // 培养 panel
		game.waitFor("普通培养2000铜钱");
		float[] r = GameDriver.bounds(game.find("08"));
		game.doubleTap(r[0] + r[2] / 2, r[1] + r[3] / 2);
		game.waitFor("保存");
		game.settle();
		assertEquals(10000 - 2000, Singleton.getIntance().getUserData().getUser_mcoin());
		PropertyScreen screen = (PropertyScreen) game.screen();
		String roll = field("tizhi").getInt(screen) + "," + field("gongji").getInt(screen) + "," + field("shenfa").getInt(screen) + ","
				+ field("xianshu").getInt(screen);
		r = GameDriver.bounds(game.find("保存"));
		game.doubleTap(r[0] + r[2] / 2, r[1] + r[3] / 2);
		game.waitToast("您的属性已经修改!");
		game.frames(10);
		JSONObject stored = stored("p20d");
		assertEquals(10000 - 2000, stored.getJSONObject("user").getInt("user_mcoin"));
		assertEquals(roll, leader(stored).getString("hero_foster"));
	}

	/** With every stat at its cap 培养 is refused and takes nothing, whatever a roll on another hero's tab left behind. */
	@Test
	public void aTrainingWithEveryStatAtItsCapIsRefused() throws Exception {
		Client c = GameDriver.player(port, "p20m", 1, 8);
		JSONObject login = (JSONObject) c.post("login", new JSONObject().put("user_loginname", "p20m").put("user_password", "pw"));
		int hero = login.getJSONObject("data").getJSONObject("extra").getJSONArray("heros").getJSONObject(0).getInt("hero_id");
		// 九黎武者 at level 1: 33/44, 27/36, 15/20, 15/20
		c.post("addfoster", new JSONObject("{tizhi:11,gongji:9,shenfa:5,xianshu:5,curtizhi:0,curgongji:0,curshenfa:0,curxianshu:0,"
				+ "basetizhi:11,basegongji:9,baseshenfa:5,basexianshu:5}").put("hero_id", hero));
		c.close();
		GameDriver game = GameDriver.town(port, "p20m");
		game.tap("84"); // 属性
		game.tap("08"); // 培养 panel
		game.waitFor("44/44");
		field("shenfa").setInt(game.screen(), -1); // the last roll's gain
		game.tap("08"); // 培养 with 普通培养2000铜钱
		game.waitToast("您的各项属性已经到最大值，无法继续培养");
		assertEquals(10000, Singleton.getIntance().getUserData().getUser_mcoin());
		assertEquals(10000, stored("p20m").getJSONObject("user").getInt("user_mcoin"));
	}

	private static Field field(String name) throws Exception {
		Field f = PropertyScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Test
	public void theBagPagesItsItemsFifteenAPage() throws Exception {
		Object[] requests = new Object[32];
		for (int i = 0; i < 32; i += 2) {
			requests[i] = "addEquip";
			requests[i + 1] = i == 30 ? 1017 : 1013;
		}
		GameDriver game = town("p21", 1, 2, requests);
		game.tap("85"); // 背包
		game.waitFor("1/2");
		game.waitFor(name(1013));
		assertNull(game.find("1017"));
		game.tap("jiantoufan-up");
		game.waitFor("2/2");
		game.waitFor("1017");
		game.tap("03"); // 丢弃 the page's only item, selected
		game.tap("确定");
		game.waitToast("丢弃成功!");
		game.tap("jiantou-up");
		game.waitFor("1/2");
		game.tap("jiantoufan-up");
		game.waitFor("2/2");
		assertNull(game.find("1017")); // neither in its slot nor in the panel
		game.tap("03"); // the emptied page has nothing selected
		game.waitFor("当前未选中任何装备");
		game.tap("取消");
		game.tap("02"); // 整理
		game.waitFor("1/1");
		assertEquals("1013 1013 1013 1013 1013 1013 1013 1013 1013 1013 1013 1013 1013 1013 1013",
				goods(stored("p21").getJSONObject("bag").getJSONArray("arrayNonE")));
	}

	@Test
	public void equippingChecksLevelAndWeaponAndSwapsWhatTheHeroWore() throws Exception {
		GameDriver game = town("p22", 1, 20, "addEquip", 1002, "addEquip", 1005, "addEquip", 1013, "addEquip", 1001);
		game.tap("85"); // 背包
		String[] refused = { "1002", "人物等级不够", "1005", "该装备不可以装在此人物身上" };
		for (int i = 0; i < refused.length; i += 2) {
			game.tap(refused[i]);
			game.tap("01"); // 装备
			game.tap("九黎武者");
			game.waitToast(refused[i + 1]);
		}
		int zhanli = Singleton.getIntance().getUserData().getZhanli();
		game.tap("1013");
		game.tap("01");
		game.tap("九黎武者");
		game.waitToast("装备成功");
		assertTrue(Singleton.getIntance().getUserData().getZhanli() > zhanli);
		game.tap("1001");
		game.tap("01");
		game.tap("九黎武者");
		game.waitToast("装备成功");
		game.waitFor("1001"); // the hammer it wore is in the slot
		game.tap("01"); // nothing selected
		game.waitFor("当前未选中任何装备");
		game.tap("去商城");
		game.waitFor("铜钱价格:");
		assertTrue(game.screen() instanceof StoreScreen);
		JSONObject stored = stored("p22");
		assertEquals("1013 1001", goods(leader(stored).getJSONArray("equips")));
		assertEquals("1001 1002 1005", goods(stored.getJSONObject("bag").getJSONArray("arrayNonE")));
	}

	/** An item put on an empty slot is the hero's with its own server id: a second one swaps it back into the bag, where the page drawn again shows it. */
	@Test
	public void anItemPutOnAnEmptySlotSwapsBackWhole() throws Exception {
		GameDriver game = town("p22e", 1, 2, "addEquip", 1013, "addEquip", 1013);
		game.tap("85"); // 背包
		for (int i = 0; i < 2; i++) {
			game.tap("1013");
			game.tap("01"); // 装备
			game.tap("九黎武者");
			game.waitToast("装备成功");
		}
		game.tap("jiantou-up"); // page 1 again
		game.waitFor("1/1");
		assertNotNull(game.find("1013")); // the first 布巾
	}

	@Test
	public void staminaPotionsFillStaminaTo200AndTheRestGoesToExtraStamina() throws Exception {
		GameDriver game = town("p23", 1, 2, "addEquip", 1042, "addEquip", 1042, "addEquip", 1042);
		game.tap("85"); // 背包
		for (int i = 0; i < 3; i++) {
			game.tap("1042");
			game.tap("16"); // 使用
			game.waitToast("成功使用道具!");
			game.frames(10); // the slot empties after the toast
		}
		UserData user = Singleton.getIntance().getUserData();
		assertEquals(200, user.getUser_tili());
		assertEquals(20 + 50, user.getUser_tili2());
		JSONObject stored = stored("p23").getJSONObject("user");
		assertEquals(200, stored.getInt("user_tili"));
		assertEquals(70, stored.getInt("user_tili2"));
	}

	@Test
	public void discardingAsksAndTakesTheItemOutOfTheBag() throws Exception {
		GameDriver game = town("p24", 1, 2, "addEquip", 1013, "addEquip", 1017);
		game.tap("85"); // 背包
		game.tap("1017");
		game.tap("03"); // 丢弃
		game.tap("取消");
		game.tap("03");
		game.waitFor("是否丢弃" + name(1017) + "?");
		game.tap("确定");
		game.waitToast("丢弃成功!");
		assertEquals("1013", goods(stored("p24").getJSONObject("bag").getJSONArray("arrayNonE")));
	}

	@Test
	public void strengtheningRaisesTheLevelForItsCostUpToLevel40() throws Exception {
		// 150 copper: one strengthening at level 1 (110), not a second (121); a hammer at level 40
		GameDriver game = town("p25", 1, 6, "cutmoney", new JSONObject().put("type", 0).put("money", 9850),
				"setuserbag", new JSONObject().put("id", 1002).put("goods_lev", 40));
		game.tap("86"); // 仙法
		game.waitFor("110铜钱");
		game.tap("10"); // 强化
		game.waitToast("强化成功");
		game.waitFor("青铜2级");
		game.waitFor("121铜钱");
		game.tap("10");
		game.waitToast("金币不足");
		game.tap(name(1002));
		game.waitFor("暗金10级");
		game.tap("10");
		game.waitToast("已经是最高等级");
		JSONObject stored = stored("p25");
		assertEquals(2, leader(stored).getJSONArray("equips").getJSONObject(0).getInt("goods_lev"));
		assertEquals(40, stored.getJSONObject("user").getInt("user_mcoin"));
		assertEquals(40, Singleton.getIntance().getUserData().getUser_mcoin());
	}

	@Test
	public void aPassiveSkillIsStrengthenedInTheSecondTab() throws Exception {
		GameDriver game = town("p26", 3, 13);
		game.tap("86"); // 仙法
		game.tap("28"); // 技能 tab
		game.waitFor("等级：1");
		game.tap("11"); // 强化
		game.waitToast("强化成功");
		game.waitFor("等级：2");
		game.waitFor("2%");
		JSONArray skills = leader(stored("p26")).getJSONArray("skills");
		assertEquals(2003, skills.getJSONObject(2).getInt("skill_id"));
		assertEquals(2, skills.getJSONObject(2).getInt("skill_lev"));
	}

	@Test
	public void theLeaderMovesOnlyToOpenBattleSlotsAndTheServerKeepsItsPlaceOnClose() throws Exception {
		GameDriver game = town("p27", 1, 13);
		game.tap("86"); // 仙法
		game.tap("29"); // 布阵 tab
		game.waitFor("h001"); // the leader's head on battle slot 4: centre 731,312
		game.drag(731, 312, 255, 239); // to the bench
		game.waitToast("主角必须参加战斗");
		game.drag(731, 312, 643, 224); // to slot 0, open at level 42
		game.drag(731, 312, 731, 224); // to slot 1
		game.tap("close-up");
		game.waitFor("日常任务");
		JSONObject leader = leader(stored("p27"));
		assertEquals(1, leader.getInt("pos"));
		assertEquals(1, leader.getInt("isteam"));
	}

	@Test
	public void recruitingAtTheTavernPaysForTheHeroAdvancesMission10AndLeavesTheTeamEquippable() throws Exception {
		GameDriver game = town("p28", 1, 10, "updateMissionStatus", 1, "addzhaomuhero", 1, "addzhaomuhero", 6, "addEquip", 1001);
		tavern(game);
		game.tap("招募", 0); // 涂山女娇's
		game.waitToast("招募成功!");
		game.waitFor("已招募");
		assertEquals(9000, Singleton.getIntance().getUserData().getUser_mcoin());
		game.tap("招募"); // 蚩尤's, the last
		game.waitToast("您的铜钱不足100000!");
		game.tap("close-up");
		game.waitFor("日常任务");
		game.tap("85"); // 背包: a second hammer in place of the one worn
		game.tap("1001");
		game.tap("01");
		game.tap("九黎武者");
		game.waitToast("装备成功");
		JSONObject stored = stored("p28");
		assertEquals(0, stored.getJSONObject("extra").getJSONArray("heros").getJSONObject(1).getInt("isteam"));
		assertEquals(10000 - 1000, stored.getJSONObject("user").getInt("user_mcoin"));
		assertEquals(2, stored.getJSONObject("user").getInt("user_mission_status"));
	}

	/** From the town to the tavern (ZhaomuScreen): walks to its keeper, 招募. */
	static void tavern(GameDriver game) {
		Actor npc = game.find("酒馆-李小六").getParent();
		game.frames(30); // the town fades in
		game.tap(npc.getX(), 540 - npc.getY() - 40); // walks there and talks
		game.waitFor("离开");
		game.tap("招募");
		game.waitFor("涂山女娇");
	}

	/** A recruit has the stunt and skill its tavern card names and waits on the bench; the heroes not recruited stay in the tavern. */
	@Test
	public void aRecruitHasItsCardsSkillsAndHeroesNotRecruitedStayOutOfTheTeam() throws Exception {
		GameDriver game = town("p29", 1, 13, "addzhaomuhero", 1, "addzhaomuhero", 2, "addzhaomuhero", 3, "addzhaomuhero", 4, "addzhaomuhero", 5,
				"addzhaomuhero", 6);
		tavern(game);
		// each recruit as the server hands it to the tavern: the stunt and skill its card names
		StringBuilder skills = new StringBuilder();
		Field tavern = ZhaomuScreen.class.getDeclaredField("heroDatas");
		tavern.setAccessible(true);
		for (HeroData hero : ((List<HeroData>) tavern.get(ZhaomuScreen.getInstance())).subList(1, 7)) {
			skills.append(hero.getHero_class());
			for (Map<Integer, SkillData> m : Arrays.asList(hero.skillMapJueJi, hero.skillMapZhudong)) {
				skills.append(' ').append(m.values().iterator().next().skillname.trim());
			}
			skills.append(", ");
		}
		assertEquals("H021 恩慈之雨 寒冰风暴, H022 崩山击 真元护体, H023 修罗决 天罡战气, H024 疾风击 寒冰风暴, H025 风雷破 天罡战气, H026 噬血狂杀 真元护体, ",
				skills.toString());
		game.tap("招募", 0); // 涂山女娇's
		game.waitToast("招募成功!");
		game.tap("close-up");
		Fight fight = new Fight();
		fight.loadPlayer();
		assertEquals(1, fight.mySpriteDatas.size()); // the leader; the recruit is on the bench
		game.tap("84"); // 属性
		game.waitFor("九黎武者");
		assertNull(game.find("禺疆")); // a tab for the team's heroes only
		game.tap("close-up");
		game.tap("86"); // 仙法
		game.tap("29"); // 布阵 tab
		game.waitFor("h021"); // on the bench: centre 255,239
		assertNull(game.find("h022")); // 禺疆, not recruited
		game.drag(255, 239, 819, 312); // to slot 5, beside the leader
		game.tap("close-up");
		game.waitFor("日常任务");
		game.tap("84"); // 属性
		game.tap("涂山女娇");
		game.waitFor("绝招:恩慈之雨");
	}
}
