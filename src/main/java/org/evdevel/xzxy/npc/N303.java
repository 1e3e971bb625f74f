/*
 * Builds an NPC from the "qingqiuzhanglao" path and region under its own rolename, with a name
 * label and one fixed dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

public class N303 extends NPC {

	public N303() {
		super(Singleton.getIntance().pathMap.get("qingqiuzhanglao"), LoadHomeAssets.atlas_home.findRegion("qingqiuzhanglao"));
		rolename = "轩辕常在";
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		// Placed relative to the NPC, so the child label stays above it as the NPC moves.
		label.setPosition(-40, 175);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "生前何须久睡？死后必定长眠。";
	}

}
