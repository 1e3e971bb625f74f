package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M013;

/**
 * 普通闭月鬼, made by EnemyData.create("013"); it fights with M013's stats.
 */
public class SM013 extends EnemyData {
	public SM013() {
		rolename = "普通闭月鬼";
	}

	public float[] getData() {
		return M013.data;
	}
}
