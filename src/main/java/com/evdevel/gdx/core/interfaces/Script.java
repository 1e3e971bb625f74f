/*
 * Scripted-plot hooks taking int ids or flags: equip, appear, auto-walk, update.
 */
package com.evdevel.gdx.core.interfaces;

/**
 * 可变性剧情
 */
public interface Script {
	void addEquip(int equipId);

	void appear(int option);

	void autoWalk(Integer npcId);

	void update(int flag);

}
