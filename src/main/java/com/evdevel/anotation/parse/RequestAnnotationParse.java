/*
 * Puts each @Request method that a class declares itself (not inherited ones) into a map shared
 * across calls, keyed by request name and bound to its target object.
 */
package com.evdevel.anotation.parse;

import com.evdevel.anotation.Request;
import com.evdevel.refect.MethodInstance;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 把@Service类的每个@Request方法按请求名放入map
 */
public class RequestAnnotationParse {

	public void parseMethod(Class<?> clazz, Object target, Map<String, MethodInstance> map) throws Exception {
		for (Method method : clazz.getDeclaredMethods()) {
			Request request = method.getAnnotation(Request.class);
			if (request != null) {
				MethodInstance old = map.get(request.value());
				// A name that is already taken throws, and entries put earlier in this loop stay
				// in the map.
				if (old != null) {
					throw new Exception("request '" + request.value() + "' define at " + clazz.getName() + " has defined at " + old.getTarget().getClass().getName());
				}
				map.put(request.value(), new MethodInstance(method, target));
			}
		}
	}
}
