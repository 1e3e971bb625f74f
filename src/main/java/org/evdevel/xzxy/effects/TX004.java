/*
 * Projectile that starts half a caster-width in front of the caster, on the first target's y. It
 * slides horizontally each update and wounds each role in des at most once when within 50 units.
 * Damage comes per role id from the supplied map.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

public class TX004 extends SkillEffect{
	/**
	 * Roles not yet reached; copied from des on the first act call and shrunk as roles come into
	 * range.
	 */
	private List<Role> roles = new ArrayList<Role>();
	private boolean rolesCopied=false;
	private List<Role> hitRoles = new ArrayList<Role>();
	/**
	 * Damage per target, keyed by Role.getId() and read when that target is hit.
	 */
	private Map<Integer, Float> map ;
	private float dx;
	public TX004(Anim[] anims, TextureRegion textureRegion,Map<Integer, Float> map, Role src, Role... des) {
		super(anims, textureRegion, src, des);
		this.map=map;
		// Players start half a width to the right of the caster's x; other roles start half a
		// width to the left, with the sprite mirrored.
		if(src.getRole()==Role.PLAYER){
			dx=src.getWidth()/2;
		}else{
			setScaleX(-1);
			dx=-src.getWidth()/2;
		}
		setPosition(src.getX()+dx, des[0].getY());
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean changed) {
		// Moves 10 units plus 500 per second on each update, left for enemies and right otherwise;
		// at a delta of 0.02 that is 20 units.
		if(src.getRole()==Role.ENEMY)
			setPosition(getX()-10-500*delta, getY());
		else
			setPosition(getX()+10+500*delta, getY());
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(!rolesCopied){
			rolesCopied=true;
			for(Role r:des){
				roles.add(r);
			}
		}
		// 距离不超过50的目标各受一次伤害
		for (int i = roles.size() - 1; i > -1; i--) {
			Role r = roles.get(i);
			float dx = r.getX() - this.getX();
			float dy = r.getY() - this.getY();
			// Example: dx 30 and dy 40 give a distance of exactly 50, which still counts as a hit.
			if ((float) Math.sqrt(dx * dx + dy * dy) <= 50) {
				roles.remove(r);
				if(!hitRoles.contains(r)){
					hitRoles.add(r);
					// hitRoles ensures each role is hit at most once as the effect passes within 50
					// units.
					r.onWound(map.get(r.getId()));
				}
			}
		}
	}
	
	@Override
	public float getOrderY() {
		return des[0].getY()-1;
	}
	
	@Override
	public void playSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_feng);
	}
}
