/*
 * Pairs a reflected method with the object it runs on; the constructor makes the method
 * accessible, so invoke can reach non-public methods.
 */
package com.evdevel.refect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 一个处理方法和它所在的对象
 */
public class MethodInstance {
	private Method method;
	private Object target;

	public MethodInstance(Method method, Object target) {
		this.method = method;
		this.target = target;
		method.setAccessible(true);
	}

	public Method getMethod() {
		return method;
	}

	public Object getTarget() {
		return target;
	}

	/**
	 * 调用方法, 抛出方法自己的异常
	 */
	public Object invoke(Object... args) throws Exception {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			// A cause that is an Error, not an Exception, leaves the InvocationTargetException
			// itself thrown.
			throw e;
		}
	}
}
