/*
 * Builds the NPC from the "shaohao" path and atlas region, with a name label over it and one fixed
 * default dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 少昊
 */
public class N104 extends NPC{

	public N104() {
		super(Singleton.getIntance().pathMap.get("shaohao"), LoadHomeAssets.atlas_home.findRegion("shaohao"));
		rolename = "少昊";
		// Built after rolename is assigned, since the label takes a copy of the text at this
		// point.
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		label.setPosition(-20, 190);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "再生来世，不须探访，作知己换永相傍。";
	}

}
