/*
 * Holds game-wide state in one shared instance: user and hero data, audio levels, the pause flag,
 * map and section indexes, mission fields and loaded tables. The constructor fills roleName, a
 * JSON map from role class codes to display names. equips, skills and pathMap stay null until
 * initEquips, initSkills and initAnim are called. setNull drops the instance, so the next
 * getIntance builds a fresh one with new, empty data. Battle setup reads the team through
 * getHeroDatas.
 */
package org.evdevel.xzxy.utils;

import static com.evdevel.gdx.core.editor.ArcticAction.load;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.editor.ArcticAction.Anim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.data.Equips;
import org.evdevel.xzxy.data.Skills;

public class Singleton {
	/**
	 * Created when the class loads; getIntance replaces it only after setNull.
	 */
	private static Singleton singleton=new Singleton();
	
	private boolean pause;
	
	public UserData userData=new UserData();
	
    public List<HeroData> heroDatas = new ArrayList<HeroData>();
	
    private int curSectionIndex;
    
	private float lastMusic,lastSound;
    
	private Singleton(){
		try {
			// Keys are role class codes looked up by getRoleName, and the values are the names it
			// returns.
			roleName = new JSONObject("{\"H001\":\"九黎武者\",\"H002\":\"天音琴师\",\"H003\":\"鬼方刺客\",\"H021\":\"涂山女娇\",\"H022\":\"禺疆\",\"H023\":\"赤水献\",\"H024\":\"风伯飞廉\",\"H025\":\"雨师屏翳\",\"H026\":\"蚩尤\",\"001\":\"普通冰狐\",\"003\":\"普通九尾狐\",\"004\":\"精英九尾狐\",\"005\":\"普通化蛇\",\"006\":\"精英化蛇\",\"007\":\"普通英招\",\"008\":\"精英英招\",\"009\":\"普通山魈\",\"010\":\"精英山魈\",\"011\":\"普通羞花魂\",\"012\":\"精英羞花魂\",\"013\":\"普通闭月鬼\",\"014\":\"精英闭月鬼\",\"015\":\"普通魑魅\",\"016\":\"精英魑魅\",\"017\":\"普通魍魉\",\"018\":\"精英魍魉\",\"019\":\"普通穷奇\",\"020\":\"精英穷奇\",\"021\":\"涂山女娇\",\"022\":\"禺疆\",\"023\":\"赤水献\",\"024\":\"风伯飞廉\",\"025\":\"雨师屏翳\",\"026\":\"蚩尤\"}");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	   public void initEquips(){
	    	equips = new Equips();
	    	
	    	// Rows come from the listener registered with GameManager, through a query over the
	    	// whole equip table; a failure in addItem is printed and leaves equips empty or partly
	    	// filled.
	    	JSONArray array = GameManager.getIntance().getListener().getJson("select * from equip");
	    	
	    	try {
				equips.addItem(array);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	    public void initSkills(){
	    	skills = new Skills();
	    	
	    	// Same pattern over the skill table; a failure leaves skills empty or partly filled.
	    	JSONArray array = GameManager.getIntance().getListener().getJson("select * from skill");
	    	
	   
	    	try {
				skills.addItem(array);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	   public void initAnim() {
		   // Each key maps to the Anim array loaded from the matching arc file; calling this again
		   // rebuilds the map and reloads every file.
		   pathMap=new HashMap<String, Anim[]>();
	    	pathMap.put("bengshanji",load("arc/bengshanji.arc"));
	    	pathMap.put("binghu",load("arc/binghu.arc"));
	    	pathMap.put("bingwu",load("arc/bingwu.arc"));
	    	pathMap.put("biyue",load("arc/biyue.arc"));
	    	pathMap.put("chimei",load("arc/chimei.arc"));
	    	pathMap.put("wangliang",load("arc/wangliang.arc"));
	    	pathMap.put("chishuixian",load("arc/chishuixian.arc"));
	    	pathMap.put("chuansongmen",load("arc/chuansongmen.arc"));
	    	pathMap.put("dianji",load("arc/dianji.arc"));
	    	pathMap.put("diliequan",load("arc/diliequan.arc"));
	    	pathMap.put("encizhiyu",load("arc/encizhiyu.arc"));
	    	pathMap.put("fengbo",load("arc/fengbo.arc"));
	    	pathMap.put("fengleipo",load("arc/fengleipo.arc"));
	    	pathMap.put("hengsao",load("arc/hengsao.arc"));
	    	pathMap.put("huashe",load("arc/huashe.arc"));
	    	pathMap.put("jifengji",load("arc/jifengji.arc"));
	    	pathMap.put("jiuguanxiaoer",load("arc/jiuguanxiaoer.arc"));
	    	pathMap.put("jiuliwuzhe",load("arc/jiuliwuzhe.arc"));
	    	pathMap.put("guifangcike",load("arc/guifangcike.arc"));
	    	pathMap.put("tianyinqianshi",load("arc/tianyinqianshi.arc"));
	    	pathMap.put("jiuweihu",load("arc/jiuweihu.arc"));
	    	pathMap.put("luoshajue",load("arc/luoshajue.arc"));
	    	pathMap.put("nvjiao",load("arc/nvjiao.arc"));
	    	pathMap.put("qingqiuzhanglao",load("arc/qingqiuzhanglao.arc"));
	    	pathMap.put("shanxiao",load("arc/shanxiao.arc"));
	    	pathMap.put("shaohao",load("arc/shaohao.arc"));
	    	pathMap.put("shensuanzi",load("arc/shensuanzi.arc"));
	    	pathMap.put("tiangangshixue",load("arc/tiangangshixue.arc"));
	    	pathMap.put("tianmoyin",load("arc/tianmoyin.arc"));
	    	pathMap.put("xilingxiu",load("arc/xilingxiu.arc"));
	    	pathMap.put("yujiang",load("arc/yujiang.arc"));
	    	pathMap.put("yushi",load("arc/yushi.arc"));
	    	pathMap.put("qiongqi",load("arc/qiongqi.arc"));
	    	pathMap.put("yingzhao",load("arc/yingzhao.arc"));
	    	pathMap.put("chiyou",load("arc/chiyou.arc"));
	    	pathMap.put("wugu",load("arc/wugu.arc"));
	    	pathMap.put("xiuhua",load("arc/xiuhua.arc"));
	   }

	public static Singleton getIntance() {
		if (singleton == null) {
			singleton = new Singleton();
		}
		return singleton;
	}
	
	public float getLastMusic() {
		return lastMusic;
	}

	public void setLastMusic(float lastMusic) {
		this.lastMusic = lastMusic;
	}

	public float getLastSound() {
		return lastSound;
	}
	
	public int getCurSectionIndex() {
		return curSectionIndex;
	}

	public void setCurSectionIndex(int curSectionIndex) {
		this.curSectionIndex = curSectionIndex;
	}

	public void setLastSound(float lastSound) {
		this.lastSound = lastSound;
	}

	public void setPause(boolean pause) {
		if (this.pause != pause) {
			this.pause = pause;
		}
	}
	
	public boolean isPause(){
		return pause;
	}
	
	public int user_mission_id;
	public int user_mission_status;
	
	private int curMapIndex;
	public int randomIndex;
	
	public int city;
	
	public int getCurMapIndex() {
		return curMapIndex;
	}
	
	/**
	 * Picks a value from 0 to 5.
	 */
	public void rollRandomIndex(){
		randomIndex=new Random().nextInt(6);
	}
	
	public void setCurMapIndex(int curMapIndex) {
		this.curMapIndex = curMapIndex;
		// Setting the map index also resets randomIndex to it, replacing any earlier roll.
		randomIndex=curMapIndex;
	}

	public List<HeroData> getHeroDatas() {
		// Returns the stored list itself, so changes made by callers show up here.
		return heroDatas;
	}

	public void setHeroDatas(List<HeroData> heroDatas) {
		this.heroDatas = heroDatas;
	}
	
	public void setUserData(UserData userData) {
		this.userData = userData;
	}
	
	public UserData getUserData() {
		return userData;
	}
	public int scriptNpc;
	public Equips equips;
	public Skills skills;
	public Map<String, Anim[]> pathMap;
	
    public JSONObject roleName;
	public int upLevel;
	
	public String getRoleName(String role_class){
		// A null or empty code gives an empty string; a code missing from roleName prints the
		// exception and also gives an empty string.
		String name = "";
		if(role_class != null && !role_class.equals("")){
			try {
				name = roleName.getString(role_class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return name;
	}
	private int lastMapType;

	public void setLastMapType(int mapType){
		this.lastMapType = mapType;
	}
	
	public int getLastMapType(){
		return lastMapType;
	}
	
	public void clear(){
		// Only lastMapType is reset, and all other state is kept.
		lastMapType = 0;
	}

	public void setNull() {
		// Objects already holding the old instance keep using it; only later getIntance calls see
		// the new one.
		singleton=null;
	}
}
