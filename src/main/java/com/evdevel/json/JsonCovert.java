/*
 * Converts one value of a request's param to a parameter's Java class: it takes the named field
 * from a JSON object, maps an absent field or JSON null to null (false or zero for primitives),
 * then tries string, boolean, JSON text, number and plain instance rules in that order.
 */
package com.evdevel.json;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * 把请求param里的一个字段转成@Param参数的类型
 */
public class JsonCovert {

	/**
	 * @param type 参数的类型
	 * @param params 请求的param: JSONObject时取其name字段, 否则(单值或数组)就是它本身
	 * @param name 字段名
	 */
	public static Object covert(Type type, Object params, String name) throws Exception {
		// Only a plain Class works here; a parameterized type fails the cast.
		Class<?> c = (Class<?>) type;
		Object value = params;
		if (params instanceof JSONObject) {
			JSONObject json = (JSONObject) params;
			value = json.has(name) ? json.get(name) : null;
		}
		if (value == null || JSONObject.NULL.equals(value)) {
			if (!c.isPrimitive()) {
				return null;
			}
			value = c == boolean.class ? Boolean.FALSE : BigDecimal.ZERO;
		}
		if (c == String.class) {
			return value.toString();
		}
		if (c == boolean.class || c == Boolean.class) {
			return value instanceof Boolean ? value : Boolean.valueOf(value.toString().trim());
		}
		if (c == JSONObject.class && value instanceof String) {
			return new JSONObject((String) value);
		}
		if (c == JSONArray.class && value instanceof String) {
			return new JSONArray((String) value);
		}
		if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
			// Text becomes a BigDecimal first, so " 12 " gives 12, and "3.7" as an int gives 3 by
			// truncation.
			Number n = value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
			if (c == int.class || c == Integer.class) {
				return n.intValue();
			} else if (c == long.class || c == Long.class) {
				return n.longValue();
			} else if (c == double.class || c == Double.class) {
				return n.doubleValue();
			} else if (c == float.class || c == Float.class) {
				return n.floatValue();
			} else if (c == short.class || c == Short.class) {
				return n.shortValue();
			} else if (c == byte.class || c == Byte.class) {
				return n.byteValue();
			}
		}
		if (c.isInstance(value)) {
			return value;
		}
		// Reached when no rule above converted the value and it is not an instance of the class.
		throw new IllegalArgumentException("can not covert '" + name + "' " + value + " to " + c.getName());
	}
}
