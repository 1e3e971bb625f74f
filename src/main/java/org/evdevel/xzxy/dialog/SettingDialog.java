/*
 * Shows a settings panel with two stepped volume controls, one for music and one for sound
 * effects, inside the UIDialog frame titled with region "142". content converts the manager's
 * current music and effect levels into steps 0 to 4, builds a Volume actor for each, and lays them
 * out in captioned rows.
 */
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
		int musicStep = 0;
		// Uses exact float comparison: 0 maps to 0, 0.25 to 1, 0.5 to 2 and 0.75 to 3. Any other
		// value, such as 1.0 or 0.3, falls through to step 4.
		if(GameManager.getIntance().getVolume() == 0)
		musicStep=0;
		else if (GameManager.getIntance().getVolume()== 0.25F)
			musicStep=1;
		else if (GameManager.getIntance().getVolume()== 0.5F)
			musicStep=2;
		else if (GameManager.getIntance().getVolume()== 0.75F)
			musicStep=3;
		else musicStep=4;
		int effectStep = 0;
		if(GameManager.getIntance().getEffect() == 0)
			effectStep=0;
		else if (GameManager.getIntance().getEffect()== 0.25F)
			effectStep=1;
		else if (GameManager.getIntance().getEffect()== 0.5F)
			effectStep=2;
		else if (GameManager.getIntance().getEffect()== 0.75F)
			effectStep=3;
		else effectStep=4;
		// true marks the music control and false the sound control. Each call to content replaces
		// both public fields.
		musicVolume = new Volume(true, musicStep);
		soundVolume = new Volume(false, effectStep);
		
		Division layout = new Division();
		layout.setSize(938, 463);
	Division musicRow = new Division();
	Division soundRow = new Division();
	Image musicCaption = new Image(LoadPubAssets.atlas_public.findRegion("146"));
	Image soundCaption = new Image(LoadPubAssets.atlas_public.findRegion("147"));
	musicRow.add(musicCaption,true);
	musicRow.add(musicVolume,true).padLeft(150);
	soundRow.add(soundCaption,true);
	soundRow.add(soundVolume,true).padLeft(150);
		layout.add(musicRow,true).padLeft(-150).row();
		layout.add(soundRow,true).padLeft(-150).padTop(100);
		panel.add(layout,true);
	}
	
	@Override
	public TextureRegion setTitleTexture() {
		return LoadPubAssets.atlas_public.findRegion("142");
	}
	/**
	 * These fields stay null until build has run content.
	 */
	public Volume musicVolume,soundVolume;
}
