package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M008;

/**
 * 精英英招, made by EnemyData.create("008"); it fights with M008's stats.
 */
public class SM008 extends EnemyData {
	public SM008() {
		rolename = "精英英招";
	}

	public float[] getData() {
		return M008.data;
	}
}
