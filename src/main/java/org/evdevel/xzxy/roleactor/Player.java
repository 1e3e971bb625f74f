package org.evdevel.xzxy.roleactor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.evdevel.xzxy.drawables.HomeBackgroud;

public class Player extends Role {

	public Player(Anim[] anims, TextureRegion... textures) {
		super(anims, textures);
		init();
	}
	
	/**
	 *  初始化Player
	 */
	protected void init() {
		this.setAsRole(PLAYER);
	}
	
	public static Player create(String code) {
		Player player = null;
		try {
			Class<?> cls = Class.forName("org.evdevel.xzxy.role." + code);
			player = (Player) cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return player;
	}

	/**
	 * Moves the camera with the player only while walking or acting, not when standing (NORMAL).
	 * The camera stops at the edges so the view stays inside the background. For example, with w
	 * 800 and width 2000 it follows x only from 400 to 1600.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(world.getObject()!=null && getAnimIndex() !=NORMAL)
		if(this.getX()>=((HomeBackgroud)world.getObject()).w*0.5f && this.getX()<=((HomeBackgroud)world.getObject()).getWidth()-((HomeBackgroud)world.getObject()).w/2)
		((HomeBackgroud)world.getObject()).camera.position.x = this.getX();//摄像头跟着人移动
	}
}
