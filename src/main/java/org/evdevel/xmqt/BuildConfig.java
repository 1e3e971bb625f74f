package org.evdevel.xmqt;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
