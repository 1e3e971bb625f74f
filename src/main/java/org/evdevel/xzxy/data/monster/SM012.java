package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.monster.M012;

/**
 * 精英羞花魂, made by EnemyData.create("012"); it fights with M012's stats.
 */
public class SM012 extends EnemyData {
	public SM012() {
		rolename = "精英羞花魂";
	}

	public float[] getData() {
		return M012.data;
	}
}
