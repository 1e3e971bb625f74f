/*
 * Enemy-side sprite data: the constructor marks the sprite as ENEMY through init, and create
 * builds a monster subclass by reflection.
 */
package org.evdevel.xzxy.data.roleactor;

public class EnemyData extends SpriteData {
	public EnemyData(){
		init();
	}
	protected void init() {
		setAsRole(SpriteData.ENEMY);
	}
	public static EnemyData create(String code){
		EnemyData roleData = null;
		try{
			// Code "001" loads SM001; any failure prints the trace and returns null.
			Class<?> cls = Class.forName("org.evdevel.xzxy.data.monster.SM"+code);
			roleData = (EnemyData) cls.newInstance();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return roleData;
	}
}
