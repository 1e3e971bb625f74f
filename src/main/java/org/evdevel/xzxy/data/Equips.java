/*
 * Holds equipment definitions loaded from JSON arrays and answers lookups and filtered queries
 * over them. addItem copies each incoming object into a FinalJsonObject. It indexes the copy by
 * "id" in equipMap, appends it to allLists and, for types 1 to 8, to one of the eight typed lists,
 * so loading must come before any query. getEquipsProperty reads a definition from equipMap and
 * scales its stats by a level. The getters and getAllListsByid hand a list to parse, which keeps
 * the items matching string conditions.
 */
package org.evdevel.xzxy.data;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Equips {
	/**
	 * Keyed by "id"; a later item with the same id replaces the earlier entry here, while both
	 * stay in the lists.
	 */
	public Map<Integer, JSONObject> equipMap = new HashMap<Integer, JSONObject>();

	/**
	 * Each typed list gets only items whose "type" is that list's number, from 1 for hammers
	 * through 8 for necklaces, in load order.
	 */
	public List<JSONObject> hammers = new ArrayList<JSONObject>();
	public List<JSONObject> swords = new ArrayList<JSONObject>();
	public List<JSONObject> pipas = new ArrayList<JSONObject>();
	public List<JSONObject> heads = new ArrayList<JSONObject>();
	public List<JSONObject> clotheses = new ArrayList<JSONObject>();
	public List<JSONObject> shoes = new ArrayList<JSONObject>();
	public List<JSONObject> jujus = new ArrayList<JSONObject>();
	public List<JSONObject> necklaces = new ArrayList<JSONObject>();

	/**
	 * Gets every loaded item, including those whose type is outside 1 to 8 and so sits in no typed
	 * list.
	 */
	private List<JSONObject> allLists = new ArrayList<JSONObject>();


	/**
	 * 获取装备属性
	 * @param id 装备id
	 * @param lev 装备等级
	 * @return
	 */
	public JSONObject getEquipsProperty(int id,int lev){
		// Each stat present in the definition becomes its base plus its matching "str" per-level
		// value times lev, so lev 0 gives the bare base. If a lookup or number parse fails, the
		// trace is printed and the stats put so far are returned without the rest.
		JSONObject item = new JSONObject();
		try{
			JSONObject obj = equipMap.get(id);
			if(obj.has("hp")){
				// Integer arithmetic, e.g. hp 100, strhp 5, lev 3 gives 115.
				item.put("equipshengming", (int)(float)(obj.getInt("hp")+obj.getInt("strhp")*lev));
			}
			if(obj.has("def")){
				// BigDecimal keeps the decimal strings exact and stores the result unrounded, e.g.
				// def "0.05", strdef "0.01", lev 3 gives 0.08.
				BigDecimal base=new BigDecimal(obj.getString("def"));
				BigDecimal perLevel=new BigDecimal(obj.getString("strdef"));
				BigDecimal levelBonus = perLevel.multiply(new BigDecimal(lev));
				BigDecimal equipfangyuli = base.add(levelBonus);
				item.put("equipfangyuli",equipfangyuli);
			}
			if(obj.has("att")){
				// The float sum is truncated toward zero by the int cast, e.g. att "10.5", stratt
				// "1.2", lev 2 gives about 12.9 and stores 12.
				item.put("equipgongjili",(int)(Float.valueOf(obj.getString("att"))+Float.valueOf(obj.getString("stratt"))*lev));
			}
			if(obj.has("hit")){
				BigDecimal base=new BigDecimal(obj.getString("hit"));
				BigDecimal perLevel=new BigDecimal(obj.getString("strhit"));
				BigDecimal levelBonus = perLevel.multiply(new BigDecimal(lev));
				BigDecimal equipmingzhong = base.add(levelBonus);
				item.put("equipmingzhong",equipmingzhong);
			}
			if(obj.has("dodge")){
				BigDecimal base=new BigDecimal(obj.getString("dodge"));
				BigDecimal perLevel=new BigDecimal(obj.getString("strdodge"));
				BigDecimal levelBonus = perLevel.multiply(new BigDecimal(lev));
				BigDecimal equipshanbi = base.add(levelBonus);
				item.put("equipshanbi",equipshanbi);
			}
			if(obj.has("crit")){
				BigDecimal base=new BigDecimal(obj.getString("crit"));
				BigDecimal perLevel=new BigDecimal(obj.getString("strcrit"));
				BigDecimal levelBonus = perLevel.multiply(new BigDecimal(lev));
				BigDecimal equipbaoji = base.add(levelBonus);
				item.put("equipbaoji",equipbaoji);
			}
			if(obj.has("magatt")){
				// Same float-then-truncate rule as attack, unlike the exact BigDecimal stats
				// above.
				item.put("equipmofagongji",(int) (Float.valueOf(obj.getString("magatt"))+Float.valueOf(obj.getString("strmagatt"))*lev));
			}
			if(obj.has("magdef")){
				item.put("equipmofafangyu",(int) (Float.valueOf(obj.getString("magdef"))+Float.valueOf(obj.getString("strmagdef"))*lev));
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
		}catch(JSONException e){
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * 获取装备属性
	 * @param id 装备id
	 * @return
	 */
	public JSONObject getEquipsProperty(int id) {
		// Level 1, not 0, so the result already includes one level's bonus on top of the base
		// values.
		return getEquipsProperty(id, 1);
	}


	/**
	 * A missing or unparsable "id" or "type" throws out of the loop, leaving the items before it
	 * already stored.
	 */
	public void addItem(JSONArray array) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			// Rebuilding from the serialised text gives a separate object, so later changes to the
			// caller's array do not reach the stored item.
			JSONObject obj = new FinalJsonObject(array.getJSONObject(i).toString());

			int id = obj.getInt("id");
			int type = obj.getInt("type");

			// Types outside 1 to 8 match no case and skip the typed lists, but are still stored
			// below.
			switch(type){
			case 1:
				hammers.add(obj);break;
			case 2:
				swords.add(obj);break;
			case 3:
				pipas.add(obj);break;
			case 4:
				heads.add(obj);break;
			case 5:
				clotheses.add(obj);break;
			case 6:
				shoes.add(obj);break;
			case 7:
				jujus.add(obj);break;
			case 8:
				necklaces.add(obj);break;
			default:
			}

			allLists.add(obj);
			synchronized (equipMap) {
				equipMap.put(id, obj);
			}

		}
	}

	/**
	 * 获取所有
	 * @return
	 */
	public List<JSONObject> getAllLists(String... conditions) {
		// With no conditions this returns allLists itself, so the caller sees items added by later
		// loads.
		return parse(allLists, conditions);
	}

	/**
	 * Each typed getter filters only its own list, with the same rules as getAllLists.
	 */
	public List<JSONObject> getHammers(String... conditions) {
		return parse(hammers, conditions);
	}
	public List<JSONObject> getSwords(String... conditions) {
		return parse(swords, conditions);
	}

	public List<JSONObject> getPipas(String... conditions) {
		return parse(pipas, conditions);
	}

	public List<JSONObject> getHeads(String... conditions) {
		return parse(heads, conditions);
	}

	public List<JSONObject> getClotheses(String... conditions) {
		return parse(clotheses, conditions);
	}

	public List<JSONObject> getShoes(String... conditions) {
		return parse(shoes, conditions);
	}

	public List<JSONObject> getJujus(String... conditions) {
		return parse(jujus, conditions);
	}
	public List<JSONObject> getNecklaces(String... conditions) {
		return parse(necklaces, conditions);
	}

	/**
	 * 过滤
	 * @param srcList
	 * @param conditions 筛选条件, 键的最后一个字符为运算符</br> ~ 等于 </br> ! 不等于 </br> % 包含 </br> &lt; 小于 </br> &gt; 大于
	 * @return
	 */
	public List<JSONObject> parse(List<JSONObject> srcList,
			String... conditions) {
		// 各条件之间为或, 同一条件内的键之间为与
		if (conditions != null && conditions.length != 0) {
			// Reached only when there are conditions, since none returns srcList itself, not a copy.
			// Each string is wrapped in braces and parsed as JSON, e.g. "\"type~\":2,\"lev<\":10".
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONObject[] jsonObjects = new JSONObject[conditions.length];

			for (int i = 0; i < conditions.length; i++) {
				try {
					jsonObjects[i] = new JSONObject("{" + conditions[i] + "}");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			// Conditions are tried in order, and the first whose keys all pass adds the item once
			// and jumps to the next equipment, so an item matching several conditions is not
			// duplicated.
			nextEquipment:for(JSONObject equipment:srcList){
				/*是否匹配*/
				nextCondition:for(JSONObject jsonObject:jsonObjects){
					// A key that passes continues this while loop; any failed key jumps to
					// nextCondition.
					Iterator<String> it = jsonObject.keys();

					while(it.hasNext()){
						try{
							String op = it.next();
							/*解析存入jsonObject的数据*/
							String val = jsonObject.getString(op);
							// A key such as "lev<" splits into the field "lev" and the operator
							// '<'.
							String key = op.substring(0, op.length()-1);
							// An equipment missing this key throws here. The catch prints it and
							// moves to the next condition, so the item fails this one.
							String value = equipment.getString(key);
							/*对比逻辑运算符*/
							switch(op.charAt(op.length()-1)){
							case '!':
								if(!value.equals(val))continue;
								break;
							case '%':
								if(value.contains(val))continue;
								break;
							case '<':
								// A numeric-looking value is compared as doubles, so "9" against
								// "lev<":10 passes. Otherwise strings are compared by compareTo,
								// e.g. "abc" is below "abd". A non-numeric val against a numeric
								// value throws in new Double, and the catch fails the condition.
								if(value.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")){

									if (new Double(value).doubleValue() < new Double(val).doubleValue())
										continue;
								}else{
									if(value.compareTo(val)<0)continue;
								}
								break;
							case '>':
								// Mirror of '<' with the comparison reversed.
								if(value.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")){

									if (new Double(value).doubleValue() > new Double(val).doubleValue())
										continue;
								}else {
									if(value.compareTo(val)>0)continue;
								}
								break;
							case '~':
								if(value.equals(val)) continue;
								break;
							}
							// Reached by a failed comparison or by an operator character outside
							// the five cases, either of which sends the item on to the next
							// condition.
							continue nextCondition;

						}catch (Exception e){
							e.printStackTrace();
							continue nextCondition;
						}

					}
					// Reached only when every key of this condition passed, so a condition with no
					// keys matches every item.
					list.add(equipment);
					continue nextEquipment;
				}
			}
			return list;
		} else
			return srcList;
	}

	/**
	 * 获取所有装备,可传特定id
	 * @param ids
	 * @return
	 */
	public List<JSONObject> getAllListsByid(int... ids) {
		// Each id becomes its own condition, e.g. 5 gives "id~=5", whose key ends in '~' for
		// equality. Since conditions are ORed, the result holds items with any of the given ids.
		// With no ids, allLists itself is returned.
		if(ids.length!=0){
			String[] conditions = new String[ids.length];
			for(int i = 0 ; i < ids.length;i++){
				conditions[i]="id~="+ids[i]+"";
			}
			return getAllLists(conditions);
		}
		return allLists;
	}

	/**
	 * 修改时打印调用栈的JSONObject
	 *
	 */
	class FinalJsonObject extends JSONObject {

		/**
		 * Each put and putOpt override creates and catches an exception only to print the current
		 * call stack, then still performs the write. Changes to stored items therefore succeed but
		 * leave a trace on standard error.
		 */
		@Override
		public JSONObject put(String key, boolean value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.put(key, value);
		}

	

		@Override
		public JSONObject put(String key, int value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.put(key, value);
		}

		

		@Override
		public JSONObject put(String key, double value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.put(key, value);
		}

		@Override
		public JSONObject put(String key, long value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.put(key, value);
		}

		@Override
		public JSONObject put(String key, Object value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.put(key, value);
		}

		@Override
		public JSONObject putOpt(String key, Object value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.putOpt(key, value);
		}

		/**
		 * addItem builds instances from the text of each incoming object.
		 */
		public FinalJsonObject(String json) throws JSONException {
			super(json);
		}
	}


}
