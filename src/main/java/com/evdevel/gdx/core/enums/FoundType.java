/*
 * Four search categories, equipment, monster, tasks and role, as plain constants.
 */
package com.evdevel.gdx.core.enums;

/**
 * 搜索类型
 */
public enum FoundType {
	EQUIPMENT, MONSTER, TASKS, ROLE
}
