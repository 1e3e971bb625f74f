package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.effects.entity.DTX006;
import org.evdevel.xzxy.effects.entity.DTX011;
import org.evdevel.xzxy.monster.M021;

/**
 * Boss 涂山女娇, made by EnemyData.create("021"); it fights with M021's stats,
 * its skill and stunt keyed by the skill ids the DTX classes record.
 */
public class SM021 extends EnemyData {
	public SM021() {
		rolename = "涂山女娇";
		skills.put(1043, new DTX011());
		stunts.put(1051, new DTX006());
	}

	public float[] getData() {
		return M021.data;
	}
}
