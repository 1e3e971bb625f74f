/*
 * Builds the NPC from the "xilingxiu" path and atlas region, labels it with its rolename and gives
 * it one fixed dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 西陵袖
 */
public class N101 extends NPC{

	public N101() {
		super(Singleton.getIntance().pathMap.get("xilingxiu"), LoadHomeAssets.atlas_home.findRegion("xilingxiu"));
		rolename = "西陵袖";
		// The label copies rolename here, so rolename must be set first; later changes to it won't
		// reach the label.
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		label.setPosition(-50, 180);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "我只是希望，在少昊殿下最艰难时，有人能扶他一把。";
	}

}
