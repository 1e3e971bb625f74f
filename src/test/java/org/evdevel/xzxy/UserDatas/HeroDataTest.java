package org.evdevel.xzxy.UserDatas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.xzxy.exp.ExpandFightOver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.xzxy.role.entity.RoleData;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.Test;

/** A hero as login builds it (MenuScreen.Login_Success), growing by exp and by its equipment. */
public class HeroDataTest {
	private final UserData user = new UserData();

	private HeroData hero(int id, String cls, int isleade, Map<Integer, JSONObject> equips) {
		HeroData hero = new HeroData();
		hero.setHero_id(id);
		hero.setHero_class(cls);
		hero.setHero_foster("0,0,0,0");
		hero.setHero_lev(1);
		hero.setIsleade(isleade);
		hero.setRoleData();
		hero.setEquipData(equips);
		hero.setZhanli();
		return hero;
	}

	/** Levels by the exp[] table (past a threshold, several at once, up to 60); only the leader's are the player's and rebuild its stats. */
	@Test
	public void expRaisesLevelsByTheTable() {
		assertEquals(0, ExpandFightOver.getLevel(0, 200, 1)); // exactly 200 is still level 1
		assertEquals(1, ExpandFightOver.getLevel(0, 201, 1));
		assertEquals(1, ExpandFightOver.getLevel(1500, 1400, 4)); // past 2800, short of 5000
		assertEquals(59, ExpandFightOver.getLevel(0, 8000000, 1));

		Singleton.getIntance().setUserData(user);
		HeroData leader = hero(1, "H001", 1, new HashMap<Integer, JSONObject>());
		HeroData friend = hero(2, "H021", 0, new HashMap<Integer, JSONObject>());
		Singleton.getIntance().setHeroDatas(Arrays.asList(friend, leader));
		int zhanli = leader.getZhanli();
		assertEquals(3, ExpandFightOver.isshengji(1, 1500)); // past 200, 600 and 1400
		assertEquals("4 1500 4 1500", leader.getHero_lev() + " " + leader.getHero_exp() + " " + user.getLevel() + " " + user.getUser_exp());
		RoleData lev4 = RoleData.create("H001");
		lev4.setBaseProperty(4, "0,0,0,0");
		assertEquals(lev4.roleshengming, leader.getRoleData().roleshengming, 0);
		assertTrue(leader.getZhanli() > zhanli);
		assertEquals(leader.getZhanli(), user.getZhanli());

		assertEquals(1, ExpandFightOver.isshengji(2, 201));
		assertEquals("2 4 1500", friend.getHero_lev() + " " + user.getLevel() + " " + user.getUser_exp());
		leader.setHero_lev(60);
		assertEquals(0, ExpandFightOver.isshengji(1, 10000000));
		assertEquals(60, leader.getHero_lev());
	}

	/** Each worn item adds its stat plus its per-level growth times its level; strengthening raises the power, the leader's being the player's. */
	@Test
	public void equipmentAddsByItsLevelToTheStatsAndPower() throws Exception {
		Singleton.getIntance().setUserData(user);
		Map<Integer, JSONObject> equips = new HashMap<Integer, JSONObject>();
		JSONObject weapon = new JSONObject().put("type", 1).put("att", "20").put("stratt", "3").put("lev", 1);
		equips.put(1, weapon);
		equips.put(4, new JSONObject().put("type", 4).put("def", "5.5").put("strdef", "0.5").put("lev", 3));
		equips.put(8, new JSONObject().put("type", 8).put("hp", 100).put("strhp", 10).put("lev", 2));
		HeroData hero = hero(1, "H001", 1, equips);
		HeroData bare = hero(2, "H001", 0, new HashMap<Integer, JSONObject>());
		assertEquals(bare.getGongJiLi() + 23, hero.getGongJiLi());
		assertEquals(bare.getShengming() + 120, hero.getShengming());
		assertEquals((int) Math.ceil(bare.getRoleData().rolefangyuli.doubleValue() + 7), hero.getFangYu());
		int zhanli = hero.getZhanli();
		assertEquals(zhanli, user.getZhanli());

		weapon.put("lev", 5); // a strengthened weapon, recounted as the bag screen does after equipping
		hero.getEquipData().setEquipsProperty();
		hero.setZhanli();
		assertEquals(bare.getGongJiLi() + 35, hero.getGongJiLi());
		assertTrue(hero.getZhanli() > zhanli);
		assertEquals(hero.getZhanli(), user.getZhanli());
	}
}
