package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M009;

/**
 * 普通山魈, made by EnemyData.create("009"); it fights with M009's stats.
 */
public class SM009 extends EnemyData {
	public SM009() {
		rolename = "普通山魈";
	}

	public float[] getData() {
		return M009.data;
	}
}
