/*
 * Per-level growth for four stats plus Data.anger[0] and [1], in one static array.
 */
package org.evdevel.xzxy.role.entity;

import org.evdevel.xzxy.effects.entity.Data;

public class DRole01 extends RoleData{

	
	public static float[] data = new float[] { 11, 9, 5 , 5 ,Data.anger[0] ,Data.anger[1]};
	
	@Override
	public float[] getData(){
		return data;
	}
}
