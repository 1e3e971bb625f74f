/*
 * Totals the stat bonuses of a hero's equipment, where each bonus is a base value plus a per-level
 * growth times the item's lev. Every entry in equipMap sets at most one stat: the first of hp,
 * def, att, hit, dodge, crit, magatt and magdef that it has, checked in that order, after which
 * the loop moves on. Defence, hit, dodge and crit are BigDecimal values parsed from strings; the
 * other stats are floats. HeroData builds this from an equipment map, calls setEquipsProperty
 * once, and then adds these fields to its role's stats.
 */
package org.evdevel.xzxy.UserDatas;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

public class EquipData {
	public Map<Integer,JSONObject> equipMap;
	/**装备防御力**/
	public BigDecimal equipfangyuli;
	/**装备命中 */
	public BigDecimal equipmingzhong;
	/**装备闪避 */
	public BigDecimal equipshanbi;
	/**装备暴击 */
	public BigDecimal equipbaoji;
	/**装备魔法攻击力*/
	public float equipmofagongji;
	
	/**装备魔法防御力*/
	public float equipmofafangyu;
	/**装备攻击力*/
	public float equipgongjili;
	/**装备生命值*/
	public float equipshengming;
	/**
	 * The BigDecimal totals start at zero so HeroData can add them even when no entry sets them;
	 * the float totals default to 0.
	 */
	public EquipData(Map<Integer, JSONObject> equipMap ) {
		this.equipMap = equipMap;
		equipfangyuli = new BigDecimal(0);
		equipmingzhong = new BigDecimal(0);
		equipshanbi = new BigDecimal(0);
		equipbaoji = new BigDecimal(0);
	}
	public void setEquipsProperty(){
		// A bad number or a missing key only skips that entry after printing; the rest of the map
		// is still processed.
		for(int key :equipMap.keySet()){
			try {
				JSONObject equip = equipMap.get(key);
				int lev = equip.getInt("lev");
				//----------------------------生命
				if(equip.has("hp")){
					// hp and strhp are read as ints and the result is stored as a float.
					equipshengming = equip.getInt("hp")+equip.getInt("strhp")*lev;
					continue;
				}
				
				//----------------------------防御力
				if(equip.has("def")){	
					BigDecimal jibendef = new BigDecimal(equip.getString("def"));
					BigDecimal strdef = new BigDecimal(equip.getString("strdef"));
					// Example: def "12", strdef "1.5" and lev 4 give 12 + 1.5 × 4 = 18.0, kept
					// exact as a BigDecimal.
					BigDecimal tempdef = strdef.multiply(new BigDecimal(lev));
					equipfangyuli = jibendef.add(tempdef);
					continue;
				}
				//-----------------------------攻击力
				if(equip.has("att")){
					equipgongjili =  Float.valueOf(equip.getString("att"))+Float.valueOf(equip.getString("stratt"))*lev;
					continue;
				}
				
				//--------------------------命中
				if(equip.has("hit")){
					BigDecimal jibenhit = new BigDecimal(equip.getString("hit"));
					
					BigDecimal strhit = new BigDecimal(equip.getString("strhit"));
					BigDecimal temphit = strhit.multiply(new BigDecimal(lev));
					equipmingzhong = jibenhit.add(temphit);
					continue;
				}
				
				//--------------------------闪避
				if(equip.has("dodge")){
					BigDecimal jibendodge = new BigDecimal(equip.getString("dodge"));
					BigDecimal strdodge = new BigDecimal(equip.getString("strdodge"));
					BigDecimal tempdodge = strdodge.multiply(new BigDecimal(lev));
					equipshanbi = jibendodge.add(tempdodge);
					continue;
				}
				
				//--------------------------暴击
				if(equip.has("crit")){
					BigDecimal jibencrit = new BigDecimal(equip.getString("crit"));
					
					BigDecimal strcrit = new BigDecimal(equip.getString("strcrit"));
					BigDecimal tempcrit = strcrit.multiply(new BigDecimal(lev));
					equipbaoji = jibencrit.add(tempcrit);
					continue;
				}
				
				
				
				//-----------------------------魔法攻击力
				if(equip.has("magatt")){
					equipmofagongji = Float.valueOf(equip.getString("magatt")) + Float.valueOf(equip.getString("strmagatt"))*lev;
					continue;
				}
				
				//-----------------------------魔法防御力
				if(equip.has("magdef")){
					equipmofafangyu = Float.valueOf(equip.getString("magdef")) + Float.valueOf(equip.getString("strmagdef"))*lev;
				}
				
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
