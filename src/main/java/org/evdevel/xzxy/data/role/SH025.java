/*
 * Player role built by PlayerData.create("H025"); its constructor only sets rolename.
 */
package org.evdevel.xzxy.data.role;

import org.evdevel.xzxy.data.roleactor.PlayerData;

public class SH025 extends PlayerData {
	public SH025(){
		rolename="雨师屏翳";
	}
}
