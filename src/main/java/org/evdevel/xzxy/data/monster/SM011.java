package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M011;

/**
 * 普通羞花魂, made by EnemyData.create("011"); it fights with M011's stats.
 */
public class SM011 extends EnemyData {
	public SM011() {
		rolename = "普通羞花魂";
	}

	public float[] getData() {
		return M011.data;
	}
}
