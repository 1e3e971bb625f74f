/*
 * Creates an NPC from the "jiuguanxiaoer" path and atlas region, adds a name label and returns one
 * fixed dialog line.
 */
package org.evdevel.xzxy.npc;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.utils.Singleton;

public class N202 extends NPC{

	public N202() {
		super(Singleton.getIntance().pathMap.get("jiuguanxiaoer"), LoadHomeAssets.atlas_home.findRegion("jiuguanxiaoer"));
		rolename = "酒馆-李小六";
		Label label = new Label(rolename, LoadPubAssets.skin,"npc");
		// The offset (-60, 170) is from the NPC's origin; as a child, the label moves with it.
		label.setPosition(-60, 170);

		addActor(label);
	}

	@Override
	public String defaultDialog() {
		return "要是哪天我李小六想不开，就躲进灵山里，吃果子，喝山泉，睡树上！";
	}

}
