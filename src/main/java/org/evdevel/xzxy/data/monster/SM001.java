package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M001;

/**
 * 普通冰狐, made by EnemyData.create("001"); it fights with M001's stats.
 */
public class SM001 extends EnemyData {
	public SM001() {
		rolename = "普通冰狐";
	}

	public float[] getData() {
		return M001.data;
	}
}
