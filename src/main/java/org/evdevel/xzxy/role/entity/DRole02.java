package org.evdevel.xzxy.role.entity;

import org.evdevel.xzxy.effects.entity.Data;

public class DRole02 extends RoleData{
	/**
	 * Per-level growth for four stats plus Data.anger[4] and [5]; static, so all instances share
	 * it.
	 */
	public static float[] data = new float[] { 6, 6 , 7.5f, 10.5f,Data.anger[4] ,Data.anger[5]};
	
	@Override
	public float[] getData(){
		return data;
	}
}
