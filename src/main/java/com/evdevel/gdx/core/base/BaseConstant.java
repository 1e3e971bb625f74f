package com.evdevel.gdx.core.base;

public class BaseConstant {
	/** The size every stage is laid out in. */
	public static final int BASE_WIDTH = 960;
	public static final int BASE_HEIGHT = 540;
	/** The device's size in pixels. */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
}
