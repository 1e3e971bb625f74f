/*
 * Player role built by PlayerData.create("H003"); its constructor only sets rolename.
 */
package org.evdevel.xzxy.data.role;

import org.evdevel.xzxy.data.roleactor.PlayerData;

public class SH003 extends PlayerData {
	public SH003(){
		rolename="鬼方刺客";
	}
}
