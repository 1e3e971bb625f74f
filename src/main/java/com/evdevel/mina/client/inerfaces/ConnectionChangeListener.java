package com.evdevel.mina.client.inerfaces;

/**
 * The device's network came up or went down.
 */
public interface ConnectionChangeListener {
	void onNetConnected();

	void onNetClosed();
}
