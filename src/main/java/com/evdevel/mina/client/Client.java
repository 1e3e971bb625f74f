/*
 * Concrete client that forwards connection callbacks to an optional ClientListener and keeps a
 * registry of @Request methods. regist files each method under its request name, both in a
 * per-target map and in a shared list per name. findMethodInstance hands that list to BaseClient
 * for dispatch, and unregist removes a target's entries from both.
 */
package com.evdevel.mina.client;

import com.evdevel.anotation.Request;
import com.evdevel.mina.client.inerfaces.ClientListener;
import com.evdevel.refect.MethodInstance;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Client extends BaseClient{
	
	private ClientListener listener;
	/**
	 * Per-target maps used by unregist to find what to take out of urlMap.
	 */
	private final Map<Object,Map<String,MethodInstance>> mapMap = new HashMap<>();
	/**
	 * Several targets may register the same name; each gets its own entry in the list.
	 */
	private final Map<String,List<MethodInstance>> urlMap= new HashMap<>();

	public Client(ClientListener listener,String ip,int port){
		super(ip, port);
		this.listener = listener;
	}

	@Override
	public void showConnect() {
		if(listener!=null){
			listener.showConnect();
		}
		
	}

	@Override
	public void onConnectFail() {
		if(listener!=null){
			listener.onConnectFail();
		}
		
	}

	@Override
	public void showClose() {
		if(listener!=null){
			listener.showClose();
		}
	}

	@Override
	public List<MethodInstance> findMethodInstance(String url) {
		return urlMap.get(url);
	}
	
	public void unregist(Object target){
		Map<String,MethodInstance> map = mapMap.remove(target);
		if(map!=null){
			for(Map.Entry< String, MethodInstance> entry : map.entrySet()){
				String name = entry.getKey();
				MethodInstance instance  =entry.getValue();
				List<MethodInstance> list = urlMap.get(name);
				if(list!=null){
					// A list left empty stays in urlMap, so lookups then get an empty list.
					list.remove(instance);
				}	
			}
		}
	}
	
	public void regist(Object target){
		Class<?> clazz = target.getClass();
		Map<String,MethodInstance> map = new HashMap<>();
		for(Method method : clazz.getDeclaredMethods()){
			Request request = method.getAnnotation(Request.class);
			if(request!=null){
				String name = request.value();
				MethodInstance instance  = map.get(name);
				if(instance!=null){
					System.err.println("request '" + name  +"' define at "+instance.getTarget().getClass() +" has defined");
					// A duplicate name within one target stops the scan; the methods registered
					// before it stay, and so does the partial map stored below.
					break;
				}
				instance = new MethodInstance(method, target);
				map.put(name, instance);
				List<MethodInstance> list = urlMap.get(name);
				if(list==null){
					list = new ArrayList<>();
					urlMap.put(name, list);
				}
				list.add(instance);
			}
		}
		mapMap.put(target, map);
	}
}
