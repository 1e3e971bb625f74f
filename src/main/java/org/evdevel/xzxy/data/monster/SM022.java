package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.effects.entity.DTX003;
import org.evdevel.xzxy.effects.entity.DTX012;
import org.evdevel.xzxy.monster.M022;

/**
 * Boss 禺疆, made by EnemyData.create("022"); it fights with M022's stats,
 * its skill and stunt keyed by the skill ids the DTX classes record.
 */
public class SM022 extends EnemyData {
	public SM022() {
		rolename = "禺疆";
		skills.put(1044, new DTX012());
		stunts.put(1048, new DTX003());
	}

	public float[] getData() {
		return M022.data;
	}
}
