/*
 * Deducts stamina before a fight, drawing first on the stamina-pill pool (tili2) and then on
 * regular stamina (tili), both read from the user data in Singleton. Each overload checks the two
 * pools, sends a "cuttili" message through GameManager saying how much comes from each, and only
 * then lowers the local values and returns true. When the pools together fall short, it shows a
 * toast and returns false with nothing sent. The no-argument form is the same with a fixed cost of
 * 5.
 */
package com.evdevel.xzxy.exp;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzxy.utils.Singleton;

public class CutTili {
	public static boolean cuttili() {
		//更新体力
		boolean isfight=false;
		int tili = Singleton.getIntance().getUserData().getUser_tili();//用户体力
		int tili2 = Singleton.getIntance().getUserData().getUser_tili2();//体力丹
		JSONObject obj = new JSONObject();
		try {
			if(tili2 >= 5){
				obj.put("tili", 0);
				obj.put("tili2", 5);
				GameManager.getIntance().send("cuttili", obj);
				Singleton.getIntance().getUserData().setUser_tili2(Singleton.getIntance().getUserData().getUser_tili2()-5);
				isfight=true;
			} 
			else if(tili + tili2 >=5){
				obj.put("tili", 5 - tili2);
				obj.put("tili2",tili2);
				GameManager.getIntance().send("cuttili", obj);
				Singleton.getIntance().getUserData().setUser_tili2(0);
				Singleton.getIntance().getUserData().setUser_tili(Singleton.getIntance().getUserData().getUser_tili()-5+tili2);
				isfight=true;
			} else {
				GameManager.getIntance().getListener().showToast("您的体力不足，不能进行战斗!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isfight;
	}
	
	public static boolean cuttili(int num) {
		//更新体力
		boolean isfight=false;
		int tili = Singleton.getIntance().getUserData().getUser_tili();//用户体力
		int tili2 = Singleton.getIntance().getUserData().getUser_tili2();//体力丹
		JSONObject obj = new JSONObject();
		try {
			// A num of 0 or less takes this branch whenever tili2 is not negative, so a message is
			// still sent and true returned.
			if(tili2 >= num){
				obj.put("tili", 0);
				obj.put("tili2", num);
				GameManager.getIntance().send("cuttili", obj);
				Singleton.getIntance().getUserData().setUser_tili2(Singleton.getIntance().getUserData().getUser_tili2()-num);
				isfight=true;
			} 
			else if(tili + tili2 >=num){
				obj.put("tili", num - tili2);
				obj.put("tili2",tili2);
				GameManager.getIntance().send("cuttili", obj);
				Singleton.getIntance().getUserData().setUser_tili2(0);
				Singleton.getIntance().getUserData().setUser_tili(Singleton.getIntance().getUserData().getUser_tili()-num+tili2);
				isfight=true;
			} else {
				GameManager.getIntance().getListener().showToast("您的体力不足，不能进行战斗!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isfight;
	}
	
	
}
