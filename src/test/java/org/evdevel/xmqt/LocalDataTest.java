/*
 * Opens the bundled asset database before each test and reads whole tables as JSON rows, checking
 * their ids, types and field formats. rows keys each row by its parsed id and range fills a set
 * with an inclusive span; each test compares a table's key set with sets built from nested range
 * calls. Fields are then parsed one by one, so a missing or malformed field throws and fails the
 * test even where no assertion follows.
 */
package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.evdevel.xzxy.data.Equips;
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
			// A row whose id is not numeric throws here; a duplicate id replaces the earlier row,
			// so the key-set checks cannot see duplicates.
			map.put(Integer.parseInt(row.getString("id")), row);
		}
		return map;
	}

	/**
	 * Both ends are included and the same set is returned, so calls nest: range(s, 1001, 1032)
	 * adds 32 ids.
	 */
	private static Set<Integer> range(Set<Integer> set, int from, int to) {
		for (int i = from; i <= to; i++) {
			set.add(i);
		}
		return set;
	}

	@Test
	public void equipHasTheIdsAndTheStatsEachTypeShows() throws Exception {
		Equips equips = new Equips();
		equips.addItem(dao.getJson("select * from equip"));
		// 32 + 4 + 3 = 39 equip ids in three blocks.
		assertEquals(range(range(range(new HashSet<Integer>(), 1001, 1032), 1039, 1042), 1069, 1071), equips.equipMap.keySet());
		// no filter: every item, and every item of the type
		assertEquals(equips.equipMap.size(), equips.getAllLists().size());
		assertEquals(4, equips.getHammers().size());
		// what the store, bag and strengthen screens show per type 1..8
		String[][] shown = { { "equipgongjili", "equipmofagongji" }, { "equipgongjili", "equipmofagongji" },
				{ "equipgongjili", "equipmofagongji" }, { "equipfangyuli", "equipmingzhong" }, { "equipfangyuli" },
				{ "equipshanbi" }, { "equipmofafangyu" }, { "equipshengming" } };
		for (JSONObject row : equips.equipMap.values()) {
			int id = row.getInt("id"), type = row.getInt("type");
			// Ids 1001..1032 come four to a type, so 1013 gives (1013 - 1001) / 4 + 1 = 4 and 1032
			// gives 8; 1039..1042 are type 9 and 1069..1071 type 10.
			assertEquals(id < 1033 ? (id - 1001) / 4 + 1 : id < 1069 ? 9 : 10, type);
			Integer.parseInt(row.getString("id"));
			Integer.parseInt(row.getString("min_lev"));
			// An item without a copper price must carry the other price.
			if (row.getInt("buy_mcoin") == -1) {
				row.getInt("buy_hcoin");
			}
			if (type <= 8) {
				row.getInt("basecost");
				JSONObject property = equips.getEquipsProperty(id, 3);
				for (String stat : shown[type - 1]) {
					assertTrue(id + " " + stat, property.has(stat));
				}
			}
		}
	}

	@Test
	public void skillHasEveryHerosSkill() throws Exception {
		Map<Integer, JSONObject> skill = rows("skill");
		// 12 + 3 = 15 skill ids.
		assertEquals(range(range(new HashSet<Integer>(), 1043, 1054), 2001, 2003), skill.keySet());
		// 1 法术 (DTX010-012 write "skill"), 2 绝技 (DTX001-009 write "stunt")
		for (int id = 1043; id <= 1054; id++) {
			assertEquals(id < 1046 ? 1 : 2, skill.get(id).getInt("type"));
		}
		assertEquals(0, skill.get(2001).getInt("type"));
		assertFalse(skill.get(1046).has("basecost"));
	}

	@Test
	public void checkpointsHaveFightableDesignsAndPayableRewards() throws Exception {
		Map<Integer, JSONObject> checkpoint = rows("checkpoint");
		Set<Integer> ids = new HashSet<Integer>();
		for (int map = 1; map <= 6; map++) {
			// Six maps of 20 checkpoints each, as 101..120 through 601..620.
			range(ids, map * 100 + 1, map * 100 + 20);
		}
		assertEquals(ids, checkpoint.keySet());
		Set<Integer> equip = rows("equip").keySet();
		for (JSONObject row : checkpoint.values()) {
			int id = row.getInt("id");
			// A design is up to nine "code,number" pairs separated by semicolons, each code
			// exactly three characters.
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
			// Only a map's twentieth checkpoint holds the code 20 plus the map number: 320 must
			// contain 23 and 319 must not.
			assertEquals(id % 100 == 20, codes.contains(20 + id / 100));
			// A reward has four comma fields: drops joined by '*' that must all be equip ids, a
			// decimal, then two integers.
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
