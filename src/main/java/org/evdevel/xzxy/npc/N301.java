/*
 * Builds the NPC from the "xilingxiu" path and region, adds a name label and gives it one fixed
 * default dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

public class N301 extends NPC {

	public N301() {
		super(Singleton.getIntance().pathMap.get("xilingxiu"), LoadHomeAssets.atlas_home.findRegion("xilingxiu"));
		rolename = "西陵袖";
		// The label copies rolename at this point, so later changes to rolename won't show.
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		label.setPosition( - 50, 180);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "我只是希望，在少昊殿下最艰难时，有人能扶他一把。";
	}

}
