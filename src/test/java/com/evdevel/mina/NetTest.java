/*
 * Runs the mina Server and Client end to end on 127.0.0.1. startServer writes app.properties into
 * a temporary folder and builds the Server with that folder on the context class loader, and start
 * connects one shared Client. Svc is found through scanpackage and answers echo, note, ping and
 * sql; Handler gets pushes only while it is registered on the client. The static sent queue
 * carries note texts from the server's thread to the test, which polls it with a timeout.
 */
package com.evdevel.mina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Init;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.dao.ConnectionPool;
import com.evdevel.mina.client.BaseClient;
import com.evdevel.mina.client.Client;
import com.evdevel.mina.handler.HRequset;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.service.IoService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The net framework end to end: the project's Server (with this package as its scanpackage, so it
 * serves Svc) and its Client on 127.0.0.1.
 */
public class NetTest {
	static final BlockingQueue<String> sent = new ArrayBlockingQueue<String>(10);

	@Service
	public static class Svc {
		@Init
		private ConnectionPool pool;

		@Request("echo")
		public void echo(@Param("n") int n, @Param("s") String s, @SrcParam JSONObject src, @HReq HRequset req) throws Exception {
			// The reply adds 1 to n, appends "!" to s and counts the keys of the raw request JSON
			// passed as src.
			req.response("echo", new JSONObject().put("n", n + 1).put("s", s + "!").put("keys", src.length()));
		}

		@Request("note")
		public void note(@Param("text") String text) {
			sent.add(text);
		}

		@Request("ping")
		public void ping(@Param("v") String v, @HReq HRequset req) throws Exception {
			req.response("pong", new JSONObject().put("v", v));
		}

		@Request("sql")
		public void sql(@Param("x") int x, @HReq HRequset req) throws Exception {
			// Three connections are taken at once so the reply can show whether they differ: the
			// query doubles x, and 1000 is added only when a, b and c are distinct objects.
			Connection a = pool.getConnection(), b = pool.getConnection(), c = pool.getConnection();
			try {
				PreparedStatement st = c.prepareStatement("select cast(? as int) * 2");
				st.setInt(1, x);
				ResultSet rs = st.executeQuery();
				rs.next();
				req.response("sql", rs.getInt(1) + (a != b && b != c ? 1000 : 0));
			} finally {
				pool.returnConnection(a);
				pool.returnConnection(b);
				pool.returnConnection(c);
			}
		}
	}

	public static class Handler {
		final BlockingQueue<String> got = new ArrayBlockingQueue<String>(10);

		@Request("pong")
		public void pong(@Param("v") String v) {
			got.add(v);
		}
	}

	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static Client client;
	/** the Server started last */
	public static Server server;

	/** Starts a Server on a free port with the given extra app.properties lines; returns the port. */
	public static int startServer(File conf, String props) throws Exception {
		// Binding port 0 and closing the socket yields a free port number for the Server.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		FileWriter w = new FileWriter(new File(conf, "app.properties"));
		// port and showlog come first, then the caller's extra lines.
		w.write("port=" + port + "\nshowlog=false\n" + props);
		w.close();
		Thread t = Thread.currentThread();
		ClassLoader old = t.getContextClassLoader();
		// conf is reachable through a URLClassLoader whose parent is the old loader, and the old
		// loader is restored in finally even if the Server constructor throws.
		t.setContextClassLoader(new URLClassLoader(new URL[] { conf.toURI().toURL() }, old));
		try {
			server = new Server();
		} finally {
			t.setContextClassLoader(old);
		}
		return port;
	}

	@BeforeClass
	public static void start() throws Exception {
		// The driver keys point at an in-memory H2 database named net, with user sa and an empty
		// password.
		int port = startServer(dir.getRoot(), "scanpackage=com.evdevel.mina\ndriver=org.h2.Driver\nurl=jdbc:h2:mem:net\nname=sa\npsw=\n");
		client = new Client(null, "127.0.0.1", port);
		client.setShowlog(false);
		assertEquals(true, client.connect(""));
	}

	@AfterClass
	public static void stop() {
		client.close();
	}

	@Test
	public void postGetsItsReplyBuiltFromParamSrcParamAndHReq() throws Exception {
		// n is sent as the string "41", so the @Param int conversion is checked too: the reply is
		// 42 and "hi!", and the request had 2 keys.
		JSONObject reply = (JSONObject) client.post("echo", new JSONObject().put("n", "41").put("s", "hi"));
		assertEquals(42, reply.getInt("n"));
		assertEquals("hi!", reply.getString("s"));
		assertEquals(2, reply.getInt("keys"));
	}

	@Test
	public void sendReachesItsHandler() throws Exception {
		client.send("note", new JSONObject().put("text", "hello"));
		// send does not wait for a reply, so the test waits up to 5 seconds for the note to
		// arrive.
		assertEquals("hello", sent.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void pushReachesRegisteredHandlerUntilUnregist() throws Exception {
		Handler h = new Handler();
		client.regist(h);
		client.send("ping", new JSONObject().put("v", "one"));
		assertEquals("one", h.got.poll(5, TimeUnit.SECONDS));
		// After unregist, the pong for "two" must not reach h.
		client.unregist(h);
		client.send("ping", new JSONObject().put("v", "two"));
		// the server answers in order, so once this reply is in, the push before it was handled
		client.post("echo", new JSONObject().put("n", 0).put("s", ""));
		// poll without a timeout returns null at once when the queue is empty.
		assertNull(h.got.poll());
	}

	@Test
	public void postWithNoReplyTimesOut() throws Exception {
		// A 300 ms timeout makes the unanswered post fail quickly; 30000 is set back in finally
		// because every test shares client.
		client.setTimerout(300);
		try {
			client.post("nobody", "");
			fail("no TimeroutException");
		} catch (TimeroutException e) {
		} finally {
			client.setTimerout(30000);
		}
	}

	/** a connect that fails, then another: the failed one's connector (its threads and selectors) is let go */
	@Test
	public void aNewConnectDisposesTheConnectorOfTheFailedOne() throws Exception {
		// The port is bound and then closed, so nothing listens there and both connects fail.
		ServerSocket s = new ServerSocket(0);
		Client c = new Client(null, "127.0.0.1", s.getLocalPort());
		s.close();
		// connector is a private field of BaseClient, read by reflection to reach the IoService of
		// each attempt.
		Field connector = BaseClient.class.getDeclaredField("connector");
		connector.setAccessible(true);
		assertFalse(c.connect(""));
		IoService first = (IoService) connector.get(c);
		assertFalse(c.connect(""));
		assertTrue(first.isDisposed());
		((IoService) connector.get(c)).dispose();
	}

	@Test
	public void poolFromDriverKeysIsInjectedAndHandsOutConnections() throws Exception {
		// For x = 7 the query gives 14, plus 1000 because the three connections were distinct, so
		// the reply is 1014.
		assertEquals(1014, client.post("sql", new JSONObject().put("x", 7)));
	}
}
