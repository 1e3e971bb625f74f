/*
 * Drives a non-player character whose look comes from one of three role definitions, chosen by
 * index, and who moves about the world on a countdown timer. The time field grows each frame. Once
 * it passes zero, act picks a random target and parks time at -1000 so that nothing new is chosen
 * mid-walk. The walk's completion callback then sets time to a fresh negative value, which becomes
 * the idle wait before the next move.
 */
package com.evdevel.xzxy.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gdx.core.interfaces.World;

import java.util.Random;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.utils.Singleton;

public class AI extends Role {

	public static String[] arc = {"jiuliwuzhe","tianyinqianshi","guifangcike"};
	public static TextureRegion[][] texture={
		{LoadPubAssets.atlas_player.findRegion("jiuliwuzhe")},
		{LoadPubAssets.atlas_player.findRegion("tianyinqishi"),LoadPubAssets.atlas_player.findRegion("pao")},
		{LoadPubAssets.atlas_player.findRegion("guifangcike"),LoadPubAssets.atlas_player.findRegion("dao")}
	};
	public int npcId =-1;
	public float time;
	/**
	 * The index i selects the same row in arc and texture, so it must be 0, 1 or 2. nextInt(6) - 9
	 * gives -9 to -4, an initial idle of 4 to 9 seconds.
	 */
	public AI(int i) {
		super(Singleton.getIntance().pathMap.get(arc[i]), texture[i]);
		setScale(0.85f);
		setTouchable(Touchable.disabled);
		time=new Random().nextInt(6)-9;
	}
	public void setWorld(World world) {
		super.setWorld(world);
		int npcId = MathUtils.random(1, 7);
		setPosition(world.findRole(npcId).getX()-20, world.findRole(npcId).getY()-20);
	}


	@Override
	public void act(float delta) {
		super.act(delta);
		time+=delta;
		if(time>0){
			time = -1000.0f;
			npcId = MathUtils.random(1, 18);
			// Rolls of 1 to 7 (7 of 18 outcomes) walk to that role. On arrival, nextInt(3) - 26
			// sets a wait of 24 to 26 seconds, and at role 7 the actor also hides for 20 seconds.
			if(npcId<8){
				setMubiao(npcId);
				walkTo(world.findRole(Integer.valueOf(npcId)).getX(),world.findRole(Integer.valueOf(npcId)).getY(),0,new Runnable() {

					@Override
					public void run() {
						time=new Random().nextInt(3)-26;
						if(npcId==7){
							setVisible(false);
							addAction(Actions.delay(20, Actions.run(new Runnable() {
								
								@Override
								public void run() {
									setVisible(true);
								}
							})));
						}
					}
				});
			}else{
				// Other rolls walk to a random point with x from 100 to 1500 and y from 50 to 200,
				// then wait 4 to 6 seconds.
				walkTo(MathUtils.random(100, 1500), MathUtils.random(50, 200),0,new Runnable() {
					
					@Override
					public void run() {
						time=new Random().nextInt(3)-6;
					}
				});
			}
		}
		
	}
}
