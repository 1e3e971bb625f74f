package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M003;

/**
 * 普通九尾狐, made by EnemyData.create("003"); it fights with M003's stats.
 */
public class SM003 extends EnemyData {
	public SM003() {
		rolename = "普通九尾狐";
	}

	public float[] getData() {
		return M003.data;
	}
}
