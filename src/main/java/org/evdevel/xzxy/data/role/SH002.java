/*
 * Player role built by PlayerData.create("H002"); its constructor only sets rolename.
 */
package org.evdevel.xzxy.data.role;

import org.evdevel.xzxy.data.roleactor.PlayerData;

public class SH002 extends PlayerData {
	public SH002(){
		rolename="天音琴师";
	}
}
