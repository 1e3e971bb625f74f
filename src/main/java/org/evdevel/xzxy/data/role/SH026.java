/*
 * Player role built by PlayerData.create("H026"); its constructor only sets rolename.
 */
package org.evdevel.xzxy.data.role;

import org.evdevel.xzxy.data.roleactor.PlayerData;

public class SH026 extends PlayerData {
	public SH026(){
		rolename="蚩尤";
	}
}
