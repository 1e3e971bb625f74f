/*
 * Turns each friend JSON object into a list row: a gender icon, blue nickname and level label laid
 * out in a 360 by 50 nine-patch row, wrapped in a horizontal group with a hidden highlight
 * overlay.
 */
package com.evdevel.xzxy.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.Adapter;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;

public class FriendAdapter extends Adapter<JSONObject> {

	@Override
	public Actor getView(int position) {
		
		HorizontalGroup bigGroup = new HorizontalGroup();
		
		Division group  = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("54fan"),
				0, 0, 0, 35));
		try {
			JSONObject obj = items.get(position);
			String sex;
			// equals(2) compares against a boxed Integer, so only an Integer role of 2 shows the
			// female icon; any other value or type shows the male one.
			if(obj.get("role").equals(2)){
				sex="女";
			}
			else {
				sex="男";
			}
			String name = (String) obj.get("nickname");
			String lev = String.valueOf(obj.get("dj"));
			Image imagesex;
			if (sex.equals("女")) {
				imagesex = new Image(LoadHomeAssets.atlas_home.findRegion("334"));
			} else {
				imagesex = new Image(LoadHomeAssets.atlas_home.findRegion("335"));
			}
			Label nameLabel = new Label(name, LoadPubAssets.skin);
			nameLabel.setColor(Color.BLUE);
			Label levLabel = new Label("Lv:" + lev, LoadPubAssets.skin);
			final Image lightImage = new Image(new NinePatch(LoadPubAssets.atlas_public.findRegion("63"),20 , 20, 20, 20));
			lightImage.setSize(360, 50);
			lightImage.setVisible(false);
			group.setWidth(360);
			
			group.add(imagesex).expand();
			group.add(nameLabel).expand().prefWidth(100);
			group.add(levLabel).expand();
			group.setHeight(50);
			// Added with addActor rather than add, so the highlight sits over the row outside the
			// table layout; it starts hidden.
			group.addActor(lightImage);
			bigGroup.addActor(group);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bigGroup;
	}

}
