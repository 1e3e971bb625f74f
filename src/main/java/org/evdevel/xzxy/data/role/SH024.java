/*
 * Player role built by PlayerData.create("H024"); its constructor only sets rolename.
 */
package org.evdevel.xzxy.data.role;

import org.evdevel.xzxy.data.roleactor.PlayerData;

public class SH024 extends PlayerData {
	public SH024(){
		rolename="风伯飞廉";
	}
}
