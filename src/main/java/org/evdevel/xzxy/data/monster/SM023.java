package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.effects.entity.DTX009;
import org.evdevel.xzxy.effects.entity.DTX010;
import org.evdevel.xzxy.monster.M023;

/**
 * Boss 赤水献, made by EnemyData.create("023"); it fights with M023's stats,
 * its skill and stunt keyed by the skill ids the DTX classes record.
 */
public class SM023 extends EnemyData {
	public SM023() {
		rolename = "赤水献";
		skills.put(1045, new DTX010());
		stunts.put(1054, new DTX009());
	}

	public float[] getData() {
		return M023.data;
	}
}
