package stubs.server;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.mina.handler.HRequset;
import com.evdevel.xzxy.exp.ExpandFightOver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.mina.core.session.IoSession;

/**
 * Stand-in for the game's server (not in the project): a player as it keeps one, in memory, with
 * the few tables it needs (ids as in the client's zieckey.db) and the JSON shapes the client reads.
 */
public class Player {
	/** hero class -> its skill ids (type 1, type 2, passive); DTX class of each active skill */
	static final Map<String, int[]> SKILLS = new HashMap<String, int[]>();
	static final Map<Integer, String> SKILL_CLASS = new HashMap<Integer, String>();
	/** recruit H02n: hero_role (its DRole) and price in copper */
	static final int[] RECRUIT_ROLE = { 2, 1, 3, 2, 3, 1 };
	static final int[] RECRUIT_PRICE = { 1000, 3000, 10000, 30000, 60000, 100000 };
	/** weapon type of role 1..3; starting weapon of role 1..3 */
	static final int[] WEAPON = { 0, 1, 3, 2 }, FIRST_WEAPON = { 0, 1001, 1009, 1005 };
	/** daily tasks: buy_tili, battle_count, tizhanli, tiaozhanfuben, qianghua_count, shengji_count */
	static final String[] TASKS = { "buy_tili", "battle_count", "tizhanli", "tiaozhanfuben", "qianghua_count", "shengji_count" };
	static final int[] TASK_TARGET = { 1, 15, 1, 10, 20, 10 }, TASK_PRIZE = { 500, 2000, 500, 1500, 2000, 1500 };
	private static int seq = 0;

	static {
		String[] s = { "H001 1043 1046 2001", "H002 1044 1052 2002", "H003 1045 1049 2003", "H021 1044 1053", "H022 1045 1047",
				"H023 1043 1050", "H024 1044 1054", "H025 1043 1051", "H026 1045 1048" };
		for (String line : s) {
			String[] a = line.split(" ");
			int[] ids = new int[a.length - 1];
			for (int i = 1; i < a.length; i++) {
				ids[i - 1] = Integer.parseInt(a[i]);
			}
			SKILLS.put(a[0], ids);
		}
		int[] dtx = { 1046, 1047, 1048, 1049, 1050, 1051, 1052, 1053, 1054, 1045, 1043, 1044 };
		for (int i = 0; i < dtx.length; i++) {
			SKILL_CLASS.put(dtx[i], String.format("DTX%03d", i + 1));
		}
	}

	static synchronized int next() {
		return ++seq;
	}

	/** equip type: 1..8 worn (1-3 weapons), 9 stamina potion, 10 gift pack, 0 unknown */
	static int type(int goods) {
		if (goods >= 1001 && goods <= 1032) {
			return (goods - 1001) / 4 + 1;
		}
		return goods >= 1039 && goods <= 1042 ? 9 : goods >= 1069 && goods <= 1071 ? 10 : 0;
	}

	static int minLev(int goods) {
		return new int[] { 1, 10, 20, 30 }[(goods - 1001) % 4];
	}

	/** store price in copper (type 0) or 元宝 (type 1), -1 when not sold for that currency (zieckey.db's buy_mcoin/buy_hcoin) */
	static int price(int goods, int type) {
		int t = type(goods), p = t >= 1 && t <= 8 ? new int[] { 200, 2000, 8000, -100 }[(goods - 1001) % 4]
				: t == 9 ? new int[] { 500, 1000, -20, -50 }[goods - 1039] : 0;
		return p != 0 && (type == 0 && p > 0 || type == 1 && p < 0) ? Math.abs(p) : -1;
	}

	/** strengthening cost at a level: 1.1^lev × the base (zieckey.db's basecost; 100 for a skill) */
	static int cost(int goods, int lev) {
		return (int) (Math.pow(1.1, lev) * (goods >= 2001 ? 100 : new int[] { 100, 300, 600, 1000 }[(goods - 1001) % 4]));
	}

	/** level reached with this much exp, by the client's ExpandFightOver.exp table */
	static int level(int exp) {
		return 1 + ExpandFightOver.getLevel(0, exp, 1);
	}

