/*
 * Static helpers for rounding, date and duration text, reflection-based loading of JSON rows into
 * beans, changing the case of a name's first letter, special-character checks, splitting reward
 * strings, delayed tasks and random name text. getObjectByList and getObjectByMap turn each JSON
 * object into an instance of the given class by matching keys to public fields and their setters.
 * get converts each value to the field's type.
 */
package org.evdevel.xzxy.utils;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
	/**
	 * Shared yyyy-MM-dd formatter in the default time zone, used by both getDateFormat overloads.
	 */
	public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 四舍五入
	 *
	 * @param number
	 *            数值
	 * @param effective
	 *            有效位数
	 * @return
	 */
	public static float round(double number, int effective) {
		// scale is 10^(effective-1). effective=3 gives scale=100, so 1.23456 becomes 1.23. effective of 1,
		// 0 or negative rounds to a whole number.
		if (effective != 0){
			// Builds 10^(effective-1) as a digit string: effective 3 appends two zeros to give
			// "100". Values of effective above 10 exceed int range, so parseInt throws
			// NumberFormatException.
			String scaleDigits = "1";
			for(int i = 0 ; i < effective -1; i++){
				scaleDigits += 0;
			}
			int scale = Integer.parseInt(scaleDigits);
			return Math.round((scale * number)) / (scale * 1.0f);
		}
		else
			return (float)Math.round(number);
	}
	
	public static String getDateFormat(Date date){
		return format.format(date);
	}
	
	public static String getDateFormat(long time){
		Calendar calendar = Calendar.getInstance();
		// Takes epoch milliseconds and formats them the same way as the Date overload.
		calendar.setTimeInMillis(time);
		return format.format(calendar.getTime());
	}

	/**
	 * 方法名：初始化数据<br>
	 * 说明：通过JSONObject,把JSONArry中得数据存到List集合中<br>
	 * @param array
	 *            JSONArray数组，包括对象的属性和值
	 * @param clazz
	 *            对象Class
	 * @return 对象列表
	 */
	public static Object getObjectByList(JSONArray array, Class<?> clazz) throws Exception {
		// Returns a List of the built objects, typed as Object; each element comes from
		// getObjectByMap and may be null or only partly filled.
		List<Object> result = new ArrayList<Object>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			Object item = getObjectByMap(obj, clazz);
			result.add(item);
		}
		return result;
	}

	/**
	 * 方法名：初始化数据<br>
	 * 说明：通过JSONObject,返回对象中得数据存到Object中<br>
	 * 
	 * @param obj
	 *            JSONObject对象，包括对象的属性和值
	 * @param clazz
	 *            类
	 * @return Object
	 */
	public static Object getObjectByMap(JSONObject obj, Class<?> clazz) {
		Iterator<?> it = obj.keys();
		Object bean = null;
		try {
			// Needs a public no-argument constructor; if creation fails, null is returned.
			bean = clazz.newInstance();
			while (it.hasNext()) {
				String key = (String) it.next();
				// These two keys are skipped and never set.
				if(key.equals("end_time") || key.equals("steal_count"))
					continue;
				// Every other key must name a public field with a matching setter taking that
				// field's type; key "lev" with an int field needs setLev(int). The first key
				// without one throws, which ends the loop and leaves the bean partly filled.
				Class<?> type = clazz.getField(key).getType();
				Method setter = clazz.getMethod("set" + initcap(key), type);

				Object value = get(obj, key, type);
				// A null from get leaves the field at its current value.
				if (value != null)
					setter.invoke(bean, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	private static Object get(JSONObject src, String key, Class<?> cls) throws Exception {
		// Null arguments are rejected with an exception, which getObjectByMap catches.
		if (cls == null || src == null || key == null)
			throw new Exception();
		Object result = null;
		// A present, non-blank value is converted by the field's type; a conversion error gives
		// null, as does a type not in the list.
		if (!src.isNull(key) && !src.getString(key).trim().equals("")) {
			try {
				if (cls.equals(String.class))
					return src.getString(key);
				else if (cls.equals(Float.class) || cls.equals(float.class))
					return (float) src.getDouble(key);
				else if (cls.equals(Long.class) || cls.equals(long.class))
					return src.getLong(key);
				else if (cls.equals(Integer.class) || cls.equals(int.class))
					return src.getInt(key);
				else if (cls.equals(Boolean.class) || cls.equals(boolean.class))
					return src.getBoolean(key);
				else if (cls.equals(Byte.class) || cls.equals(byte.class))
					return (byte) src.getInt(key);
				else if (cls.equals(char.class) || cls.equals(Character.class))
					return src.getString(key).charAt(0);
				else if (cls.equals(BigDecimal.class))
					return new BigDecimal(src.getString(key));
				else if (cls.equals(BigInteger.class))
					return new BigInteger(src.getString(key));
				else if (cls.equals(Timestamp.class))
					return Timestamp.valueOf(src.getString(key));
				else if (cls.equals(List.class)) {
					// Only integer lists are supported, because each array element is read with
					// getInt.
					List<Integer> list = new ArrayList<Integer>();
					JSONArray array = src.getJSONArray(key);
					for (int i = 0; i < array.length(); i++) {
						int item = array.getInt(i);
						list.add(item);
					}
					return list;
				}
			} catch (Exception e) {
				result = null;
			}
		} else {
			// Null or blank values give null for String, List and Timestamp, false for boolean, a zero
			// of the field's own type for the other listed types and an Integer 0 for everything else.
			if (cls.equals(String.class))
				result = null;
			else if (cls.equals(BigDecimal.class))
				result = new BigDecimal(0);
			else if (cls.equals(Float.class))
				result = 0f;
			else if (cls.equals(Long.class))
				result = 0L;
			else if (cls.equals(Boolean.class) || cls.equals(boolean.class))
				result = false;
			else if (cls.equals(Byte.class) || cls.equals(byte.class))
				result = (byte) 0;
			else if (cls.equals(char.class) || cls.equals(Character.class))
				result = (char) 0;
			else if (cls.equals(BigInteger.class))
				result = BigInteger.ZERO;
			else if (cls.equals(List.class) || cls.equals(Timestamp.class))
				result = null;
			else
				result = 0;
		}
		return result;
	}

	public static String initcap(String name) {
		if (name == null || "".equals(name))
			return null;
		String first = name.substring(0, 1);
		// Upper-cases the first character, so "lev" becomes "Lev" for building setter names; null
		// or empty input gives null.
		return name.replaceFirst(first, first.toUpperCase());
	}

	public static String initcap2(String name) {
		if (name == null || "".equals(name))
			return null;
		String first = name.substring(0, 1);
		// Works like initcap but lower-cases the first character: "Lev" becomes "lev".
		return name.replaceFirst(first, first.toLowerCase());
	}

	public static boolean isSpecialChar(String str) {
		String regEx = "[`~!#$%^&*()+=|{}':;',\\[\\].<>/?~!#￥%......&*（）——+|{}【】‘；：”“’.,、?]";
		Pattern pattern = Pattern.compile(regEx);
		// True if any character of str is in the bracketed set, which covers ASCII and full-width
		// punctuation.
		Matcher matcher = pattern.matcher(str);
		return matcher.find();

	}
	// 按每5个字符切分奖励串
	public static List<String> getjiangli(String jiangli){
		ArrayList<String> list=new ArrayList<String>();
		// A tail shorter than five characters is dropped: "abcdefghijkl" gives only "abcde" and
		// "fghij".
		while(jiangli.length()>=5){
			String piece = jiangli.substring(0, 5);
			list.add(piece);
			jiangli=jiangli.substring(5);
		}
		return list;
	}
	
	public static void Delay(final int time,final Runnable runnable) {
		// A null runnable does nothing. Otherwise the runnable runs on a new thread after time
		// milliseconds, even if the sleep is interrupted.
		if(runnable != null)
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runnable.run();
			}
		}).start();
	}
	
	public static String getTime(long timeInMillis){
		// Counts whole seconds only, and hours do not wrap at 24. Example: 3723000 ms is 3723 s,
		// which is 1 hour with 123 s left, or 2 minutes and 3 seconds, giving "01:02:03".
		long second = timeInMillis / 1000;
		int hours = (int) (second / 3600);
		int minutes = (int)  (second % 3600) / 60;
		int seconds = (int) (second %3600) % 60;
		return String.format("%02d:%02d:%02d", hours , minutes , seconds);
	}
	/**
	 * Returns "lv." followed by a random level from 1 to 40 and an entry picked at random from a
	 * name array.
	 */
	public static String getName(){
		String result;
		if(new Random().nextInt(10)<0){
			WomanName name=new WomanName();
			int index=new Random().nextInt(name.woman.length);
			int level=new Random().nextInt(40)+1;
			result="lv."+level+name.woman[index];
		}else{
			Name name=new Name();
			int index=new Random().nextInt(name.name.length);
			int level=new Random().nextInt(40)+1;
			result="lv."+level+name.name[index];
		}
		return result;
	}
}
