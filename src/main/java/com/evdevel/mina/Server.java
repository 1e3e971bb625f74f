/*
 * Starts a line-based JSON server over TCP as soon as it is constructed. init reads app.properties
 * and builds the service scanner and connection pool, then injects the pool into annotated service
 * fields. It then maps session-event annotations to numbered slots and finally binds the socket.
 * Each received line is parsed as JSON with "do", "param" and an optional "id": id -1 is echoed
 * back as a heartbeat, and any other message is routed to the handler found under "do", with
 * arguments built by getParams from the handler's parameter annotations. Session lifecycle events
 * call whichever method claimed that event's slot, and sessionIdle also closes sessions that have
 * not been read from for too long.
 */
package com.evdevel.mina;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Init;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.SessionClose;
import com.evdevel.anotation.SessionCreate;
import com.evdevel.anotation.SessionExcption;
import com.evdevel.anotation.SessionIdle;
import com.evdevel.anotation.SessionOpen;
import com.evdevel.anotation.SrcParam;
import com.evdevel.dao.ConnectionPool;
import com.evdevel.json.JsonCovert;
import com.evdevel.mina.handler.HRequset;
import com.evdevel.refect.MethodInstance;
import com.evdevel.refect.ServiceRefect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * 
 * mina 请求采用json格式
 *
 */
public class Server implements IoHandler {
	/**
	 * Read from the "port" property; if it is missing or not an integer, init prints an error and
	 * returns before anything else is set up.
	 */
	private int port;
	private SocketAcceptor acceptor;
	/**
	 * Seconds without reading or writing before sessionIdle fires; the "IdleTime" property
	 * overrides it.
	 */
	private int idetime = 30;
	/**
	 * Replaced by Boolean.parseBoolean of "showlog", which yields false for a missing property, so
	 * logging stays on only when the property is "true" in any letter case.
	 */
	private boolean showlog = true;
	private ConnectionPool connectionPool;
	private Properties properties;
	private ServiceRefect controller;
	/**
	 * Milliseconds; the "maxidletime" property is given in seconds, e.g. "90" becomes 90000.
	 */
	private long maxidletime = 60000;
	/**
	 * Slot keys: 0 close, 1 open, 2 create, 3 idle, 4 exception; each slot holds at most one
	 * method across all services.
	 */
	private Map<Integer,MethodInstance> sessionHandlers = new HashMap<>();

	/**
	 * 启动
	 */
	public Server() {
		init();
	}

	private void init() {
		long last = System.currentTimeMillis();
		properties = new Properties();
		try {
			System.out.println("start com.evdevel.mina.Server...");
			System.out.println("load app.properties...");
			// A missing app.properties gives a null stream, so load throws and the outer catch
			// reports the failure through fail(null).
			properties.load(Thread.currentThread().getContextClassLoader().getResourceAsStream("app.properties"));
			String portvalue = properties.getProperty("port");
			try {
				port = Integer.parseInt(portvalue);
			} catch (Exception e) {
				System.err.println("can not start com.evdevel.mina.Server, cause port not found!");
				e.printStackTrace();
				return;
			}
			try {
				String maxidle = properties.getProperty("maxidletime");
				// A missing or non-numeric value makes parseInt throw, and the catch restores the
				// 60 s default.
				maxidletime = Integer.parseInt(maxidle) * 1000;
			} catch (Exception e) {
				maxidletime = 60000;
			}
			String scan = properties.getProperty("scanpackage");
			// Without scanpackage no services are found, so nothing else is initialised and no
			// socket is opened.
			if (scan != null && scan.trim().length() > 0) {
				controller = new ServiceRefect(scan);
				try {
					showlog = Boolean.parseBoolean(properties.getProperty("showlog"));
				} catch (Exception e) {

				}
				// The pool must exist before initFeild injects it; initSessionHandler throws on a
				// duplicate slot, which aborts startup before the socket is bound.
				initJDBC();
				initFeild();
				initSessionHandler();
				// bound last, so no session comes before the pool and the session handlers
				initSockect();
				System.out.println("com.evdevel.mina.Server start with " + (System.currentTimeMillis() - last) + " ms.");
			} else {
				fail("can not find scanpackage");
			}
		} catch (Exception e) {
			e.printStackTrace();
			fail(null);
		}
	}

