package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M020;

/**
 * 精英穷奇, made by EnemyData.create("020"); it fights with M020's stats.
 */
public class SM020 extends EnemyData {
	public SM020() {
		rolename = "精英穷奇";
	}

	public float[] getData() {
		return M020.data;
	}
}
