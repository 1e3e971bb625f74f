/*
 * Creates an NPC from the "wugu" path and atlas region, labels it with rolename and returns one
 * fixed dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

public class N306 extends NPC {

	public N306() {
		super(Singleton.getIntance().pathMap.get("wugu"), LoadHomeAssets.atlas_home.findRegion("wugu"));
		rolename = "巫姑";
		// rolename is set beforehand because the label copies its text here.
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		label.setPosition(-20, 175);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "救死扶伤是我灵山十巫的职责所在。";
	}

}
