package org.evdevel.xzxy.utils;

/**
 * 路人昵称: the names Tools.getName shows over the town's wandering players.
 */
class Name {
	String[] name = { "逍遥子", "风清扬", "独孤求败", "剑无痕", "笑红尘", "云中鹤", "铁手",
			"冷月无声", "浪子回头", "一刀倾城", "莫问天", "霸刀", "青衫客", "醉卧沙场", "孤星",
			"天涯过客", "流云", "不败战神", "雪狼", "九天惊雷" };
}
