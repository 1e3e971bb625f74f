/*
 * Builds a Monster from the "huashe" animations and region and gives it the anger entries at
 * indices 0 and 1, copied when the class loads.
 */
package org.evdevel.xzxy.monster;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.entity.Data;
import org.evdevel.xzxy.utils.Singleton;

public class M005 extends Monster {
	public static float[] data = {7,7,4,2, Data.anger[0],Data.anger[1]};
	public M005() {
		// The animation set comes from the map in the Singleton, looked up by the same key as the
		// region.
		super(Singleton.getIntance().pathMap.get("huashe"), LoadFightingAssets.atlas_xiaoguai.findRegion("huashe"));
		this.rolename = "普通化蛇";
	}
	public float[] getData() {
		return data;
	}
}
