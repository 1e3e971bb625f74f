/*
 * Player role built by PlayerData.create("H021"); its constructor only sets rolename.
 */
package org.evdevel.xzxy.data.role;

import org.evdevel.xzxy.data.roleactor.PlayerData;

public class SH021 extends PlayerData {
	public SH021(){
		rolename="涂山女娇";
	}
}
