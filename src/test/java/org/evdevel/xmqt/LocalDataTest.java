package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

/** assets/zieckey.db as MainActivity.initDatabase and getJson read it, against the rules the game reads it by. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
	private Dao dao;

	@Before
	public void open() {
		AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
		dao = new Dao();
	}

	private Map<Integer, JSONObject> rows(String table) throws Exception {
		JSONArray array = dao.getJson("select * from " + table);
		Map<Integer, JSONObject> map = new HashMap<Integer, JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject row = array.getJSONObject(i);
			map.put(Integer.parseInt(row.getString("id")), row);
		}
		return map;
	}

	private static Set<Integer> range(Set<Integer> set, int from, int to) {
		for (int i = from; i <= to; i++) {
			set.add(i);
		}
		return set;
	}

	@Test
	public void equipHasTheIdsAndTheStatsEachTypeNeeds() throws Exception {
		Map<Integer, JSONObject> equip = rows("equip");
		assertEquals(range(range(range(new HashSet<Integer>(), 1001, 1032), 1039, 1042), 1069, 1071), equip.keySet());
		String[][] needs = { { "att", "magatt" }, { "att", "magatt" }, { "att", "magatt" }, { "def", "hit" }, { "def" },
				{ "dodge" }, { "magdef" }, { "hp" } };
		String[] stats = { "hp", "def", "att", "hit", "dodge", "crit", "magatt", "magdef" };
		for (JSONObject row : equip.values()) {
			int id = row.getInt("id"), type = row.getInt("type");
			assertEquals(id < 1033 ? (id - 1001) / 4 + 1 : id < 1069 ? 9 : 10, type);
			Integer.parseInt(row.getString("min_lev"));
			if (Integer.parseInt(row.getString("buy_mcoin")) == -1) {
				Integer.parseInt(row.getString("buy_hcoin"));
			}
			for (String stat : stats) {
				assertEquals(id + " " + stat, row.has(stat), row.has("str" + stat));
				if (row.has(stat)) {
					new BigDecimal(row.getString(stat));
					new BigDecimal(row.getString("str" + stat));
				}
			}
			if (type <= 8) {
				Integer.parseInt(row.getString("basecost"));
				for (String stat : needs[type - 1]) {
					assertTrue(id + " " + stat, row.has(stat));
				}
				if (row.has("hp")) {
					Integer.parseInt(row.getString("hp"));
					Integer.parseInt(row.getString("strhp"));
				}
				if (row.has("magdef")) {
					Integer.parseInt(row.getString("magdef"));
				}
			} else {
				assertFalse(row.has("basecost"));
			}
		}
	}

	@Test
	public void skillHasEveryHerosSkill() throws Exception {
		Map<Integer, JSONObject> skill = rows("skill");
		assertEquals(range(range(new HashSet<Integer>(), 1043, 1054), 2001, 2003), skill.keySet());
		for (int id : new int[] { 1043, 1044, 1045, 1046, 1049, 1052 }) {
			assertEquals(1, skill.get(id).getInt("type"));
		}
		for (int id : new int[] { 1047, 1048, 1050, 1051, 1053, 1054 }) {
			assertEquals(2, skill.get(id).getInt("type"));
		}
		assertEquals(0, skill.get(2001).getInt("type"));
		assertFalse(skill.get(1046).has("basecost"));
	}

	@Test
	public void checkpointsHaveFightableDesignsAndPayableRewards() throws Exception {
		Map<Integer, JSONObject> checkpoint = rows("checkpoint");
		Set<Integer> ids = new HashSet<Integer>();
		for (int map = 1; map <= 6; map++) {
			range(ids, map * 100 + 1, map * 100 + 20);
		}
		assertEquals(ids, checkpoint.keySet());
		Set<Integer> equip = rows("equip").keySet();
		for (JSONObject row : checkpoint.values()) {
			int id = row.getInt("id");
			String[] enemies = row.getString("design").split(";");
			assertTrue(enemies.length <= 9);
			Set<Integer> codes = new HashSet<Integer>();
			for (String enemy : enemies) {
				String[] e = enemy.split(",");
				assertEquals(2, e.length);
				assertEquals(3, e[0].length());
				codes.add(Integer.parseInt(e[0]));
				Integer.parseInt(e[1]);
			}
			assertFalse(codes.contains(2));
			assertTrue(id + "", codes.stream().allMatch(c -> c >= 1 && c <= 26));
			assertEquals(id % 100 == 20, codes.contains(20 + id / 100));
			String[] reward = row.getString("reward").split(",");
			assertEquals(4, reward.length);
			Float.valueOf(reward[1]);
			for (String drop : reward[0].split("\\*")) {
				assertTrue(drop, equip.contains(Integer.valueOf(drop)));
			}
			Integer.parseInt(reward[2]);
			Integer.parseInt(reward[3]);
		}
	}
}
