package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M005;

/**
 * 普通化蛇, made by EnemyData.create("005"); it fights with M005's stats.
 */
public class SM005 extends EnemyData {
	public SM005() {
		rolename = "普通化蛇";
	}

	public float[] getData() {
		return M005.data;
	}
}
