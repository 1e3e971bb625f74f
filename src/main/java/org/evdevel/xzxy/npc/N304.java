/*
 * Creates the NPC from the "shaohao" path and atlas region, shows rolename in a label and gives it
 * one fixed dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

public class N304 extends NPC {

	public N304() {
		super(Singleton.getIntance().pathMap.get("shaohao"), LoadHomeAssets.atlas_home.findRegion("shaohao"));
		rolename = "少昊";
		// Built after rolename is set, as the label copies the text now.
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		label.setPosition(-20, 190);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "再生来世，不须探访，作知己换永相傍。";
	}

}
