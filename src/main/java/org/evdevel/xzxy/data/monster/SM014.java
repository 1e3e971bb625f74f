package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M014;

/**
 * 精英闭月鬼, made by EnemyData.create("014"); it fights with M014's stats.
 */
public class SM014 extends EnemyData {
	public SM014() {
		rolename = "精英闭月鬼";
	}

	public float[] getData() {
		return M014.data;
	}
}
