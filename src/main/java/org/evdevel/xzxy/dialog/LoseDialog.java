/*
 * Shows one image from the fighting atlas as a dialog; tapping the image sends the player back to
 * the home screen.
 */
package org.evdevel.xzxy.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.screens.HomeScreen;

public class LoseDialog extends BaseDialog{

	public LoseDialog() {
	}

	@Override
	public void build() {
		super.build();
		
		Image image = new Image(LoadFightingAssets.atlas_core.findRegion("164"));
		
		this.add(image);
		
		image.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Switching to HomeScreen with DISS_LOAD and 3 is the only action; the dialog is
				// not hidden here.
				GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, 3, true);
			}
		});
	}

}
