/*
 * Drives Bag through its static calls against a server started in a temporary folder. Toasts and
 * screen callbacks land in one queue, in the order they happen, and the test checks that order. It
 * registers a user, gives the user a role and two items, then uses and discards each item twice,
 * checking the bag is empty at the end.
 */
package com.evdevel.actor;

import static org.junit.Assert.assertEquals;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;
import com.evdevel.login.LoginTest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.evdevel.xmqt.GameDriver;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Bag as the bag screen uses it, against the server stand-in (no natives needed). */
public class BagTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	/** toasts and the screen's callbacks, in order */
	final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

	final Bag.BagInterface screen = new Bag.BagInterface() {
		public void getBagAfter(JSONObject bag) {
			events.add(bag.toString());
		}

		public void updateBagSuccess() {
			events.add("slot emptied");
		}

		public void useEquip(int id) {
			events.add("used " + id);
		}
	};

	String next() throws InterruptedException {
		// Waits at most 15 seconds; a missing event returns null, so the next assertion fails
		// instead of the test hanging.
		return events.poll(15, TimeUnit.SECONDS);
	}

	/** A second use or discard of the same item (a stale slot) is refused: a failure toast, and the slot is left alone. */
	@Test
	public void anItemAlreadyUsedOrDiscardedIsRefusedWithAFailureToast() throws Exception {
		// Bag reads its game from a static field, which must be set before any Bag call.
		GameManager game = Bag.game = LoginTest.game(GameDriver.startServer(dir.getRoot()), events);
		JSONObject user = ((JSONObject) game.controller.post("regist", new JSONObject().put("user_loginname", "bag").put("user_password", "pw")
				.put("extra", new JSONObject().put("user_nickname", "bag")))).getJSONObject("data");
		game.controller.post("setRole", new JSONObject().put("roletype", 1).put("userid", user.getInt("user_id")));
		game.controller.send("addEquip", 1039);
		game.controller.send("addEquip", 1013);
		Bag.getBag(screen);
		JSONArray bag = new JSONObject(next()).getJSONArray("arrayNonE");
		// Item 0 is the one added first, 1039, as the "used 1039" check below confirms.
		JSONObject potion = bag.getJSONObject(0), head = bag.getJSONObject(1);

		Bag.useEquip(potion, screen);
		assertEquals("成功使用道具!", next());
		assertEquals("used 1039", next());
		Bag.useEquip(potion, screen);
		// The same JSON item is sent again; its slot is already spent, so the server refuses it.
		assertEquals("使用道具失败!", next());
		Bag.updateBag(head, screen);
		assertEquals("丢弃成功!", next());
		assertEquals("slot emptied", next());
		Bag.updateBag(head, screen);
		assertEquals("丢弃失败!", next());
		Bag.getBag(screen);
		// Both the use and the discard removed their items, leaving the bag empty.
		assertEquals(0, new JSONObject(next()).getJSONArray("arrayNonE").length());
	}
}
