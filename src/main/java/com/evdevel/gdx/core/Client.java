/*
 * Keeps a reflective table of request handlers for the network client and forwards connection
 * events to an optional ClientListener. regist scans a handler object's own declared methods for
 * @Request, wraps each one in a MethodInstance, and records it twice: per handler in mapMap and
 * per URL in urlMap. findMethodInstance serves the per-URL lists to BaseClient. unregist uses the
 * per-handler map to pull that handler's entries back out of those lists.
 */
package com.evdevel.gdx.core;

import com.evdevel.anotation.Request;
import com.evdevel.mina.client.BaseClient;
import com.evdevel.mina.client.inerfaces.ClientListener;
import com.evdevel.refect.MethodInstance;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Client extends BaseClient {
	private ClientListener listener;
	
	private final Map<Object, Map<String, MethodInstance>> mapMap = new HashMap<Object, Map<String, MethodInstance>>();
	/**
	 * Maps each URL to every method registered for it, across handlers, in registration order.
	 * Looking up an unknown URL yields null.
	 */
	private final Map<String, List<MethodInstance>> urlMap = new HashMap<String, List<MethodInstance>>();

	public Client(ClientListener clientListener, String ip, int port) {
		super(ip, port);
		this.listener =clientListener;
	}
	
	@Override
	public void showConnect() {
		if(listener != null)listener.showConnect();
	}

	@Override
	public void onConnectFail() {
		if(listener != null)listener.onConnectFail();
	}

	@Override
	public void showClose() {
		if(listener != null)listener.showClose();
	}


	@Override
	public List<MethodInstance> findMethodInstance(String url) {
		return urlMap.get(url);
	}

	public void unregist(Object handler) {
		Map<String, MethodInstance> map = mapMap.remove(handler);
		if (map != null) {
			for (Map.Entry<String, MethodInstance> entry : map.entrySet()) {
				String url = entry.getKey();
				MethodInstance methodInstance = entry.getValue();
				
				List<MethodInstance> list = urlMap.get(url);
				if (list != null) {
					// Lists emptied this way stay in urlMap, so later lookups get an empty list
					// rather than null.
					list.remove(methodInstance);
				}
			}
		}
	}
	
	public void regist(Object handler) {
		Class<?> clasz = handler.getClass();
		
		Map<String, MethodInstance> map = new HashMap<String, MethodInstance>();
		
		final Method[] methods = clasz.getDeclaredMethods();
		for (Method method : methods) {
			Request request = method.getAnnotation(Request.class);
			if (request != null) {
				String url = request.value();
				MethodInstance methodInstance = map.get(url);
				if (methodInstance != null) {
					System.err.println("request '" + url + "' define at " + methodInstance.getTarget().getClass() + " has defined");
					// A second @Request with the same URL in one handler stops registration here:
					// an error is printed and this handler's map is never put into mapMap.
					return;
				}
				methodInstance = new MethodInstance(method, handler);
				map.put(url, methodInstance);
				List<MethodInstance> list = urlMap.get(url);
				if (list == null) {
					list = new ArrayList<MethodInstance>();
					urlMap.put(url, list);
				}
				list.add(methodInstance);
			}
		}
		mapMap.put(handler, map);
	}

}
