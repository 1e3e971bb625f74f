/*
 * Defines a Role02 player whose single region comes from the boss atlas instead of the player
 * atlas; after construction it sets X scale -1 and draw scale 0.5.
 */
package org.evdevel.xzxy.role;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class H021 extends Role02 {

	public H021() {
		super(Singleton.getIntance().pathMap.get("nvjiao"), LoadFightingAssets.atlas_boss.findRegion("nvjiao"));
		setScaleX(-1);
		setDrawScale(0.5f);
		rolename = "涂山女娇";
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_sinv);
	}
}
