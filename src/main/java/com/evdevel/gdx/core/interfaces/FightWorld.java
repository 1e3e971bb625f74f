/*
 * Extends World for battle scenes: Role lookup by id, death and removal, adding, removing and
 * counting effects, stepping round history as JSON, blood-drop text at a point and skill-name
 * display.
 */
package com.evdevel.gdx.core.interfaces;

import atg.taglib.json.util.JSONObject;

import java.util.List;

import org.evdevel.xzxy.effects.Effect;
import org.evdevel.xzxy.roleactor.Role;

/**
 * 战斗场景
 */
public interface FightWorld extends World {
	/**
	 * 查找角色
	 */
	List<Role> findRolds(Integer id);

	void death(Role role);

	/**当前特效数量*/
	int effectCount();

	void addEffect(Effect effect);
	
	/**
	 * 播放回合历史
	 */
	void next();
	
	/**当前回合历史 */
	JSONObject getCurHistory();

	void removeEffect( Effect effect);

	void dropBlood(float x, float y, String value);

	void showSkillName(String skillName);

	void removeRole(Role role);

}
