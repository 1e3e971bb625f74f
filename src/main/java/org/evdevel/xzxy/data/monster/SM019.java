package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M019;

/**
 * 普通穷奇, made by EnemyData.create("019"); it fights with M019's stats.
 */
public class SM019 extends EnemyData {
	public SM019() {
		rolename = "普通穷奇";
	}

	public float[] getData() {
		return M019.data;
	}
}
