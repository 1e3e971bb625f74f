/*
 * Shows a role's health as a percent bar, with the role's name above it, both following the role
 * each frame. Each draw re-reads hp and animates the bar only when hp has changed. The bar is then
 * placed relative to the role. getOrderY reports the role's y for depth ordering.
 */
package org.evdevel.xzxy.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.interfaces.Orderable;
import com.evdevel.gdx.core.ui.Progress;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;

public class HPSprite extends Progress implements Orderable{
	private Role src;
	private float lasthp;
	private float dy,dx;
	Label label;
	public HPSprite(Role role,int type) {
		super(LoadPubAssets.skin, "hphero");
		src = role;
		src.hpbar=this;
		lasthp = src.hp;
		// Raising maxhp to hp keeps the starting percent at 100 or below.
		if(src.maxhp < src.hp){
			src.maxhp = src.hp;
		}
		dy = src.getHeight() - 10;
		dx = -getWidth() / 2 + 20;
		
		label=new Label(role.rolename, LoadPubAssets.skin,role.getRole() == Role.PLAYER ? "yellow" : "red");
		label.setFontScale(0.8f);
		// For example, hp 50 with maxhp 200 gives 25.
		setPercent(src.hp / src.maxhp * 100);
	}



	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (lasthp != src.hp) {
			lasthp = src.hp;
			processTo((src.hp / src.maxhp * 100));
		}
		setPosition(src.getX() + dx, src.getY() + dy);
		label.setPosition(src.getX()+dx+(getWidth()-label.getWidth())/2-2, src.getY()+dy+10);
		label.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);

	}
	
	@Override
	public float getOrderY() {
		return src.getY();
	}

}
