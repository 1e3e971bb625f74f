/*
 * Builds a non-talking NPC from the chuansongmen arc animation and atlas region "1", and lowers
 * its touch area by 50 units.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.roleactor.NPC;

public class N000 extends NPC {

	public N000() {
		super(ArcticAction.load("arc/chuansongmen.arc"),LoadHomeAssets.atlas_chuansongmen.findRegion("1"));
		rolename = "传送";
	}

	@Override
	public String defaultDialog() {
		return null;
	}
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// The point is tested 50 units higher, so a touch at local y = -50 counts as y = 0.
		return super.hit(x, y+50, touchable);
	}

}
