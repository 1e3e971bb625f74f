package stubs.server;

import static stubs.server.Player.o;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.handler.HRequset;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import stubs.server.Player.Hero;
import stubs.server.Player.Item;

/**
 * Stand-in for the game's server (not in the project), run by com.evdevel.mina.Server with
 * stubs/server/conf/app.properties: answers every url the client posts or sends, from the players
 * it keeps in memory.
 */
@Service
public class GameService {
	private final Map<Integer, Player> players = new LinkedHashMap<Integer, Player>();
	/** arena ranks: player ids, best first */
	private final List<Integer> ladder = new ArrayList<Integer>();
	private final Random random = new Random();

	/** every tiliseconds (app.properties) each online player gets 5 stamina, up to 200, and a new day's extra stamina */
	public GameService() throws Exception {
		Properties conf = new Properties();
		conf.load(Thread.currentThread().getContextClassLoader().getResourceAsStream("app.properties"));
		long ms = 1000L * Integer.parseInt(conf.getProperty("tiliseconds", "600"));
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {
				tili();
			}
		}, ms, ms);
	}

	private synchronized void tili() {
		for (Player p : players.values()) {
			if (p.online()) {
				p.today();
				if (p.tili <= 195) {
					p.tili += 5;
					new HRequset(p.session).response("tili", new JSONObject());
				}
			}
		}
	}

	private Player me(HRequset r) {
		Player p = players.get(r.getAttribute("uid"));
		if (p == null) {
			throw new IllegalStateException("not logged in");
		}
		p.today();
		return p;
	}

	private Player byName(String loginname, String nickname) {
		for (Player p : players.values()) {
			if (p.loginname.equals(loginname) || p.nickname.equals(nickname)) {
				return p;
			}
		}
		return null;
	}

	private Player create(String loginname, String password, String nickname) {
		Player p = new Player();
		p.loginname = loginname;
		p.password = password;
		p.nickname = nickname;
		p.today();
		players.put(p.id, p);
		return p;
	}

	/** the leader of role 1..3, its skills and starting weapon; a place at the end of the arena */
	private void setLeader(Player p, int role) {
		Hero h = p.addHero("H00" + role, role, 1);
		h.isleade = 1;
		h.pos = 4;
		p.roletype = role;
		p.addItem(Player.FIRST_WEAPON[role], 1).hero = h.id;
		ladder.add(p.id);
	}

	/** binds the session to the player; an older session of the account is told it is offline */
	private void bind(Player p, HRequset r) throws Exception {
		if (p.online() && p.session != r.getSession()) {
			p.session.removeAttribute("uid");
			new HRequset(p.session).response("offline", new JSONObject());
		}
		p.session = r.getSession();
		r.setAttribute("uid", p.id);
	}

	// ---- account

	@Request("login")
	public synchronized void login(@Param("user_loginname") String name, @Param("user_password") String psw, @HReq HRequset r) throws Exception {
		Player p = byName(name, null);
		if (p == null || !p.password.equals(psw)) {
			r.response("login", o("code", 1, "data", o("info", "用户名或密码错误")));
			return;
		}
		if (p.leader() == null) {
			setLeader(p, 1);
		}
		bind(p, r);
		p.today();
		r.response("login", o("code", 0, "data", o("user", p.user(), "extra", p.extra())));
	}

	@Request("quickRegist")
	public synchronized void quickRegist(@HReq HRequset r) throws Exception {
		int n = players.size() + 1000 + random.nextInt(9000);
		while (byName("xm" + n, "侠客" + n) != null) {
			n++;
		}
		Player p = create("xm" + n, String.valueOf(100000 + random.nextInt(900000)), "侠客" + n);
		setLeader(p, 1 + random.nextInt(3));
		r.response("quickRegist", o("code", 0, "data", o("user_loginname", p.loginname, "user_password", p.password,
				"user_shengwang", p.shengwang, "user_tili", p.tili, "user_tili2", p.tili2)));
	}

	@Request("regist")
	public synchronized void regist(@Param("user_loginname") String name, @Param("user_password") String psw, @Param("extra") JSONObject extra,
			@HReq HRequset r) throws Exception {
		String nick = extra.getString("user_nickname").trim();
		if (!name.matches("^\\w+$") || !psw.matches("^\\w+$") || nick.length() == 0 || byName(name, nick) != null) {
			r.response("regist", o("code", 1, "data", o("info", byName(name, nick) != null ? "用户名或昵称已被使用" : "注册信息不正确")));
			return;
		}
		Player p = create(name, psw, nick);
		bind(p, r);
		r.response("regist", o("code", 0, "data", o("user_id", p.id, "user_loginname", name, "user_password", psw,
				"user_shengwang", p.shengwang, "user_tili", p.tili, "user_tili2", p.tili2)));
	}

	@Request("setRole")
	public synchronized void setRole(@Param("roletype") int role, @Param("userid") int userid, @HReq HRequset r) throws Exception {
		Player p = me(r);
		boolean ok = p.id == userid && p.leader() == null && role >= 1 && role <= 3;
		if (ok) {
			setLeader(p, role);
		}
		r.response("setRole", o("code", ok ? 0 : 1));
	}

	@Request("xiugaimima")
	public synchronized void xiugaimima(@Param("newPsw") String psw, @HReq HRequset r) throws Exception {
		Player p = me(r);
		boolean ok = psw != null && psw.matches("^\\w+$");
		if (ok) {
			p.password = psw;
		}
		r.response("xiugaimima", o("code", ok ? 0 : 1, "info", "密码只能为英文、数字或者下划线!"));
	}

	@Request("offline")
	public synchronized void offline(@HReq HRequset r) {
		r.removeAttribute("uid");
	}

	@Request("chat")
	public synchronized void chat(@Param("content") String content, @HReq HRequset r) throws Exception {
		Player p = me(r);
		for (Player q : players.values()) {
			if (q != p && q.online()) {
				new HRequset(q.session).response("chat", o("user_name", p.nickname, "content", content));
			}
		}
	}

	// ---- money, stamina, rewards

	@Request("cutmoney")
	public synchronized void cutmoney(@Param("type") int type, @Param("money") int money, @Param("tongqian") int tongqian,
			@Param("yuanbao") int yuanbao, @HReq HRequset r) throws Exception {
		Player p = me(r);
		if (type == 2) {
			if (p.coins[1] >= yuanbao) {
				p.coins[1] -= yuanbao;
				p.coins[0] -= tongqian;
			}
		} else if (money <= 0 || p.coins[type == 1 ? 1 : 0] >= money) {
			p.coins[type == 1 ? 1 : 0] -= money;
		}
		r.response("cutmoney", new JSONArray().put(o("money", p.coins[type == 1 ? 1 : 0])));
	}

	@Request("cuttili")
	public synchronized void cuttili(@Param("tili") int tili, @Param("tili2") int tili2, @HReq HRequset r) {
		Player p = me(r);
		if (tili >= 0 && tili2 >= 0 && p.tili >= tili && p.tili2 >= tili2) {
			p.tili -= tili;
			p.tili2 -= tili2;
		}
	}

	@Request("daily")
	public synchronized void daily(@Param("daily") int n, @HReq HRequset r) {
		Player p = me(r);
		if (n == 1) {
			p.daily1 = 0;
		} else if (n == 2) {
			p.daily2 = 0;
		}
	}

	/** exp for the team, copper, and (after a main-line stage) the next progress */
	@Request("reward")
	public synchronized void reward(@SrcParam JSONObject q, @HReq HRequset r) throws Exception {
		Player p = me(r);
		moneyandexp(q, r);
		if (q.has("user_progress") && q.getInt("user_progress") == p.progress + 1) {
			p.progress++;
		}
	}

	@Request("moneyandexp")
	public synchronized void moneyandexp(@SrcParam JSONObject q, @HReq HRequset r) throws Exception {
		Player p = me(r);
		for (Hero h : p.heroes) {
			if (h.isteam == 1) {
				p.addExp(h, q.getJSONObject("exp").getInt("nowexp"));
			}
		}
		p.coins[0] -= Math.min(0, q.getJSONObject("tongqian").getInt("money"));
	}

	@Request("upgrade")
	public synchronized void upgrade(@Param("nowexp") int exp, @HReq HRequset r) throws Exception {
		Player p = me(r);
		p.addExp(p.leader(), exp);
		r.response("upgrade", o("hero_lev", p.leader().lev, "hero_exp", p.leader().exp));
	}

	@Request("addshengwang")
	public synchronized void addshengwang(@Param("shengwang") int n, @HReq HRequset r) {
		me(r).shengwang += n;
	}

	@Request("tiaozhanboss")
	public synchronized void tiaozhanboss(@HReq HRequset r) {
		me(r).count(3);
	}

	@Request("tishenzhanli")
	public synchronized void tishenzhanli(@HReq HRequset r) {
		me(r).count(2);
	}

	@Request("getPrize")
	public synchronized void getPrize(@HReq HRequset r) throws Exception {
		Player p = me(r);
		JSONObject result = new JSONObject();
		for (int i = 0; i < 6; i++) {
			result.put(Player.TASKS[i], p.tasks[i]);
		}
		r.response("getPrize", o("code", 0, "result", result));
	}

	@Request("lingquPrize")
	public synchronized void lingquPrize(@Param("pos") int pos, @HReq HRequset r) throws Exception {
		Player p = me(r);
		if (pos < 0 || pos > 5 || p.tasks[pos] < Player.TASK_TARGET[pos]) {
			r.response("lingquPrize", o("code", 1, "info", pos >= 0 && pos <= 5 && p.tasks[pos] == -1 ? "奖励已领取" : "任务未完成"));
			return;
		}
		p.tasks[pos] = -1;
		p.coins[0] += Player.TASK_PRIZE[pos];
		r.response("lingquPrize", o("code", 0, "info", "领取成功,获得铜钱" + Player.TASK_PRIZE[pos], "jiaqian", Player.TASK_PRIZE[pos]));
	}

	// ---- missions and world

	@Request("updateMissionStatus")
	public synchronized void updateMissionStatus(@Param("status") int n, @HReq HRequset r) {
		me(r).missionStatus = n;
	}

	@Request("UpdateMissionID")
	public synchronized void updateMissionID(@Param("id") int n, @HReq HRequset r) {
		me(r).missionId = n;
	}

	@Request("updateCity")
	public synchronized void updateCity(@Param("city") int n, @HReq HRequset r) throws Exception {
		Player p = me(r);
		if (n >= 1 && n <= 3) {
			p.city = n;
		}
		r.response("updateCity", o("city", p.city));
	}

	// ---- store and billing

	@Request("buyItem")
	public synchronized void buyItem(@Param("equip") int goods, @Param("type") int type, @HReq HRequset r) throws Exception {
		Player p = me(r);
		int price = Player.price(goods, type);
		boolean ok = price > 0 && p.coins[type] >= price;
		if (ok) {
			p.coins[type] -= price;
			p.addItem(goods, 1);
			if (Player.type(goods) == 9) {
				p.count(0);
			}
		}
		r.response("buyItem", o("mess", ok ? 0 : 1));
	}

	/** a pending order for a 元宝 pack (1060-1064) or gift pack (1069-1071); its token is the cp param */
	@Request("createCpp")
	public synchronized void createCpp(@Param("goods_id") int goods, @HReq HRequset r) throws Exception {
		Player p = me(r);
		String token = "";
		if (goods >= 1060 && goods <= 1064 || Player.type(goods) == 10) {
			token = "cp" + p.id + "x" + Player.next();
			p.orders.put(token, goods);
		}
		r.response("createCpp", token);
	}

	/** credits a pending order only: 1 元宝 for every 10 fen of its price */
	@Request("onBillingFinish")
	public synchronized void onBillingFinish(@Param("cpparam") String cp, @HReq HRequset r) throws Exception {
		Player p = me(r);
		Integer goods = cp == null ? null : p.orders.remove(cp);
		if (goods == null) {
			r.response("onBillingFinish", o("code", 1));
			return;
		}
		int fen = goods <= 1064 ? new int[] { 100, 200, 400, 600, 800 }[goods - 1060] : new int[] { 600, 1200, 3000 }[goods - 1069];
		p.coins[1] += fen / 10;
		r.response("onBillingFinish", o("code", 0, "type", "hcoin", "val", fen / 10));
	}

	// ---- bag and equipment

	@Request("getBag")
	public synchronized void getBag(@HReq HRequset r) throws Exception {
		Player p = me(r);
		JSONArray bag = new JSONArray(), worn = new JSONArray();
		for (Item i : p.items) {
			(i.hero == 0 ? bag : worn).add(o("goods_id", i.goods, "goods_lev", i.lev, "server_id", i.id, "count", 1));
		}
		r.response("getBag", o("arrayNonE", bag, "arrayE", worn));
	}

	/** discards an item of the bag */
	@Request("updateBag")
	public synchronized void updateBag(@Param("goods_id") JSONObject equip, @HReq HRequset r) throws Exception {
		Player p = me(r);
		Item i = p.item(equip.getInt("server_id"));
		boolean ok = i != null && i.hero == 0;
		if (ok) {
			p.items.remove(i);
		}
		r.response("updateBag", o("mess", ok ? 0 : 1));
	}

	/** drinks a stamina potion: stamina up to 200, the rest to the extra stamina */
	@Request("useEquip")
	public synchronized void useEquip(@Param("goods_id") JSONObject equip, @HReq HRequset r) throws Exception {
		Player p = me(r);
		Item i = p.item(equip.getInt("server_id"));
		if (i == null || i.hero != 0 || Player.type(i.goods) != 9) {
			r.response("useEquip", o("mess", 1));
			return;
		}
		p.items.remove(i);
		int tili = p.tili + new int[] { 5, 10, 20, 50 }[i.goods - 1039];
		p.tili2 += Math.max(0, tili - 200);
		p.tili = Math.min(tili, 200);
		r.response("useEquip", o("mess", 0, "equip", i.goods));
	}

	/** puts a bag item on a hero; what the hero wore of that type goes back to the bag */
	@Request("zhuangbei")
	public synchronized void zhuangbei(@Param("newgoodsid") int newId, @Param("heroid") int heroId, @HReq HRequset r) throws Exception {
		Player p = me(r);
		Item newItem = p.item(newId);
		Hero h = p.hero(heroId);
		int type = newItem == null ? 0 : Player.type(newItem.goods);
		boolean ok = h != null && h.isteam != -1 && type >= 1 && type <= 8 && newItem.hero == 0 && h.lev >= Player.minLev(newItem.goods)
				&& (type > 3 || type == Player.WEAPON[h.role]);
		if (ok) {
			for (Item i : p.items) {
				if (i.hero == h.id && Player.type(i.goods) == type) {
					i.hero = 0;
				}
			}
			newItem.hero = h.id;
		}
		r.response("zhuangbei", o("code", ok ? 0 : 1));
	}

	@Request("setuserbag")
	public synchronized void setuserbag(@Param("id") int goods, @Param("goods_lev") int lev, @HReq HRequset r) {
		if (Player.type(goods) != 0) {
			me(r).addItem(goods, lev);
		}
	}

	@Request("addEquip")
	public synchronized void addEquip(@Param("goods_id") int goods, @HReq HRequset r) {
		if (Player.type(goods) != 0) {
			me(r).addItem(goods, 1);
		}
	}

	/** every item, with the class of the hero wearing it */
	@Request("getequips")
	public synchronized void getequips(@HReq HRequset r) throws Exception {
		Player p = me(r);
		JSONArray a = new JSONArray();
		for (Item i : p.items) {
			if (Player.type(i.goods) <= 8) {
				Hero h = p.hero(i.hero);
				a.add(o("hero_class", h == null ? "" : h.cls, "count", 1, "goods_id", i.goods, "goods_lev", i.lev, "id", i.id));
			}
		}
		r.response("getequips", a);
	}

	/** strengthens an item or (ids 2001-2003) a passive skill by one level */
	@Request("qiangHua")
	public synchronized void qiangHua(@Param("id") int id, @Param("server_id") int sid, @HReq HRequset r) throws Exception {
		Player p = me(r);
		int[] skill = id >= 2001 ? p.skill(sid) : null;
		Item item = id >= 2001 ? null : p.item(sid);
		if (item != null && Player.type(item.goods) > 8) {
			item = null;
		}
		int lev = skill != null ? skill[2] : item != null ? item.lev : 0;
		int cost = skill == null && item == null || lev >= 40 ? -1 : Player.cost(skill != null ? skill[0] : item.goods, lev);
		if (cost < 0 || p.coins[0] < cost) {
			r.response("qiangHua", o("code", 1, "info", cost < 0 ? "强化失败" : "铜钱不足"));
			return;
		}
		p.coins[0] -= cost;
		if (skill != null) {
			skill[2]++;
			p.count(5);
		} else {
			item.lev++;
			p.count(4);
		}
		r.response("qiangHua", o("code", 0, "info", "强化成功"));
	}

	// ---- heroes

	@Request("getFriendHeros")
	public synchronized void getFriendHeros(@Param("user_id") int uid, @HReq HRequset r) throws Exception {
		Player p = me(r), q = players.get(uid);
		if (q != null && q != p) {
			p.lastEnemy = uid;
		}
		r.response("getFriendHeros", o("heros", q == null ? new JSONArray() : q.heros(q == p)));
	}

	@Request("zhaomuhero")
	public synchronized void zhaomuhero(@Param("hero_id") int heroId, @HReq HRequset r) throws Exception {
		Player p = me(r);
		Hero h = p.hero(heroId);
		int price = h == null ? 0 : Player.RECRUIT_PRICE[Integer.parseInt(h.cls.substring(3)) - 1];
		boolean ok = h != null && h.isteam == -1 && p.coins[0] >= price;
		if (ok) {
			p.coins[0] -= price;
			h.isteam = 0;
		}
		r.response("zhaomuhero", o("info", ok ? "1" : "0"));
	}

	/** unlocks recruit n (1..6, H021..H026) */
	@Request("addzhaomuhero")
	public synchronized void addzhaomuhero(@Param("n") int n, @HReq HRequset r) {
		Player p = me(r);
		for (Hero h : p.heroes) {
			if (h.cls.equals("H02" + n)) {
				return;
			}
		}
		if (n >= 1 && n <= 6) {
			p.addHero("H02" + n, Player.RECRUIT_ROLE[n - 1], -1);
		}
	}

	/** adds the rolled training to the hero's foster: 0 past a maximum, 2 below half of it (the client's floor), 1 saved */
	@Request("addfoster")
	public synchronized void addfoster(@Param("hero_id") int heroId, @SrcParam JSONObject q, @HReq HRequset r) throws Exception {
		Hero h = me(r).hero(heroId);
		String[] names = { "tizhi", "gongji", "shenfa", "xianshu" };
		int info = h == null ? 2 : 1;
		for (int k = 0; k < 4 && info == 1; k++) {
			int d = q.getInt(names[k]);
			if (q.getDouble("cur" + names[k]) + d > q.getDouble("base" + names[k])) {
				info = 0;
			} else if (q.getDouble("cur" + names[k]) + d < q.getDouble("base" + names[k]) / 2) {
				info = 2;
			}
		}
		for (int k = 0; k < 4 && info == 1; k++) {
			h.foster[k] += q.getInt(names[k]);
		}
		r.response("addfoster", o("info", String.valueOf(info)));
	}

	@Request("xianfangScreen")
	public synchronized void xianfangScreen(@Param("updateZhenfa") JSONArray zhenfa, @HReq HRequset r) throws Exception {
		Player p = me(r);
		for (int i = 0; i < zhenfa.length(); i++) {
			JSONObject z = zhenfa.getJSONObject(i);
			Hero h = p.hero(z.getInt("hero_id"));
			if (h != null && h.isteam != -1) {
				h.isteam = z.getInt("isteam") == 1 ? 1 : 0;
				h.pos = z.getInt("pos");
			}
		}
		r.response("xianfangScreen", p.extra());
	}

	// ---- friends and mail

	private JSONArray entries(Iterable<Player> list) throws Exception {
		JSONArray a = new JSONArray();
		for (Player q : list) {
			if (q.leader() != null && a.length() < 20) {
				a.add(q.entry());
			}
		}
		return a;
	}

	private List<Player> friends(Player p) {
		List<Player> list = new ArrayList<Player>();
		for (Integer id : p.friends) {
			list.add(players.get(id));
		}
		return list;
	}

	@Request("getfriend")
	public synchronized void getfriend(@HReq HRequset r) throws Exception {
		r.response("getfriend", entries(friends(me(r))));
	}

	/** players who are not yet friends, those online first */
	@Request("getnear")
	public synchronized void getnear(@HReq HRequset r) throws Exception {
		Player p = me(r);
		List<Player> list = new ArrayList<Player>();
		for (Player q : players.values()) {
			if (q != p && !p.friends.contains(q.id)) {
				list.add(q.online() ? 0 : list.size(), q);
			}
		}
		r.response("getnear", entries(list));
	}

	@Request("search")
	public synchronized void search(@Param("nickname") String name, @HReq HRequset r) throws Exception {
		Player p = me(r);
		List<Player> list = new ArrayList<Player>();
		for (Player q : players.values()) {
			if (q != p && q.nickname.contains(name == null ? "" : name.trim())) {
				list.add(q);
			}
		}
		r.response("search", entries(list));
	}

	@Request("addfriend")
	public synchronized void addfriend(@Param("user_id") int uid, @HReq HRequset r) throws Exception {
		Player p = me(r), q = players.get(uid);
		JSONArray a = new JSONArray();
		if (q != null && q != p && q.leader() != null && p.friends.add(uid)) {
			a.add(q.entry());
		}
		r.response("addfriend", a);
	}

	@Request("delfriend")
	public synchronized void delfriend(@Param("user_id") int uid, @HReq HRequset r) throws Exception {
		Player p = me(r);
		p.friends.remove(uid);
		r.response("delfriend", entries(friends(p)));
	}

	/** what a player's leader wears */
	@Request("getequip")
	public synchronized void getequip(@Param("user_id") int uid, @HReq HRequset r) throws Exception {
		me(r);
		Player q = players.get(uid);
		JSONArray a = new JSONArray();
		for (Item i : q == null ? new ArrayList<Item>() : q.items) {
			if (i.hero != 0 && i.hero == q.leader().id) {
				a.add(o("goods_id", i.goods));
			}
		}
		r.response("getequip", a);
	}

	@Request("sendmsg")
	public synchronized void sendmsg(@Param("you_id") int uid, @Param("context") String text, @HReq HRequset r) throws Exception {
		Player p = me(r), q = players.get(uid);
		boolean ok = q != null && text != null && text.length() > 0 && text.length() <= 150;
		if (ok) {
			q.mails.add(o("id", Player.next(), "nick_name", p.nickname, "send_time", Player.now(), "context", text));
		}
		r.response("sendmsg", o("info", ok ? "发送成功" : "发送失败"));
	}

	@Request("getmessage")
	public synchronized void getmessage(@HReq HRequset r) throws Exception {
		r.response("getmessage", new JSONArray(me(r).mails));
	}

	@Request("delmessage")
	public synchronized void delmessage(@Param("id") int id, @HReq HRequset r) throws Exception {
		boolean found = false;
		for (Iterator<JSONObject> it = me(r).mails.iterator(); it.hasNext();) {
			if (it.next().getInt("id") == id) {
				it.remove();
				found = true;
			}
		}
		r.response("delmessage", o("code", found ? 0 : 1));
	}

	// ---- arena

	private int rank(Player p) {
		return ladder.indexOf(p.id) + 1;
	}

	/** the rank reward in copper */
	private int rankPrize(Player p) {
		return Math.max(500, 5000 - 100 * (rank(p) - 1));
	}

	@Request("jingJi")
	public synchronized void jingJi(@HReq HRequset r) throws Exception {
		Player p = me(r);
		int rank = rank(p);
		JSONArray enemies = new JSONArray();
		// the five ranked just above, or just below at the top
		int from = Math.max(0, rank - 6);
		for (int i = from; i < ladder.size() && enemies.length() < 5; i++) {
			Player q = players.get(ladder.get(i));
			if (q != p) {
				enemies.add(o("enemy_class", q.leader().cls, "enemy_id", q.id, "enemy_name", q.nickname, "enemy_lev", q.leader().lev));
			}
		}
		JSONObject prize = p.prizeTaken ? o("title", "排名奖励:", "value2", "已领取", "timetitle", "新的奖励领取时间:", "time", "明天", "isprize", false)
				: o("title", "排名奖励:", "value", rankPrize(p), "timetitle", "领取时间:", "time", "今天", "isprize", true);
		r.response("jingJi", o("code", 0, "result", enemies, "kezhancount", p.kezhan, "prize", prize, "rank", rank, "lscount", p.lscount));
	}

	@Request("getJingji")
	public synchronized void getJingji(@HReq HRequset r) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject l : me(r).log) {
			a.add(o("time", (int) ((System.currentTimeMillis() - l.getLong("at")) / 3600000), "enemy_name", l.get("enemy_name"),
					"iswin", l.get("iswin"), "rank", l.get("rank")));
		}
		r.response("getJingji", o("code", 0, "result", a));
	}

	@Request("getPrizeTq")
	public synchronized void getPrizeTq(@HReq HRequset r) throws Exception {
		Player p = me(r);
		if (p.prizeTaken) {
			r.response("getPrizeTq", o("code", 1, "info", "今日奖励已领取"));
			return;
		}
		p.prizeTaken = true;
		p.coins[0] += rankPrize(p);
		r.response("getPrizeTq", o("code", 0, "info", "领取成功,获得铜钱" + rankPrize(p)));
	}

	private void arena(Player p, Player enemy, boolean win) throws Exception {
		if (win) {
			p.win++;
			p.lscount++;
			int mine = rank(p) - 1, theirs = enemy == null ? -1 : rank(enemy) - 1;
			if (theirs >= 0 && theirs < mine) {
				ladder.set(mine, enemy.id);
				ladder.set(theirs, p.id);
			}
		} else {
			p.lose++;
			p.lscount = 0;
		}
		p.kezhan = Math.max(0, p.kezhan - 1);
		p.count(1);
		p.log.add(0, o("at", System.currentTimeMillis(), "enemy_name", enemy == null ? "" : enemy.nickname, "iswin", win ? 1 : 0, "rank", rank(p)));
		if (p.log.size() > 10) {
			p.log.remove(10);
		}
	}

	@Request("jingjiwin")
	public synchronized void jingjiwin(@Param("enemy_id") int enemyId, @HReq HRequset r) throws Exception {
		arena(me(r), players.get(enemyId), true);
	}

	/** the loss to the last opponent whose heroes were fetched */
	@Request("jingjilose")
	public synchronized void jingjilose(@HReq HRequset r) throws Exception {
		Player p = me(r);
		arena(p, players.get(p.lastEnemy), false);
	}

	@Request("setRank")
	public synchronized void setRank(@HReq HRequset r) throws Exception {
		me(r);
		JSONArray a = new JSONArray();
		for (int i = 0; i < ladder.size() && i < 20; i++) {
			Player q = players.get(ladder.get(i));
			int games = q.win + q.lose;
			a.add(o("user_nickname", q.nickname, "user_lev", q.leader().lev, "user_win", q.win, "winning",
					(games == 0 ? 0 : q.win * 100 / games) + "%", "lscount", q.lscount));
		}
		r.response("setRank", o("code", 0, "rank", a));
	}
}
