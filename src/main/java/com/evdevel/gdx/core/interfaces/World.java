/*
 * Scene contract: find a Role by id, add a Role, expose an object.
 */
package com.evdevel.gdx.core.interfaces;

import org.evdevel.xzxy.roleactor.Role;

/**
 * 场景接口
 */
public interface World {
	Role findRole(Integer id);

	void bornth(Role role);

	Object getObject();
}
