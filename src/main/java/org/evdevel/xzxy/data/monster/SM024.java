package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.effects.entity.DTX005;
import org.evdevel.xzxy.effects.entity.DTX011;
import org.evdevel.xzxy.monster.M024;

/**
 * Boss 风伯飞廉, made by EnemyData.create("024"); it fights with M024's stats,
 * its skill and stunt keyed by the skill ids the DTX classes record.
 */
public class SM024 extends EnemyData {
	public SM024() {
		rolename = "风伯飞廉";
		skills.put(1043, new DTX011());
		stunts.put(1050, new DTX005());
	}

	public float[] getData() {
		return M024.data;
	}
}
