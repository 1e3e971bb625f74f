package org.evdevel.xzxy.roleactor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.xzxy.drawables.HomeBackgroud;

public abstract class NPC extends Role {

	public NPC(Anim[] anims, TextureRegion... textures) {
		super(anims, textures);
		init();
	}

	protected void init() {
		this.setAsRole(NPC);
	}

	/**
	 * Loads "org.evdevel.xzxy.npc.N" + code by reflection. The class needs a public no-argument
	 * constructor. Any failure prints the stack trace and returns null.
	 */
	public static NPC create(String code) {
		NPC npc = null;
		try {
			Class<?> cls = Class.forName("org.evdevel.xzxy.npc.N" + code);
			 npc = (NPC) cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return npc;
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Maps the touch point into world space: scales it, then adds the camera's left edge
		// (camera x minus half of w). This requires the world object to be a HomeBackgroud.
		x *= getScaleX();
		return super.hit(((HomeBackgroud)world.getObject()).camera.position.x-((HomeBackgroud)world.getObject()).w/2 + x, getScaleX() * y, touchable);
	}
	
	public abstract String defaultDialog();
}
