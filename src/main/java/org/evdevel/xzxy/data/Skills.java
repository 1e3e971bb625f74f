/*
 * Loads skill definitions from a JSON array into skillMap, keyed by "id", after marking each
 * incoming object with "sd" set to 1. Each stored value is a FinalJsonObject copy built from the
 * marked object's text, whose put methods print a call stack on every write but still apply it.
 */
package org.evdevel.xzxy.data;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Skills {
 /**
  * A later skill with the same id replaces the earlier one.
  */
 public Map<Integer, JSONObject> skillMap=new HashMap<Integer, JSONObject>();
 
  public void addItem(JSONArray array) throws Exception{
	  for(int i=0;i<array.length();i++){
		  // Writes into the caller's array element before copying, so both the caller's object and
		  // the stored copy carry "sd" 1.
		  array.getJSONObject(i).put("sd", 1);
		  // Copying from text means later changes to the caller's array do not reach the map.
		  JSONObject obj=new FinalJsonObject(array.getJSONObject(i).toString());
		  // A missing or unparsable "id" throws out of addItem, leaving earlier skills already
		  // stored.
		  int id=obj.getInt("id");
		  synchronized (skillMap) {
			  skillMap.put(id, obj);
		}
	  }
  }
  
  /**
   * Same logging wrapper as in Equips, declared separately here; each override prints a fresh
   * stack trace before the write goes through.
   */
  class FinalJsonObject extends JSONObject {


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

		public FinalJsonObject(String json) throws JSONException {
			super(json);
		}
	}
}
