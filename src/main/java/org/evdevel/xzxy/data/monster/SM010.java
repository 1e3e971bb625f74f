package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M010;

/**
 * 精英山魈, made by EnemyData.create("010"); it fights with M010's stats.
 */
public class SM010 extends EnemyData {
	public SM010() {
		rolename = "精英山魈";
	}

	public float[] getData() {
		return M010.data;
	}
}
