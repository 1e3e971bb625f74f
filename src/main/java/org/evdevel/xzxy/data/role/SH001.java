/*
 * Player role built by PlayerData.create("H001"); its constructor only sets rolename.
 */
package org.evdevel.xzxy.data.role;

import org.evdevel.xzxy.data.roleactor.PlayerData;

public class SH001 extends PlayerData {
	public SH001(){
		rolename="九黎武者";
	}
}
