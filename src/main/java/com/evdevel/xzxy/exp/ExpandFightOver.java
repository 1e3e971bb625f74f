/*
 * Reports fight rewards and spending to the server through GameManager and mirrors most of them
 * into the local user and hero data held by Singleton. The exp table holds 60 ascending
 * thresholds. getLevel walks that table from a hero's current level to count how many levels an
 * experience gain crosses. isshengji applies that count to one hero and copies the new level and
 * experience to the user data when that hero is the leader.
 */
package com.evdevel.xzxy.exp;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.utils.Singleton;

public class ExpandFightOver {
	public static int[] exp={200,600,1400,2800,5000,8200,12600,18400, 25800, 35000, 46200, 59600, 75400, 93800,115000, 139200, 166600, 197400, 231800, 
		270000, 312200, 358600, 409400, 464800,525000,590200,660600,736400, 817800, 905000, 998200, 1097600, 1203400, 1315800, 1435000, 
		1561200, 1694600, 1835400, 1983800, 2140000, 2304200, 2476600, 2657400,2846800,
		3045000,3252200,3468600,3694400,3929800,4175000,4430200,4695600,4971400,5257800,5555000,5863200,6182600,6513400,6855800,7210000};
	
	/**
	 * Only posts the new experience total under "upgrade"; no local data is changed here.
	 */
	public static boolean isupgrade(int exp){//用户经验升级
		boolean sj=false;
		JSONObject data=new JSONObject();
		try {
			data.put("nowexp", exp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GameManager.getIntance().post("upgrade", data);
		return sj;
	}
	/**
	 * The amount is negated both in the message and in the setQian call, the same sign the
	 * purchase callback uses when it credits coins.
	 */
	public static void setMoney(int type,int money){//钱跟新
		JSONObject obj=new JSONObject();
		try {
			obj.put("type", type);
			obj.put("money",-money);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GameManager.getIntance().post("cutmoney", obj);
		Singleton.getIntance().getUserData().setQian(type, -money);
	}
	public static void setBag(JSONObject obj){
		GameManager.getIntance().send("setuserbag", obj);
	}
	/**
	 * Experience and coins (type 0) go out together in one "moneyandexp" message, but only the
	 * coin balance is updated locally.
	 */
	public static void setReward(int tongqian,int exp){
		JSONObject object=new JSONObject();
		JSONObject objexp=new JSONObject();
		JSONObject objtongqian=new JSONObject();
		try {
			objtongqian.put("type", 0);
			objtongqian.put("money",-tongqian);
			objexp.put("nowexp", exp);
			object.put("exp", objexp);
			object.put("tongqian", objtongqian);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GameManager.getIntance().send("moneyandexp",object,false);
		Singleton.getIntance().getUserData().setQian(0, -tongqian);
	}
	/**
	 * Returns 0 when no hero has this id or that hero is already at level 60; only the first
	 * matching hero is changed.
	 */
	public static int isshengji(int hero_id,int exp){
		int levels=0;
		for (HeroData hero : Singleton.getIntance().getHeroDatas()) {
			if(hero.getHero_id()==hero_id && hero.getHero_lev()<60){
				levels=getLevel(hero.getHero_exp(),exp,hero.getHero_lev());
				hero.setHero_lev(hero.getHero_lev()+levels);
				hero.setHero_exp(hero.getHero_exp()+exp);
				if(hero.getIsleade()==1){
					Singleton.getIntance().getUserData().setLevel(hero.getHero_lev());
					Singleton.getIntance().getUserData().setUser_exp(hero.getHero_exp());
					hero.roleData.setBaseProperty(hero.hero_lev, hero.hero_foster);//更新属性
					hero.setZhanli();
				}
				break;
			}
		}
		return levels;
		
	}
	public static void addshengwang(int shengwang){	
		GameManager.getIntance().send("addshengwang", Integer.valueOf(shengwang));
		Singleton.getIntance().getUserData().setUser_shengwang(Singleton.getIntance().getUserData().getUser_shengwang()+shengwang);
	}
	
	/**
	 * Needs curlevel of at least 1, since index curlevel-1 is read first. Example: curexp 500, exp
	 * 1000 and curlevel 1 exceed 200, 600 and 1400 but not 2800, so the result is 3.
	 */
	public static int getLevel(int curexp,int exp,int curlevel){
		int levels=0;
		for(int j = curlevel; j< 60;j++){
			if(curexp+exp>ExpandFightOver.exp[j-1]){
				levels++;
			}else {
				break;
			}
		}
		return levels;
	}
	
}
