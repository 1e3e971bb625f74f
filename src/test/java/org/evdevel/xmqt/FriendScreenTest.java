package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.mina.client.Client;

import java.lang.reflect.Field;

import org.evdevel.xzxy.fights.PKScreen;
import org.evdevel.xzxy.screens.FriendScreen;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 34 and 35: FriendScreen (好友) against the server stand-in, "me" meeting "other" (role 3, who wears 1005). */
@RunWith(RobolectricTestRunner.class)
public class FriendScreenTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static int count(String url) {
		return ((JSONArray) GameManager.getIntance().post(url, 0)).length();
	}

	@Test
	public void addAFriendNearbySeeHisEquipmentDeleteHimFindHimAgainAndPK() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		GameDriver.player(port, "me", 3, 15);
		GameDriver.player(port, "other", 3, 1).post("upgrade", new JSONObject().put("nowexp", 30000)); // level 11
		GameDriver game = GameDriver.town(port, "me");
		String weapon = Singleton.getIntance().equips.equipMap.get(1005).toString();
		game.tap("87"); // 好友
		game.tap("25"); // 附近 (nearby)
		game.tap("335"); // other's row
		game.tap("347"); // 加好友
		game.waitToast("已成功添加对方为好友");
		game.tap("347");
		game.waitToast("添加失败"); // already a friend
		assertNotNull(game.find("3")); // his role's portrait

		game.tap("22"); // 好友 (friends): the nearby pick is not its own
		assertNull(game.find("3"));
		game.tap("06"); // 删除
		game.frames(5);
		assertNull(game.find("您确认要删除好友?"));
		game.tap("335");
		Label power = (Label) game.waitFor("战力:");
		game.waitFor("声望:0");
		// his level with the same weapon: more than the player's own
		assertTrue(power.getText() + "", Integer.parseInt(power.getText().toString().substring(3)) > Singleton.getIntance().getUserData().zhanli);
		game.tap("1005"); // his weapon, in its slot
		game.waitFor("名称:青锋剑");
		game.tap("40"); // the title: the tooltip hides
		game.tap("06"); // 删除
		game.tap("确定");
		game.waitToast("已成功删除该好友");
		assertEquals(0, count("getfriend"));

		GameDriver.player(port, "third", 2, 1);
		game.tap("23"); // 搜索 (search)
		game.tap(480, 120); // its text field
		game.type("thi");
		game.tap("04"); // 搜索
		game.waitFor("third");
		game.tap("\"thi\" [null]"); // the text field, once the search's wait box lets it be reached
		game.type("oth");
		game.tap("04");
		game.waitFor("other");
		assertNull(game.find("third"));
		Field panel = FriendScreen.class.getDeclaredField("rightDiv");
		panel.setAccessible(true);
		assertEquals(1, ((Table) panel.get(game.screen())).getCells().size()); // the search tab, not added again by each search
		game.tap("335");
		game.tap("347");
		game.waitToast("已成功添加对方为好友");
		assertEquals(1, count("getfriend"));

		game.tap("22");
		game.tap("335");
		game.tap("25");
		game.tap("22"); // back on 好友: its own pick stays
		game.tap("PK");
		game.waitFor("216"); // 跳过
		assertTrue(game.screen() instanceof PKScreen);
		assertEquals(weapon, Singleton.getIntance().equips.equipMap.get(1005).toString()); // his items were copies
	}

	@Test
	public void readAndDeleteAMailThenWriteOne() throws Exception {
		int port = GameDriver.startServer(dir.getRoot());
		GameDriver.player(port, "me", 2, 15);
		Client other = GameDriver.player(port, "other", 3, 1);
		int me = ((JSONArray) other.post("search", "me")).getJSONObject(0).getInt("user_id");
		other.post("sendmsg", new JSONObject().put("you_id", me).put("nickname", "other").put("context", "你好"));
		GameDriver game = GameDriver.town(port, "me");
		game.tap("87"); // 好友
		game.tap("24"); // 邮件 (mail)
		game.waitFor("发件人：other");
		assertTrue(GameDriver.bounds(game.waitFor("你好"))[2] > 0);
		game.tap("删除");
		game.waitToast("已成功删除该消息");
		assertNull(game.find("发件人：other"));
		assertEquals(0, count("getmessage"));

		game.tap("25"); // nearby
		game.tap("335");
		game.tap("05"); // 发信
		game.waitFor("收件人:other");
		game.tap("发送");
		game.waitToast("内容不能为空");
		game.tap("05");
		game.waitFor("收件人:other");
		game.tap(480, 260); // the mail's text field
		game.type("晚上好");
		game.tap("发送");
		game.waitToast("发送成功");
		JSONArray mails = (JSONArray) other.post("getmessage", 0);
		assertEquals("me", mails.getJSONObject(0).getString("nick_name"));
		assertEquals("晚上好", mails.getJSONObject(0).getString("context"));
	}
}
