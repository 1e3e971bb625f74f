/*
 * Creates an NPC from the "qingqiuzhanglao" path and region, adds an "npc"-styled name label and
 * returns one fixed line as its default dialog.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 青丘长老
 */
public class N103 extends NPC{

	public N103() {
		super(Singleton.getIntance().pathMap.get("qingqiuzhanglao"), LoadHomeAssets.atlas_home.findRegion("qingqiuzhanglao"));
		rolename = "青丘长老";
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		// Offset from the NPC's origin; being a child, the label follows the NPC as it moves.
		label.setPosition(-40, 175);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "生前何须久睡？死后必定长眠。";
	}

}