	private void initFeild() {
		try {
			List<Object> services = controller.getServices();
			for (Object s : services) {
				Field fields[] = s.getClass().getDeclaredFields();
				for(Field f : fields){
					Init init = f.getAnnotation(Init.class);
					if(init!=null && f.getType().equals(ConnectionPool.class)){
						boolean access = f.isAccessible();
						f.setAccessible(true);
						f.set(s,connectionPool);
						f.setAccessible(access);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	/**
	 * 初始化会话handler
	 */
	private void initSessionHandler() throws Exception {
		// Starts from an empty table so that each registration is checked for duplicates against
		// this scan only.
		sessionHandlers.clear();
		try {
			List<Object> services = controller.getServices();
			for (Object s : services) {
				Class<?> clazz = s.getClass();
				for (Method method : clazz.getDeclaredMethods()) {
					Annotation ans[] = method.getAnnotations();
					for (Annotation a : ans) {
						Integer id = -1;
						if (a instanceof SessionClose) {
							id = 0;
						} else if (a instanceof SessionOpen) {
							id = 1;
						} else if (a instanceof SessionCreate) {
							id = 2;
						} else if (a instanceof SessionIdle) {
							id = 3;
						} else if (a instanceof SessionExcption) {
							id = 4;
						}
						// A method carrying several session annotations claims several slots; a
						// slot claimed twice throws, and the rethrow below stops init.
						if (id != -1) {
							MethodInstance existing = sessionHandlers.get(id);
							if (existing != null) {
								throw new Exception("'" + a.getClass().getName() + "' @" + clazz.getName() + " has exisit @" + existing.getTarget().getClass());
							}
							MethodInstance instance = new MethodInstance(method, s);
							sessionHandlers.put(id, instance);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	private void initSockect() throws Exception {

		acceptor = new NioSocketAcceptor();
		acceptor.setHandler(this);
		String ide = properties.getProperty("IdleTime");
		if (ide != null) {
			try {
				// An unparsable IdleTime falls back to 30 s; an absent one keeps the current
				// value.
				idetime = Integer.parseInt(ide);
			} catch (Exception e) {
				idetime = 30;
			}
		} 
		// BOTH_IDLE means the event fires only after idetime seconds with neither a read nor a
		// write.
		acceptor.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, idetime);
		DefaultIoFilterChainBuilder filterChain = acceptor.getFilterChain();
		TextLineCodecFactory lineCodec = new TextLineCodecFactory(Charset.forName("UTF-8"));
		// a client's line is short (a chat or a mail at most); a longer one is dropped, not buffered
		lineCodec.setDecoderMaxLineLength(64 * 1024);
		// Outgoing lines are not length-limited.
		lineCodec.setEncoderMaxLineLength(Integer.MAX_VALUE);
		filterChain.addLast("codec", new ProtocolCodecFilter(lineCodec));
		System.out.println("create socket at port " + port);
		acceptor.bind(new InetSocketAddress(port));
	}

	/**
	 * A pool is built only when driver, url and name are all non-blank; psw may be null. If
	 * createPool fails, the error is logged with the password masked, and startup continues with
	 * that pool object.
	 */
	private void initJDBC() {
		String driver = properties.getProperty("driver");
		String url = properties.getProperty("url");
		String name = properties.getProperty("name");
		String psw = properties.getProperty("psw");
		if (driver != null && driver.trim().length() > 0) {
			if (url != null && url.trim().length() > 0) {
				if (name != null && name.trim().length() > 0) {
					connectionPool = new ConnectionPool(driver, url, name, psw);
					try {
						connectionPool.createPool();
					} catch (Exception e) {
						System.err.println("can not init djbc,please check your connection info. [driver:" + driver + ",url:" + url + ",name:" + name + ",psw:******]");
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void fail(String msg) {
		if (msg != null) {
			System.err.println(msg);
		}
		System.err.println("can not start com.evdevel.mina.Server!");
	}

	public static void main(String[] args) {
		new Server();
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		cause.printStackTrace();
		// The exception slot receives the session's "request" attribute and the cause, after the
		// stack trace has been printed.
		MethodInstance instance = sessionHandlers.get(4);
		if(instance!=null){
			instance.invoke(session.getAttribute("request"),cause);
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		try {
			if (showlog) {
				System.out.println("server rec:" + message.toString());
			}
			// Each message is one decoded text line; any parse or lookup failure is printed by the
			// outer catch and the line is dropped.
			JSONObject data = new JSONObject(message.toString());
			String name = data.getString("do");
			Object param = data.get("param");
			if (data.has("id")) {
				try {
					// A heartbeat is rewritten as {"do":"idle","param":"","id":-1} and sent back
					// without calling any handler.
					if (data.getLong("id") == -1) {// 心跳包
						data.put("do", "idle");
						data.put("param", "");
						data.put("id", -1);
						session.write(data.toString());
					} else {
						HRequset requset = new HRequset(session);
						// The request carries the client's id, so the handler can answer it as a
						// reply; messages without an id get a request that has none.
						requset.setId(data.getString("id"));
						MethodInstance instance = controller.getHandler(name);
						// A name with no handler is ignored silently.
						if(instance!=null){
						    instance.invoke(getParams(requset, param,instance.getMethod()));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				HRequset requset = new HRequset(session);
				MethodInstance instance = controller.getHandler(name);
				if(instance!=null){
					instance.invoke(getParams(requset, param,instance.getMethod()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Object[] getParams(HRequset requset,Object params,Method method){
		Annotation mAnnotations[][] = method.getParameterAnnotations();
		Object[] args = new Object[method.getParameterTypes().length];
		Class[] cl= method.getParameterTypes();
		try{
			for (int j = 0; j < cl.length; j++) {
				 Annotation a[] = mAnnotations[j];
				 if(a.length>0){
					 if(a[0] instanceof Param){
						 Param param = (Param) a[0];
						 String name = param.value();
						 Type type = cl[j];
						 args[j] =  JsonCovert.covert(type, params,name);	
					 }
					 else if(a[0] instanceof HReq){
						 args[j] =  requset;
					 }
					 else if(a[0] instanceof SrcParam){
						 args[j] =  params;
					 }
				 }
			}
			return args;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return  args;
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		if (showlog) {
			System.out.println("server send:" + message.toString());
		}
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		if (showlog) {
			System.out.println("关闭一个连接" + session);
		}
		MethodInstance instance = sessionHandlers.get(0);
		if(instance!=null){
			// Slot 0 gets a new request wrapping the closing session.
			instance.invoke(new HRequset(session));
		}
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		HRequset requset = new HRequset(session);
		MethodInstance instance = sessionHandlers.get(2);
		if(instance!=null){
			instance.invoke(requset);
		}
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		MethodInstance instance = sessionHandlers.get(3);
		if(instance!=null){
			// The idle handler runs before the timeout check, so it is called even for a session
			// that is about to be closed.
			instance.invoke(new HRequset(session),status);
		}
		// This check runs only when an idle event fires, so the close happens at the first idle
		// event after maxidletime has passed since the last read.
		if (System.currentTimeMillis() - session.getLastReadTime() > maxidletime) {
			try {
				// close(true) closes the session at once instead of waiting for pending writes.
				session.close(true);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		if (showlog) {
			System.out.println("打开一个新的连接" + session);
		}
		MethodInstance instance = sessionHandlers.get(1);
		if(instance!=null){
			instance.invoke(new HRequset(session));
		}
	}
}
