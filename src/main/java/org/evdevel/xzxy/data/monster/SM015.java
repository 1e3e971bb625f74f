package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M015;

/**
 * 普通魑魅, made by EnemyData.create("015"); it fights with M015's stats.
 */
public class SM015 extends EnemyData {
	public SM015() {
		rolename = "普通魑魅";
	}

	public float[] getData() {
		return M015.data;
	}
}
