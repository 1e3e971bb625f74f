package org.evdevel.xzxy.data.monster;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.effects.entity.DTX008;
import org.evdevel.xzxy.effects.entity.DTX012;
import org.evdevel.xzxy.monster.M025;

/**
 * Boss 雨师屏翳, made by EnemyData.create("025"); it fights with M025's stats,
 * its skill and stunt keyed by the skill ids the DTX classes record.
 */
public class SM025 extends EnemyData {
	public SM025() {
		rolename = "雨师屏翳";
		skills.put(1044, new DTX012());
		stunts.put(1053, new DTX008());
	}

	public float[] getData() {
		return M025.data;
	}
}
