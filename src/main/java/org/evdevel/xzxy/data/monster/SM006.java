package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M006;

/**
 * 精英化蛇, made by EnemyData.create("006"); it fights with M006's stats.
 */
public class SM006 extends EnemyData {
	public SM006() {
		rolename = "精英化蛇";
	}

	public float[] getData() {
		return M006.data;
	}
}
