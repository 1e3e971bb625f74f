/*
 * Application subclass whose onCreate hook does no work.
 */
package org.evdevel.xmqt;

import android.app.Application;

public class GameApp extends Application {
	@Override
	public void onCreate() {
	}
}
