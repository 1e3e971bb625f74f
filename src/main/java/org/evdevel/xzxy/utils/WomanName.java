/*
 * Holds a fixed list of ten names in a package-private field.
 */
package org.evdevel.xzxy.utils;

/**
 * 女性路人昵称, for Tools.getName.
 */
class WomanName {
	String[] woman = { "紫霞仙子", "小龙女", "倾城雪", "月下美人", "素心兰", "红袖", "灵儿",
			"落花无言", "清歌", "梦蝶" };
}
