package org.evdevel.xzxy.utils;

/**
 * 坐标点: a fixed position, such as a city icon on the world map.
 */
public class Point {
	public int x, y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
