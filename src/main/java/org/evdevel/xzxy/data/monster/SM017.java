package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M017;

/**
 * 普通魍魉, made by EnemyData.create("017"); it fights with M017's stats.
 */
public class SM017 extends EnemyData {
	public SM017() {
		rolename = "普通魍魉";
	}

	public float[] getData() {
		return M017.data;
	}
}
