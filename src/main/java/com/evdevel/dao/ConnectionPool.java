/*
 * Lends JDBC connections from a free list under the pool's lock: createPool loads the driver and
 * opens two, getConnection reuses one or opens up to ten, and returnConnection gives one back and
 * wakes waiters.
 */
package com.evdevel.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * 数据库连接池: getConnection()取一个连接, 用完returnConnection()还回
 */
public class ConnectionPool {
	private static final int INIT_SIZE = 2;
	private static final int MAX_SIZE = 10;
	private static final long WAIT_TIME = 30 * 1000;

	private String driver;
	private String url;
	private String name;
	private String psw;
	private final LinkedList<Connection> free = new LinkedList<Connection>();
	/**
	 * Counts open connections, free or lent; dropping a bad one lowers it so another can open.
	 */
	private int count;

	public ConnectionPool(String driver, String url, String name, String psw) {
		this.driver = driver.trim();
		this.url = url.trim();
		this.name = name.trim();
		this.psw = psw;
	}

	/**
	 * 加载驱动, 打开初始的连接
	 */
	public synchronized void createPool() throws Exception {
		Class.forName(driver);
		while (count < INIT_SIZE) {
			free.add(DriverManager.getConnection(url, name, psw));
			count++;
		}
	}

	/**
	 * 取一个可用的连接; 都在用时新开一个, 到了上限就等别人还回
	 */
	public synchronized Connection getConnection() throws SQLException, InterruptedException {
		long end = System.currentTimeMillis() + WAIT_TIME;
		while (true) {
			if (!free.isEmpty()) {
				Connection c = free.removeFirst();
				if (!c.isClosed() && c.isValid(2)) {
					return c;
				}
				// A closed connection, or one failing the two-second check, is dropped and the
				// loop tries again.
				count--;
				try {
					c.close();
				} catch (SQLException e) {
				}
			} else if (count < MAX_SIZE) {
				Connection c = DriverManager.getConnection(url, name, psw);
				count++;
				return c;
			} else {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					throw new SQLException("no free connection in " + WAIT_TIME + " ms");
				}
				// wait frees the lock for returnConnection, and every wake loops back to check the
				// same fixed deadline.
				wait(left);
			}
		}
	}

	/**
	 * 还回连接
	 */
	public synchronized void returnConnection(Connection c) {
		if (c != null) {
			free.add(c);
			notifyAll();
		}
	}
}
