package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.effects.entity.DTX003;
import org.evdevel.xzxy.effects.entity.DTX010;
import org.evdevel.xzxy.monster.M026;

/**
 * Boss 蚩尤, made by EnemyData.create("026"); it fights with M026's stats,
 * its skill and stunt keyed by the skill ids the DTX classes record.
 */
public class SM026 extends EnemyData {
	public SM026() {
		rolename = "蚩尤";
		skills.put(1045, new DTX010());
		stunts.put(1048, new DTX003());
	}

	public float[] getData() {
		return M026.data;
	}
}
