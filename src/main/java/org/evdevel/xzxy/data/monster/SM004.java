package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M004;

/**
 * 精英九尾狐, made by EnemyData.create("004"); it fights with M004's stats.
 */
public class SM004 extends EnemyData {
	public SM004() {
		rolename = "精英九尾狐";
	}

	public float[] getData() {
		return M004.data;
	}
}
