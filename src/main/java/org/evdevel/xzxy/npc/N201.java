/*
 * Builds an NPC from the "xilingxiu" path and region but with its own rolename, a name label and
 * one fixed dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

public class N201 extends NPC {

	public N201() {
		super(Singleton.getIntance().pathMap.get("xilingxiu"), LoadHomeAssets.atlas_home.findRegion("xilingxiu"));
		rolename = "衣秀秀";
		// The label reads rolename now, so assigning rolename afterwards would leave the old text
		// shown.
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		label.setPosition(-50, 180);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "我只是希望，在少昊殿下最艰难时，有人能扶他一把。";
	}

}
