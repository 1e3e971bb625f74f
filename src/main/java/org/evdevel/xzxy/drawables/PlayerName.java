/*
 * A 200-wide centered label that floats above a role and follows it each frame. Its text is a
 * generated name when type is -1, otherwise "lv." followed by the level and the nickname from
 * UserData; refresh recomputes it. It is drawn only while the role is visible, and getOrderY uses
 * the role's y for depth ordering.
 */
package org.evdevel.xzxy.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.interfaces.Orderable;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.utils.Singleton;
import org.evdevel.xzxy.utils.Tools;

public class PlayerName extends Label implements Orderable{
	Label label;
	private Role src;
	private float lasthp;
	private float dy,dx;
	int type;
	public PlayerName(Role role,int type) {
		// Player roles get the "playername" style and all others get "red".
		super("", LoadPubAssets.skin, role.getRole() == Role.PLAYER ? "playername" : "red");
		setWidth(200);
		// centered
		setAlignment(Align.center);
		setFontScale(0.8f);
		src = role;
		dy = src.getHeight() - 20;
		// Computed after setWidth, so half of 200 is shifted left and the text centers on the
		// role's x.
		dx = -getWidth() / 2 ;
		setText(type==-1?Tools.getName():("lv." + Singleton.getIntance().getUserData().getLevel()+" "+Singleton.getIntance().getUserData().getUser_nickname()));
		// Kept so that refresh can choose the same kind of text.
		this.type = type;
	}



	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The position still updates while the role is hidden, so the label reappears in place.
		setPosition(src.getX() + dx, src.getY() + dy);
		if(src.isVisible()){
			super.draw(batch, parentAlpha);
		}
	}
	
	@Override
	public float getOrderY() {
		return src.getY()   ;
	}

	public void refresh() {
		setText(type==-1?Tools.getName():("lv." + Singleton.getIntance().getUserData().getLevel()+" "+Singleton.getIntance().getUserData().getUser_nickname()));
	}

}
