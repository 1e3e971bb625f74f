package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M016;

/**
 * 精英魑魅, made by EnemyData.create("016"); it fights with M016's stats.
 */
public class SM016 extends EnemyData {
	public SM016() {
		rolename = "精英魑魅";
	}

	public float[] getData() {
		return M016.data;
	}
}
