/*
 * Wraps one MINA IoSession so handlers can reply to the client and read or write attributes for
 * that connection. Every response overload passes its payload to send, which builds a JSON object
 * and writes its string form to the session. The id set by setId is kept between calls, so it must
 * be set before any reply that should echo it.
 */
package com.evdevel.mina.handler;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.util.Map;

import org.apache.mina.core.session.IoSession;

public class HRequset {

	public static final int TYPE_SEND = 0;
	public static final int TYPE_POST = 1;


	private IoSession session;
	private String id;

	public HRequset(IoSession session) {
		super();
		this.session = session;
	}

	/**
	 * 关闭当前连接
	 */
	public void close(){
		session.close(true);
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 发送字符串反馈
	 * @param url
	 * @param data
	 */
	public void response(String url, String data) {
		send(url, data);
	}
	/**
	 * The route goes under "do", the payload under "param", and "id" only when an id has been set.
	 * Errors while building or writing are caught and printed, so the caller is never told that a
	 * reply failed.
	 */
	private void send(String url,Object object){
		JSONObject tosend = new JSONObject();
		try {
			tosend.put("do", url);
			if (id != null)
				tosend.put("id", id);
			tosend.put("param", object);
			session.write(tosend.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送数字反馈
	 * @param url
	 * @param data
	 */ 
	public void response(String url, Number data) {
		send(url, data);
	}
	/**
	 * 发送josn反馈
	 * @param url
	 * @param data
	 */ 
	public void response(String url, JSONObject data) {
		send(url, data);
	}
	/**
	 * 发送josn数组反馈
	 * @param url
	 * @param data
	 */ 
	public void response(String url, JSONArray array) {
		send(url, array);
	}
	/**
	 * 发送boolean反馈
	 * @param url
	 * @param data
	 */ 
	public void response(String url, boolean data) {
		send(url, data);
	}

	/**
	 * 获取session
	 * @return
	 */
	public IoSession getSession() {
		return session;
	}

	/**
	 * 返回在服务器注册的session的集合
	 * @return
	 */
	public Map<Long, IoSession> getManagedSessions(){
		// Returns null instead of throwing when this wrapper holds no session.
		return session != null ? session.getService().getManagedSessions() : null;
	}
	
	public void setAttribute(Object key, Object value) {
		session.setAttribute(key, value);
	}

	public Object removeAttribute(Object key) {
		return session.removeAttribute(key);
	}

	public Object getAttribute(Object key) {
		return session.getAttribute(key);
	}



}
