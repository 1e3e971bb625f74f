/*
 * Holds one hero's record and derives its combat stats from three sources: RoleData built from
 * hero_class, hero_lev and hero_foster; EquipData built from an equipment map; and skills grouped
 * by type from a JSON array. The stat getters add the role and equipment values and round up, and
 * setZhanli weights them into a single combat-power number. setRoleData and setEquipData must both
 * run before any stat getter or setZhanli, because those methods read roleData and equipData
 * directly. setSkillData needs the shared skill table in Singleton to hold every skill id it
 * receives.
 */
package org.evdevel.xzxy.UserDatas;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.evdevel.xzxy.effects.entity.SkillData;
import org.evdevel.xzxy.role.entity.RoleData;
import org.evdevel.xzxy.utils.Singleton;

public class HeroData {
	/** 被动技能 */
	public	Map<Integer, JSONObject> skillMapBeidong;
	/** 主动技能 */
	public	Map<Integer, SkillData> skillMapZhudong;
	/** 绝技 */
	public	Map<Integer, SkillData> skillMapJueJi;
	public RoleData roleData;
	public EquipData equipData;
	public int hero_id;
	public int hero_role;
	/** 为1时是队长 */
	public int isleade; 
	public int isteam;
	public int getHero_id() {
		return hero_id;
	}
	public void setHero_id(int hero_id) {
		this.hero_id = hero_id;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getHero_role() {
		return hero_role;
	}
	public void setHero_role(int hero_role) {
		this.hero_role = hero_role;
	}
	public String hero_foster;
	public int user_id;
	public int hero_lev;
	public int hero_exp;
	public int pos;
	public String getHero_foster() {
		return hero_foster;
	}
	public void setHero_foster(String hero_foster) {
		this.hero_foster = hero_foster;
	}
	public int getHero_lev() {
		return hero_lev;
	}
	public void setHero_lev(int hero_lev) {
		this.hero_lev = hero_lev;
	}
	public int getHero_exp() {
		return hero_exp;
	}
	public void setHero_exp(int hero_exp) {
		this.hero_exp = hero_exp;
	}
	public int getIsteam() {
		return isteam;
	}
	public void setIsteam(int isteam) {
		this.isteam = isteam;
	}
	public int getIsleade() {
		return isleade;
	}
	public void setIsleade(int isleade) {
		this.isleade = isleade;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public String getHero_class() {
		return hero_class;
	}
	public void setHero_class(String hero_class) {
		this.hero_class = hero_class;
	}
	public String hero_class;

	/**按职业创建角色数据*/
	public void setRoleData(){
		// Replaces any previous RoleData; hero_class, hero_lev and hero_foster must already be
		// set.
		roleData = RoleData.create(hero_class);
		roleData.setBaseProperty(hero_lev,hero_foster);
	}
	/**按培养数据修改角色属性*/
	public void modifyRoleData(){
		// Requires setRoleData to have run, and applies the current hero_foster to the existing
		// RoleData.
		roleData.modifyBaseProperty(hero_foster);
	}
	
	/**创建装备数据*/
	public void setEquipData(Map<Integer, JSONObject> equipMap){
		equipData = new EquipData(equipMap);
		equipData.setEquipsProperty();
	}
	/**按技能类型分组技能数据*/
	public void setSkillData(JSONArray jsonArray){
		// Each call starts with fresh maps, so skills from an earlier call are dropped; a
		// duplicate skill_id keeps the last entry.
		skillMapBeidong = new HashMap<Integer, JSONObject>();
		skillMapZhudong = new HashMap<Integer, SkillData>();
		skillMapJueJi = new HashMap<Integer, SkillData>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				int skill_id = jsonObject.getInt("skill_id");
				// The shared template is copied by reparsing its text, so the fields added below
				// stay on this hero's copy only.
				JSONObject skilljson = new JSONObject(Singleton.getIntance().skills.skillMap
						.get(skill_id).toString());
				final int type = skilljson.getInt("type");
				// Type 0 keeps the enriched JSON with server_id, skill level and hero_class; types
				// 1 and 2 become SkillData built from skill_class, and any other type is dropped.
				if (type == 0) {
					skilljson.put("server_id",
							jsonObject.getInt("server_id"));
					skilljson.put("lev", jsonObject.getInt("skill_lev"));
					skilljson.put("hero_class", hero_class);
					skillMapBeidong.put(skill_id, skilljson);
				} else {
					final SkillData data = SkillData.create(jsonObject
							.getString("skill_class"));
					switch (type) {
					case 1:
						skillMapZhudong.put(skill_id, data);
						break;
					case 2:
						skillMapJueJi.put(skill_id, data);
						break;
					}
				}
			}
		} catch (JSONException e) {
			// A JSON error stops the loop, but skills read before it stay in the maps.
			e.printStackTrace();
		}
	}
	public RoleData getRoleData(){
		return roleData;
	}
	public EquipData getEquipData(){
		return equipData;
	}
	/** 战力 */
	public int zhanli;
	/** 按各项属性加权计算战力，玩家自己队长的战力同步到用户数据 */
	public void setZhanli(){
		// Each stat is weighted and truncated to int before summing; for example 1000 hp gives
		// 250, 40 defence gives 100, and a crit of 12.5 percent gives 208 from 208.33.
		int hp = (int)(getShengming() * 0.25f);
		int fy = (int)(getFangYu()*2.5f);
		int gj = (int)(getGongJiLi()*3.333333f);
		int mz = (int)(getMingZhong()*1.587302f);
		int sb = (int)(getShanBi()*1.754386f);
		int bj = (int)(getBaoJi()*16.66667f);
		int mfgj = (int)(getMoFaGongJi()*2.5f);
		int mffy = getMoFaFangyuli()*5;
		zhanli = hp + fy + gj + mz + sb + bj + mfgj + mffy;
		// Only the player's own leader, with isleade 1 and the current user's id, copies its power
		// into the user data.
		if(isleade==1 && user_id==Singleton.getIntance().getUserData().user_id)
			Singleton.getIntance().getUserData().zhanli = zhanli;
	}
	
