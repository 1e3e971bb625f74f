/*
 * Player-side sprite data: the constructor marks the sprite as PLAYER through init, and create
 * builds a role subclass by reflection.
 */
package org.evdevel.xzxy.data.roleactor;

public class PlayerData extends SpriteData {
	public PlayerData(){
		init();
	}
	protected void init() {
		setAsRole(SpriteData.PLAYER);
	}
	public static PlayerData create(String code){
		PlayerData roleData = null;
		try{
			// Code "H001" loads SH001; any failure prints the trace and returns null.
			Class<?> cls = Class.forName("org.evdevel.xzxy.data.role.S"+code);
			roleData = (PlayerData) cls.newInstance();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return roleData;
	}
}
