package org.evdevel.xzxy.role.entity;

import org.evdevel.xzxy.effects.entity.Data;

public class DRole03 extends RoleData{
	/**
	 * Per-level growth for four stats plus Data.anger[2] and [3], in one static array.
	 */
	public static float[] data = new float[] { 7, 7.5f, 9, 6.5f,Data.anger[2] ,Data.anger[3]};
	
	@Override
	public float[] getData(){
		return data;
	}
}
