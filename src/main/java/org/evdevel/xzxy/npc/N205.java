/*
 * Builds the NPC from the "shensuanzi" path and region, adds a name label and returns one fixed
 * default dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

public class N205 extends NPC {

	public N205() {
		super(Singleton.getIntance().pathMap.get("shensuanzi"), LoadHomeAssets.atlas_home.findRegion("shensuanzi"));
		rolename = "神算子";
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		// Placed relative to the NPC's origin; as a child, the label moves with the NPC.
		label.setPosition(-35, 175);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "让本仙掐指一算，也好给你指条明路。";
	}

}