	public int getZhanli() {
		return zhanli;
	}
	
	public int getShengming(){
		// Role and equipment values are added before rounding up, so 100.2 + 50 gives 151.
		return (int)Math.ceil( roleData.roleshengming + equipData.equipshengming);
	}
	public int getFangYu(){
		return (int)Math.ceil(roleData.rolefangyuli.add(equipData.equipfangyuli).doubleValue());
	}
	public int getGongJiLi(){
		return (int)Math.ceil(roleData.rolegongjili+equipData.equipgongjili);
	}
	public int getMingZhong(){
		return (int)Math.ceil(roleData.rolemingzhong.add(equipData.equipmingzhong).doubleValue());
	}
	public int getShanBi(){
		return (int)Math.ceil(roleData.roleshanbi.add(equipData.equipshanbi).doubleValue());
	}
	
	/**暴击百分比，保留两位小数 */
	public float getBaoJi(){
		// Locale.US keeps '.' as the decimal mark so that Float.valueOf can parse it; for example
		// a total crit of 0.1234 becomes "12.34" and then 12.34.
		String baiFenBi = String.format(Locale.US, "%.2f", roleData.rolebaoji.add(equipData.equipbaoji).doubleValue()*100);
		return Float.valueOf(baiFenBi);
	}
	public int getMoFaGongJi(){
		return (int)Math.ceil(roleData.rolemofagongji+equipData.equipmofagongji);
	}
	public int getMoFaFangyuli(){
		return (int)Math.ceil(roleData.rolemofafangyu+equipData.equipmofafangyu);
	}

	/**
	 * These return current attribute values rounded up; the f variants below return RoleData's max
	 * values unrounded.
	 */
	public int getTizhi(){
		return (int)Math.ceil(roleData.curtizhi);
	}
	public int getGongji(){
		return (int)Math.ceil(roleData.curgongji);
	}
	public int getShenFa(){
		return (int)Math.ceil(roleData.curshenfa);
	}
	public int getXianShu(){
		return (int)Math.ceil(roleData.curxianshu);
	}
	public float getTizhif(){
		return roleData.maxtizhi;
	}
	public float getGongjif(){
		return roleData.maxgongji;
	}
	public float getShenFaf(){
		return  roleData.maxshenfa;
	}
	public float getXianShuf(){
		return  roleData.maxxianshu;
	}

}
