/*
 * Player role built by PlayerData.create("H023"); its constructor only sets rolename.
 */
package org.evdevel.xzxy.data.role;

import org.evdevel.xzxy.data.roleactor.PlayerData;

public class SH023 extends PlayerData {
	public SH023(){
		rolename="赤水献";
	}
}
