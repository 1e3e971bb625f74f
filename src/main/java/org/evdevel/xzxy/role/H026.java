/*
 * Defines a Role01 player from the "chiyou" path that passes three boss-atlas regions, "chiyou1"
 * to "chiyou3", through the varargs constructor; it sets X scale -1 and draw scale 0.5 and plays
 * sound_sinan from playDeadSound.
 */
package org.evdevel.xzxy.role;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class H026 extends Role01 {
	public H026() {
		super(Singleton.getIntance().pathMap.get("chiyou"), LoadFightingAssets.atlas_boss.findRegion("chiyou1"), LoadFightingAssets.atlas_boss.findRegion("chiyou2"), LoadFightingAssets.atlas_boss.findRegion("chiyou3"));
		setScaleX(-1);
		setDrawScale(0.5f);
		rolename = "蚩尤";
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_sinan);
	}

}
