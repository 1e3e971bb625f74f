package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M018;

/**
 * 精英魍魉, made by EnemyData.create("018"); it fights with M018's stats.
 */
public class SM018 extends EnemyData {
	public SM018() {
		rolename = "精英魍魉";
	}

	public float[] getData() {
		return M018.data;
	}
}
