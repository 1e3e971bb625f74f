/*
 * Player role built by PlayerData.create("H022"); its constructor only sets rolename.
 */
package org.evdevel.xzxy.data.role;

import org.evdevel.xzxy.data.roleactor.PlayerData;

public class SH022 extends PlayerData {
	public SH022(){
		rolename="禺疆";
	}
}
