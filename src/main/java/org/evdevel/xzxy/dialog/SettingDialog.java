package org.evdevel.xzxy.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.xzxy.actor.Volume;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class SettingDialog extends UIDialog {

	
	@Override
	public void content() {
		// Maps the stored volume to a step from 0 to 4 by exact float comparison. Any value other
		// than 0, 0.25, 0.5 or 0.75, for example 1.0 or 0.3, gives step 4.
		int i = 0;
		if(GameManager.getIntance().getVolume() == 0)
		i=0;
		else if (GameManager.getIntance().getVolume()== 0.25F)
			i=1;
		else if (GameManager.getIntance().getVolume()== 0.5F)
			i=2;
		else if (GameManager.getIntance().getVolume()== 0.75F)
			i=3;
		else i=4;
		int k = 0;
		if(GameManager.getIntance().getEffect() == 0)
			k=0;
		else if (GameManager.getIntance().getEffect()== 0.25F)
			k=1;
		else if (GameManager.getIntance().getEffect()== 0.5F)
			k=2;
		else if (GameManager.getIntance().getEffect()== 0.75F)
			k=3;
		else k=4;
		// The flag is true for music and false for sound effects. The index sets the starting
		// step.
		musicVolume = new Volume(true, i);
		soundVolume = new Volume(false, k);
		
		Division layout = new Division();
		layout.setSize(938, 463);
	Division d1 = new Division();
	Division d2 = new Division();
	Image i1 = new Image(LoadPubAssets.atlas_public.findRegion("146"));
	Image i2 = new Image(LoadPubAssets.atlas_public.findRegion("147"));
	d1.add(i1,true);
	d1.add(musicVolume,true).padLeft(150);
	d2.add(i2,true);
	d2.add(soundVolume,true).padLeft(150);
		// The -150 left pad offsets the 150 pad placed before each Volume inside the rows.
		layout.add(d1,true).padLeft(-150).row();
		layout.add(d2,true).padLeft(-150).padTop(100);
		panel.add(layout,true);
	}
	
	@Override
	public TextureRegion setTitleTexture() {
		return LoadPubAssets.atlas_public.findRegion("142");
	}
	public Volume musicVolume,soundVolume;
}
