/*
 * Creates an NPC from the "shensuanzi" path and region, adds a label with its rolename and returns
 * one fixed dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 神算子
 */
public class N105 extends NPC{

	public N105() {
		super(Singleton.getIntance().pathMap.get("shensuanzi"), LoadHomeAssets.atlas_home.findRegion("shensuanzi"));
		rolename = "神算子";
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		// The position is relative to the NPC, so the label moves with it as a child actor.
		label.setPosition(-35, 175);
		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "让本仙掐指一算，也好给你指条明路。";
	}

}
