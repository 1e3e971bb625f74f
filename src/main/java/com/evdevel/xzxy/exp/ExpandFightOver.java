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
	public static int isshengji(int hero_id,int exp){
		int i=0;
		for (HeroData r : Singleton.getIntance().getHeroDatas()) {
			if(r.getHero_id()==hero_id && r.getHero_lev()<60){
				i=getLevel(r.getHero_exp(),exp,r.getHero_lev());
				r.setHero_lev(r.getHero_lev()+i);
				r.setHero_exp(r.getHero_exp()+exp);
				if(r.getIsleade()==1){
					Singleton.getIntance().getUserData().setLevel(r.getHero_lev());
					Singleton.getIntance().getUserData().setUser_exp(r.getHero_exp());
					r.roleData.setBaseProperty(r.hero_lev, r.hero_foster);//更新属性
					r.setZhanli();
				}
				break;
			}
		}
		return i;
		
	}
	public static void addshengwang(int shengwang){	
		GameManager.getIntance().send("addshengwang", Integer.valueOf(shengwang));
		Singleton.getIntance().getUserData().setUser_shengwang(Singleton.getIntance().getUserData().getUser_shengwang()+shengwang);
	}
	
	public static int getLevel(int curexp,int exp,int curlevel){
		int i=0;
		for(int j = curlevel; j< 60;j++){
			if(curexp+exp>ExpandFightOver.exp[j-1]){
				i++;
			}else {
				break;
			}
		}
		return i;
	}
	
}
