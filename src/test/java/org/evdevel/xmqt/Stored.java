package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;

import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;
import com.evdevel.mina.client.Client;

/**
 * A player kept by the server stand-in, put in a given state through the game's own requests
 * (regist, setRole, upgrade, reward, cuttili, UpdateMissionID, updateMissionStatus) and read back
 * through login.
 */
public class Stored {
	/** Registers name (password pw) with the role; exp for the leader; the mission; progress stages passed; stamina spent. */
	public static void player(int port, String name, int role, int exp, int mission, int status, int progress, int tiliUsed) throws Exception {
		Client c = client(port);
		int id = post(c, "regist", o("user_loginname", name, "user_password", "pw", "extra", o("user_nickname", name))).getJSONObject("data").getInt("user_id");
		post(c, "setRole", o("roletype", role, "userid", id, "islead", 1));
		c.send("upgrade", o("nowexp", exp));
		c.send("UpdateMissionID", mission);
		c.send("updateMissionStatus", status);
		for (int i = 1; i <= progress; i++) {
			c.send("reward", o("exp", o("nowexp", 0), "tongqian", o("money", 0), "user_progress", i));
		}
		c.send("cuttili", o("tili", Math.max(0, tiliUsed - 20), "tili2", Math.min(20, tiliUsed)));
		post(c, "setRole", o()); // answered once the sends before it are done
		c.close();
	}

	/** The stored player as login gives it: {user, extra, bag}, once the game's sends are in; the game's session is logged out. */
	public static JSONObject read(int port, String name) throws Exception {
		GameManager.getIntance().post("getBag", o()); // answered after the game's earlier sends
		Client c = client(port);
		JSONObject data = post(c, "login", o("user_loginname", name, "user_password", "pw")).getJSONObject("data");
		data.put("bag", post(c, "getBag", o()));
		c.close();
		return data;
	}

	/** Asserts the stored player's login data.user has these fields, "key=value" joined by spaces (reading as read does). */
	public static void assertUser(int port, String name, String fields) throws Exception {
		JSONObject user = read(port, name).getJSONObject("user");
		StringBuilder s = new StringBuilder();
		for (String field : fields.split(" ")) {
			String key = field.substring(0, field.indexOf('='));
			s.append(s.length() == 0 ? "" : " ").append(key).append('=').append(user.get(key));
		}
		assertEquals(fields, s.toString());
	}

	private static Client client(int port) {
		Client c = new Client(null, "127.0.0.1", port);
		c.setShowlog(false);
		c.connect("");
		return c;
	}

	private static JSONObject post(Client c, String url, Object param) throws Exception {
		return (JSONObject) c.post(url, param);
	}

	static JSONObject o(Object... kv) throws Exception {
		JSONObject json = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			json.put((String) kv[i], kv[i + 1]);
		}
		return json;
	}
}
