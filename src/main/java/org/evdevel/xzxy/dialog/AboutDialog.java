/*
 * Shows a fixed contact message in a wrapped orange label inside a 938 by 463 layout on the
 * inherited panel, with a title image from the public atlas.
 */
package org.evdevel.xzxy.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class AboutDialog extends UIDialog {


	@Override
	public void content() {
		
		Label neirongLabel=new Label("亲爱的用户:\n如果您在游戏过程中遇到任何的问题,请联系我们!\n客服电话:000-00000000\n客服邮箱:support@service.example",LoadPubAssets.skin,"orange");
		Division layout=new Division();
		layout.setSize(938, 463);
		neirongLabel.setSize(900, 420);
		// Wrapping keeps the multi-line text inside the 900 pixel label width instead of one long
		// line.
		neirongLabel.setWrap(true);
		layout.add(neirongLabel,true);
		panel.add(layout,true);

	}

	@Override
	public TextureRegion setTitleTexture() {
		return LoadPubAssets.atlas_public.findRegion("143");
	}


}
