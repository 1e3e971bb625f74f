/*
 * Runs raw SQL against the zieckey.db database that AssetsDatabaseManager opens at construction.
 * Each result row becomes a JSONObject mapping column name to string value, and the rows are
 * collected in a JSONArray.
 */
package org.evdevel.xmqt;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

public class Dao {
	private SQLiteDatabase session;
	public Dao() {
		session = AssetsDatabaseManager.getManager().getDatabase("zieckey.db");
	}
	public JSONArray getJson(String sql) {
		JSONArray jsonArray = null;
		// Null or empty SQL returns null, not an empty array; a query with no rows returns an
		// empty array.
		if(sql!=null&&!"".equals(sql))
		{
			jsonArray=new JSONArray();
			Cursor cur =session.rawQuery(sql, null);
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				int count=cur.getColumnCount();
				JSONObject obj=new JSONObject();
				for (int i = 0; i < count; i++) {
					String name = cur.getColumnName(i); // 获取字段名称
					try {
						obj.put(name,cur.getString(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				jsonArray.put(obj);
				// 通知Cursor游标移动到下一行
				cur.moveToNext();
			}
			cur.close();
		}
		return jsonArray;
	}
}