	static JSONObject o(Object... kv) throws JSONException {
		JSONObject json = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			json.put((String) kv[i], kv[i + 1]);
		}
		return json;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0";
	}

	public static class Hero {
		int id = next(), role, lev = 1, exp, isteam, isleade, pos;
		String cls;
		int[] foster = new int[4];
		/** {skill_id, server_id, skill_lev} */
		List<int[]> skills = new ArrayList<int[]>();
	}

	public static class Item {
		int id = next(), goods, lev = 1;
		/** hero_id of the hero wearing it, 0 in the bag */
		int hero;
	}

	int id = next();
	String loginname, password, nickname;
	int win, lose, lscount, shengwang, roletype, progress, missionId = 1, missionStatus, city = 1, daily1, daily2, tili = 100, tili2 = 20;
	/** copper, 元宝 */
	int[] coins = { 10000, 50 };
	List<Hero> heroes = new ArrayList<Hero>();
	List<Item> items = new ArrayList<Item>();
	Set<Integer> friends = new LinkedHashSet<Integer>();
	List<JSONObject> mails = new ArrayList<JSONObject>();
	/** arena log: {at, enemy_name, iswin, rank} */
	List<JSONObject> log = new ArrayList<JSONObject>();
	/** pending billing orders: token -> goods id */
	Map<String, Integer> orders = new HashMap<String, Integer>();
	int[] tasks;
	int kezhan, lastEnemy;
	boolean prizeTaken;
	String day;
	IoSession session;

	/** starts a new day: daily rewards, tasks, arena tries and extra stamina (pushed when online) */
	void today() {
		String d = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (!d.equals(day)) {
			day = d;
			tasks = new int[6];
			daily1 = daily2 = 1;
			kezhan = 15;
			prizeTaken = false;
			tili2 = Math.max(tili2, 20);
			if (online()) {
				new HRequset(session).response("ewaitili", new JSONObject());
			}
		}
	}

	void count(int task) {
		if (tasks[task] != -1) {
			tasks[task]++;
		}
	}

	Hero addHero(String cls, int role, int isteam) {
		Hero h = new Hero();
		h.cls = cls;
		h.role = role;
		h.isteam = isteam;
		for (int skill : SKILLS.get(cls)) {
			h.skills.add(new int[] { skill, next(), 1 });
		}
		heroes.add(h);
		return h;
	}

	Item addItem(int goods, int lev) {
		Item i = new Item();
		i.goods = goods;
		i.lev = Math.max(lev, 1);
		items.add(i);
		return i;
	}

	Hero leader() {
		return heroes.isEmpty() ? null : heroes.get(0);
	}

	Hero hero(int heroId) {
		for (Hero h : heroes) {
			if (h.id == heroId) {
				return h;
			}
		}
		return null;
	}

	Item item(int serverId) {
		for (Item i : items) {
			if (i.id == serverId) {
				return i;
			}
		}
		return null;
	}

	int[] skill(int serverId) {
		for (Hero h : heroes) {
			for (int[] s : h.skills) {
				if (s[1] == serverId) {
					return s;
				}
			}
		}
		return null;
	}

	void addExp(Hero h, int exp) {
		h.exp += exp;
		h.lev = level(h.exp);
	}

	boolean online() {
		return session != null && session.isConnected() && Integer.valueOf(id).equals(session.getAttribute("uid"));
	}

	String foster(Hero h) {
		return h.foster[0] + "," + h.foster[1] + "," + h.foster[2] + "," + h.foster[3];
	}

	/** login data.user: only the keys UserData has */
	JSONObject user() throws JSONException {
		Hero l = leader();
		return o("user_id", id, "user_nickname", nickname, "user_win", win, "user_lose", lose, "lscount", lscount, "user_shengwang", shengwang,
				"user_loginname", loginname, "user_password", password, "level", l.lev, "user_mcoin", coins[0], "user_hcoin", coins[1],
				"roletype", roletype, "user_progress", progress, "user_exp", l.exp, "user_mission_id", missionId,
				"user_mission_status", missionStatus, "city", city, "daily1", daily1, "daily2", daily2, "user_tili", tili, "user_tili2", tili2);
	}

	/** login data.extra, the xianfangScreen reply */
	JSONObject extra() throws JSONException {
		return o("heros", heros(false), "user_shengwang", shengwang, "user_tili", tili, "user_tili2", tili2);
	}

	/** the heroes, leader first; with unrecruited ones (isteam -1) only when asked */
	JSONArray heros(boolean unrecruited) throws JSONException {
		JSONArray a = new JSONArray();
		for (Hero h : heroes) {
			if (h.isteam != -1 || unrecruited) {
				JSONArray equips = new JSONArray(), skills = new JSONArray();
				for (Item i : items) {
					if (i.hero == h.id) {
						equips.add(o("goods_id", i.goods, "goods_lev", i.lev, "server_id", i.id));
					}
				}
				for (int[] s : h.skills) {
					String cls = SKILL_CLASS.get(s[0]);
					skills.add(o("skill_id", s[0], "server_id", s[1], "skill_lev", s[2], "skill_class", cls == null ? "" : cls));
				}
				a.add(o("hero_id", h.id, "user_id", id, "hero_role", h.role, "hero_class", h.cls, "hero_foster", foster(h), "hero_lev", h.lev,
						"hero_exp", h.exp, "isteam", h.isteam, "isleade", h.isleade, "pos", h.pos, "equips", equips, "skills", skills));
			}
		}
		return a;
	}

	/** an entry of the friend, nearby and search lists */
	JSONObject entry() throws JSONException {
		Hero l = leader();
		return o("user_id", id, "nickname", nickname, "role", roletype, "dj", l.lev, "shengwang", shengwang, "code", l.cls, "foster", foster(l));
	}
}
