/*
 * Client side of the JSON line protocol, with a subclass supplying the handlers and UI callbacks.
 * connect builds a connector, opens the socket and sends a "connect" line. post tags a request
 * with a new id and spins until messageReceived stores the reply under that id in the shared
 * postMap, or until timerout passes; send writes without waiting. Lines without an id are pushed
 * to the handlers returned by findMethodInstance. sessionIdle sends heartbeats at growing
 * intervals and closes the connection after idletime without reads while the network is reported
 * up.
 */
package com.evdevel.mina.client;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.SrcParam;
import com.evdevel.json.JsonCovert;
import com.evdevel.mina.client.inerfaces.ConnectionChangeListener;
import com.evdevel.refect.MethodInstance;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public abstract class BaseClient implements IoHandler,ConnectionChangeListener {

	private SocketConnector connector;
	private ConnectFuture future;
	private IoSession session;
	/**
	 * Static, so ids are unique across every client in the JVM; it is only incremented under
	 * postidLock.
	 */
	private static Long postid = 0l;
	// postid is reassigned, so it cannot serve as its own lock
	private static final Object postidLock = new Object();
	// written by the network thread while the posting threads read it
	private static Map<Long,Object> postMap = Collections.synchronizedMap(new HashMap<Long,Object>());
	/**
	 * Becomes true only after the connect line has been written on a session that is still open;
	 * sessionClosed and onNetClosed reset it.
	 */
	private boolean connect = false;
	private long timerout = 30*1000;
	/**
	 * Marks a close started locally, so that sessionClosed does not call showClose a second time.
	 */
	private boolean close = false;
	private long idletime = 60000;
	/**
	 * Heartbeats sent since the last received line; each one lengthens the wait before the next.
	 */
	private int trytimes = 0;
	/**
	 * Set by the ConnectionChangeListener callbacks; the idle timeout closes the connection only
	 * while this is true.
	 */
	private boolean netconnected = false;
	private boolean showlog = true;
    private int port;
    private String ip;
	
	public BaseClient(String ip,int port){
		this.port = port;
		this.ip = ip;
	}

	/**
	 * 链接
	 * @param args
	 * @return
	 */
	public boolean connect(Object args) {
		// Already connected: nothing is done and true is returned.
		if (!connect) {
			trytimes  = 0;
			connect = false;
			// the connector of a failed or closed connection is let go with its threads
			if (connector != null) {
				connector.dispose();
			}
			connector = new NioSocketConnector();
			connector.setConnectTimeoutMillis(30 * 1000);
			connector.setHandler(this);
			DefaultIoFilterChainBuilder filterChain = connector.getFilterChain();
			TextLineCodecFactory lineCodec = new TextLineCodecFactory(Charset.forName("UTF-8"));
			lineCodec.setDecoderMaxLineLength(Integer.MAX_VALUE);
			lineCodec.setEncoderMaxLineLength(Integer.MAX_VALUE);
			filterChain.addLast("codec", new ProtocolCodecFilter(lineCodec));
			try {
				future = connector.connect(new InetSocketAddress(ip, port));
				future.awaitUninterruptibly();
				// If the connection attempt failed, getSession throws and the catch reports
				// onConnectFail.
				session = future.getSession();
			    JSONObject data = new JSONObject();
			    data.put("do", "connect");
			    data.put("param", args);
			    WriteFuture writefuture = session.write(data.toString());
				writefuture.awaitUninterruptibly();
				// Idle events every 5 s let sessionIdle check the heartbeat schedule often.
				session.getConfig().setBothIdleTime(5);
				// A server that dropped the session after the connect line counts as a failed
				// connect.
				if (session.isClosing()) {
					onConnectFail();
					return false;
				}
				connect = true;
			} catch (Exception e) {
				e.printStackTrace();
				onConnectFail();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 设置超时时长,默认30s
	 * @param timerout
	 */
	public void setTimerout(long timerout){
		this.timerout = timerout;
	}
	
	/**
	 * post 请求，url为请求名称，obj为请求参数。 有返回值。 有超时机制，默认超时时间为30s，可通过
	 * public void setTimerout(long timerout) 更改
	 * 
	 * @param url
	 * @param obj
	 *            (复杂参数请用json数据封装，eg : bean-json 格式{"id" : 10 })
	 * @return 返回json对象,格式为bean-json格式
	 * @throws TimeroutException
	 */
	public Object post(String url, Object obj) throws TimeroutException {
		Object result = null;
		if (connect) {
			boolean posted = false;
			long last = System.currentTimeMillis();
			long id;
			synchronized (postidLock) {
				postid++;
				id = postid;
			}
			while (true) {
				if (!posted) {
					posted = true;
					JSONObject data = new JSONObject();
					try {
						data.put("do", url);
						data.put("param", obj);
						data.put("id", id);
						// The key is added before the write, so a fast reply finds it;
						// messageReceived stores only replies whose id is already present.
						postMap.put(id, null);
						 session.write(data.toString());
					} catch (Exception e) {
						e.printStackTrace();
						return result;
					}
				}
				// The loop spins without sleeping; with the default timerout of 30000 it throws
				// once more than 30 s have passed without a reply.
				if (postMap.get(id) != null) {
					result = postMap.remove(id);
					break;
				}
				long now = System.currentTimeMillis();
				if (now - last > timerout) {
					throw new TimeroutException();
				}
			}
		}
		else{
			// When not connected, the subclass is prompted to connect and null is returned.
			showConnect();
		}
		return result;
	}

	/**
	 * send 请求，url为请求名称，obj为请求参数。 无返回值
	 * 
	 * @param url
	 * @param obj
	 *            (复杂参数请用json数据封装，eg : bean-json 格式{"id" : 10 })
	 * @return bool 请求是否成功
	 */
	public boolean send(String url, Object obj) {
		if (!connect) {
			showConnect();
			return false;
		}
		boolean success = false;
	    JSONObject data = new JSONObject();
	    try {
			data.put("do", url);
		    data.put("param", obj);
		    session.write(data.toString());
		    success = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		cause.printStackTrace();
	}
	
	/**
	 * 心跳包
	 */
	public void tick(){
		JSONObject data = new JSONObject();
		try {
			data.put("do", "idle");
		    data.put("param", "");
		    // Id -1 makes the server echo the line instead of dispatching it.
		    data.put("id", -1);
		    session.write(data.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		try {
			// Any received line resets the heartbeat backoff.
			trytimes  =0;
			JSONObject data = new JSONObject(message.toString());
			String name = data.getString("do");
			Object param = data.get("param");
			if (data.has("id")) {
				Long id = data.getLong("id");
				// Replies to ids that are not waiting, such as unknown ids or posts removed after
				// a reply, are dropped.
				if (postMap.containsKey(id)) {
					postMap.put(id, param);
				}
			} else {
				List<MethodInstance> list = findMethodInstance(name);
				if (list != null) {
					// Handlers run from the newest to the oldest registered.
					for (int i = list.size() - 1; i > -1; i--) {
						MethodInstance instance = list.get(i);
						instance.invoke(getParams(param, instance.getMethod()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Object[] getParams(Object params, Method method) {
		Annotation mAnnotations[][] = method.getParameterAnnotations();
		Object[] args = new Object[method.getParameterTypes().length];
		Class[] cl = method.getParameterTypes();
		try {
			for (int j = 0; j < cl.length; j++) {
				Annotation a[] = mAnnotations[j];
				if (a.length > 0) {
					if (a[0] instanceof Param) {
						Param param = (Param) a[0];
						String name = param.value();
						Type type = cl[j];
						args[j] = JsonCovert.covert(type, params, name);
					} 
					else if (a[0] instanceof SrcParam) {
						 args[j] = params;
					}
				}
			}
			return args;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return args;
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		if (showlog) {
			System.out.println("client send:" + message.toString());
		}
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		connect = false;
		if (!close) {
			showClose();
		}
		// Cleared so that a later connection's remote close is reported again.
		close = false;
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {

	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		long sinceRead = System.currentTimeMillis() - session.getLastReadTime();
		// The wait grows by 5 s per unanswered heartbeat: 30 s, then 35 s, then 40 s since the
		// last read.
		long tickAfter = trytimes * 5 *1000 + 30 * 1000;
		if (sinceRead >= tickAfter) {
			trytimes++;
			tick();
		}
		// With the default 60000 ms, more than 60 s without a read while the network is up closes
		// the connection and reports it.
		if (sinceRead >  idletime && netconnected) {
			close();
			showClose();
		}
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		
	}
	
	/**
	 * Setting close first keeps the resulting sessionClosed from calling showClose; errors while
	 * closing are ignored.
	 */
	public void close() {
		if (!close) {
			close = true;
			try {
				CloseFuture future = session.getCloseFuture();
				future.setClosed();
				connector.dispose();
			} catch (Exception e) {
				
			}
		}
	}
	
	@Override
	public void onNetConnected() {
		netconnected = true;
		if (!connect) {
			showConnect();
		}
	}

	@Override
	public void onNetClosed() {
		netconnected = false;
		// Only an established connection is closed and reported when the network goes down.
		if (connect) {
			close();
			connect = false;
			showClose();
		}
	}
	public void setIdletime(long idletime) {
		this.idletime = idletime;
	}
	
	public void setShowlog(boolean showlog){
		this.showlog = showlog;
	}

	public abstract List<MethodInstance> findMethodInstance(String url);

	public abstract void onConnectFail();

	public abstract void showClose();

	public abstract void showConnect();
}
