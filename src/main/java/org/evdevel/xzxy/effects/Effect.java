/*
 * Base for fight effects. It is an untouchable ArcticAction that keeps the World it plays in. When
 * its animation ends it removes itself from the stage and from the FightWorld's effects, and calls
 * next() once effectCount is zero or below.
 */
package org.evdevel.xzxy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.FightWorld;
import com.evdevel.gdx.core.interfaces.World;

public class Effect extends ArcticAction{
	protected World world;
	public Effect(Anim[] anims,TextureRegion... textureRegions) {
		super(anims,textureRegions);
		setTouchable(Touchable.disabled);
	}
	
	public void setWorld(World world) {
		this.world = world;
	}

	/**
	 * world must be set through setWorld before the animation ends, and it must be a FightWorld,
	 * or the cast or the calls below fail.
	 */
	@Override
	protected void onActEnd(int animindex, float delta) {
		remove();
		((FightWorld)world).removeEffect(Effect.this);
		if(((FightWorld)world).effectCount()<=0)
			((FightWorld)world).next();
	}
	public void playSound(){
		
	}
}
