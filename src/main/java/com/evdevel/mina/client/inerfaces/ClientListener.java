package com.evdevel.mina.client.inerfaces;

/**
 * What the client tells the game about its connection.
 */
public interface ClientListener {
	/** Not connected when a request is made: connect again. */
	void showConnect();

	/** The connection could not be made. */
	void onConnectFail();

	/** The server closed the connection. */
	void showClose();
}
