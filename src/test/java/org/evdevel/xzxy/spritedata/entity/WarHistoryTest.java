/*
 * Loads the whole skill table into Singleton.skills. For each of six hero setups, it installs a
 * single level-20 hero on the team at position 4 and runs War on one fixed stage twenty times. In
 * every history, the last entry must carry "result". In each earlier entry, any "stunt" or "skill"
 * name must be a key of that kind in the map of the sprite whose id matches "src". Uses are
 * counted by role and kind, and all four combinations must show up.
 */
package org.evdevel.xzxy.spritedata.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xmqt.AssetsDatabaseManager;
import org.evdevel.xmqt.Dao;
import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.data.Skills;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fight a WarScreen plays back, computed by War for heroes typed by zieckey.db's skill table as
 * login types them: Role plays a "stunt" entry from its stunts and a "skill" entry from its skills,
 * and stops the fight where the name is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class WarHistoryTest {
	/** hero class, its skills (skill_id:skill_class) as the server hands them */
	private static final String[] HEROES = { "H001 1043:DTX011 1046:DTX001", "H002 1044:DTX012 1052:DTX007", "H003 1045:DTX010 1049:DTX004",
			"H021 1044:DTX012 1053:DTX008", "H022 1045:DTX010 1047:DTX002", "H023 1043:DTX011 1050:DTX005" };

	@Test
	public void everySkillAndStuntInTheHistoryIsOneTheActorHas() throws Exception {
		AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
		Singleton.getIntance().skills = new Skills();
		Singleton.getIntance().skills.addItem(new Dao().getJson("select * from skill"));
		JSONObject stage = new JSONObject().put("design", "021,12;004,10;004,10").put("reward", "1001,0.5,480,230");
		Map<String, Integer> fired = new HashMap<String, Integer>();
		for (String hero : HEROES) {
			String[] h = hero.split(" ");
			// Twenty runs per hero give more histories to check and more chances for each side to
			// use both kinds, which the final count needs.
			for (int n = 0; n < 20; n++) {
				JSONArray skills = new JSONArray();
				for (int i = 1; i < h.length; i++) {
					String[] s = h[i].split(":");
					// server_id is the skill's 1-based place in the hero line, so the two skills
					// get 1 and 2.
					skills.put(new JSONObject().put("skill_id", s[0]).put("server_id", i).put("skill_lev", 1).put("skill_class", s[1]));
				}
				HeroData data = new HeroData();
				data.setHero_class(h[0]);
				data.setHero_foster("0,0,0,0");
				data.setHero_lev(20);
				data.setIsteam(1);
				data.setPos(4);
				data.setRoleData();
				data.setEquipData(new HashMap<Integer, JSONObject>());
				data.setSkillData(skills);
				// A new list holding only this hero replaces the previous one, so each War sees a
				// fresh hero.
				Singleton.getIntance().setHeroDatas(new ArrayList<HeroData>(Arrays.asList(data)));
				War war = new War(stage);
				List<SpriteData> all = new ArrayList<SpriteData>(war.mySpriteDatas);
				all.addAll(war.badSpriteDatas);
				List<JSONObject> history = war.history;
				assertTrue(history.get(history.size() - 1).has("result"));
				// The last entry holds the result, not a turn.
				for (JSONObject turn : history.subList(0, history.size() - 1)) {
					SpriteData src = null;
					for (SpriteData s : all) {
						// If no sprite has the entry's id, src stays null, and an entry with a
						// stunt or skill then throws NullPointerException below.
						if (s.getId() == turn.getInt("src")) {
							src = s;
						}
					}
					for (String kind : new String[] { "stunt", "skill" }) {
						if (turn.has(kind)) {
							int name = turn.getJSONArray(kind).getJSONObject(0).getInt("name");
							assertTrue(src.rolename + " " + kind + " " + name, (kind.equals("stunt") ? src.stunts : src.skills).containsKey(name));
							// The key is the role value followed by the kind, so the sides count
							// apart; four keys means two roles times two kinds.
							String key = src.getRole() + kind;
							fired.put(key, fired.containsKey(key) ? fired.get(key) + 1 : 1);
						}
					}
				}
			}
		}
		// heroes and monsters both cast their stunts and skills
		assertEquals(fired.toString(), 4, fired.size());
	}
}
