/*
 * Sends bag requests to the server through game.controller.post inside Runnables given to
 * game.startThread, and reports results to a BagInterface callback. Each operation posts a
 * JSONObject under a command name ("getBag", "updateBag", "useEquip"). The two changing operations
 * read an integer "mess" from the reply, where 0 counts as success, show a toast either way, and
 * call the callback only on success. Callbacks run inside the Runnable, not in the calling method.
 */
package com.evdevel.actor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

public class Bag {
	public static GameManager game=GameManager.getIntance();
	/**
	 * 获取背包
	 * @param getBagInterface
	 */
	public static void getBag(final BagInterface getBagInterface){
		game.startThread(new Runnable() {
			@Override
			public void run() {
				// The raw reply goes to getBagAfter without inspection.
				JSONObject json=(JSONObject) game.controller.post("getBag", new JSONObject());
				getBagInterface.getBagAfter(json);
			}
		});
	}
	
	/**
	 * 更新背包数据
	 * @param updateBagInterface
	 */
	public static void updateBag(final JSONObject equip,final BagInterface updateBagInterface){
		final JSONObject object = new JSONObject();
		try {
			// The whole equip object, not a numeric id, is sent under the key goods_id.
			object.put("goods_id", equip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		game.startThread(new Runnable() {
			@Override
			public void run() {
				JSONObject json=(JSONObject) game.controller.post("updateBag", object);
				try {
					if(json.getInt("mess")==0){
						game.getListener().showToast("丢弃成功!");
						updateBagInterface.updateBagSuccess();
					}else{
						game.getListener().showToast("丢弃失败!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 使用装备 
	 * @param updateBagInterface
	 */
	public static void useEquip(final JSONObject equip,final BagInterface updateBagInterface){
		final JSONObject object = new JSONObject();
		try {
			object.put("goods_id", equip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		game.startThread(new Runnable() {
			@Override
			public void run() {
				JSONObject json=(JSONObject) game.controller.post("useEquip", object);
				try {
					if(json.getInt("mess")==0){
						// On success, the reply's "equip" integer is what gets passed to useEquip.
						int equipId=json.getInt("equip");
						game.getListener().showToast("成功使用道具!");
						updateBagInterface.useEquip(equipId);
					} else{
						game.getListener().showToast("使用道具失败!");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	public interface BagInterface{
		void getBagAfter(JSONObject jsonObject);
		void updateBagSuccess();
		void useEquip(int id);
	}
}
