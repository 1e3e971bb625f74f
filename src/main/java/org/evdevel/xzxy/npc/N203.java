/*
 * Builds an NPC from the "qingqiuzhanglao" path and region with its own rolename, a name label and
 * one fixed dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

public class N203 extends NPC {

	public N203() {
		super(Singleton.getIntance().pathMap.get("qingqiuzhanglao"), LoadHomeAssets.atlas_home.findRegion("qingqiuzhanglao"));
		rolename = "刘恨侬";
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		// The position is relative to the NPC's origin, so the label follows the NPC as a child.
		label.setPosition(-35, 175);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "生前何须久睡？死后必定长眠。";
	}

}
