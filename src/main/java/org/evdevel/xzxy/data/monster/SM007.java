package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M007;

/**
 * 普通英招, made by EnemyData.create("007"); it fights with M007's stats.
 */
public class SM007 extends EnemyData {
	public SM007() {
		rolename = "普通英招";
	}

	public float[] getData() {
		return M007.data;
	}
}
