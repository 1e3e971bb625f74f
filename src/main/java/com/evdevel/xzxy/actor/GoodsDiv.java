/*
 * An item square over a background region that can carry an equipment icon, a slot-type
 * placeholder, an optional centred style image and a selection marker. setEquipment and setImage
 * share one image slot. setEquipment loads the icon named by the object's "id" and shows the style
 * image only while no equipment is set. clear removes the image, the marker and the listeners but
 * keeps the equipment reference, so getEquipment still returns the last object.
 */
package com.evdevel.xzxy.actor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;

public class GoodsDiv extends Division {
	public boolean selected;
	private JSONObject equipment = null;
	private Image image;
	private Image selectedImg = null;
	private Image styleImage;
	String[] typeRegions = {"199","200","203","202","201","204"};
	public GoodsDiv(TextureRegion backgroud ) {
		super(backgroud);
	}

	public GoodsDiv(TextureRegion backgroud,TextureRegion styleRegion ) {
		this(backgroud);
		styleImage = new Image(styleRegion);
		styleImage.setTouchable(Touchable.disabled);
		styleImage.setPosition((getWidth() - styleImage.getWidth())/2, (getHeight()-styleImage.getHeight())/2);
		addActor(styleImage);
	}
	/**
	 * 设置装备
	 * 
	 * @param equipment
	 */
	public void setEquipment(JSONObject equipment) {
		// Passing the object already held does nothing, so its icon is not recreated; passing null
		// removes the icon.
		if (this.equipment != equipment) {
			this.equipment = equipment;
			try {
				if (image != null) {
					image.remove();
					image = null;
				}
				boolean hasEquipment = this.equipment != null;
				if (hasEquipment) {
					image = new Image(LoadPubAssets.atlas_public.findRegion(this.equipment.getString("id")));
					image.setPosition((getWidth() - image.getWidth())/2, (getHeight()-image.getHeight())/2);
					addActor(image);
				}
				if (styleImage != null) {
					styleImage.setVisible(!hasEquipment);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * type indexes typeRegions and must be 0 to 5. An existing image, including an equipment icon,
	 * gets its drawable replaced instead of a second image being added.
	 */
	public void setImage(int type) {
		if (image == null){
			image = new Image(LoadHomeAssets.atlas_home.findRegion(typeRegions[type]));
			image.setPosition((getWidth() - image.getWidth())/2, (getHeight()-image.getHeight())/2);
			addActor(image);
		}else
			image.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_home.findRegion(typeRegions[type])));
	}

	/**
	 * Needs an image to exist already, from setEquipment or setImage.
	 */
	public void resetImage(float width, float height) {
		image.setWidth(width);
		image.setHeight(height);
		image.setPosition((getWidth() - image.getWidth())/2, (getHeight()-image.getHeight())/2);
	}

	/**
	 * The marker is created on the first change, which from the initial false state is a change to
	 * selected; later changes only toggle its visibility.
	 */
	public void setSelect(boolean selected) {
		if (this.selected != selected) {
			if (selectedImg == null) {
				selectedImg = new Image(LoadHomeAssets.atlas_home.findRegion("32"));
				addActor(selectedImg);
			} else if (selected) {
				selectedImg.setVisible(true);
			}else{
				selectedImg.setVisible(false);
			}
			this.selected = selected;
		}
	}
	public void clear () {
		super.clear();
		if (selectedImg != null) {
			selectedImg.remove();
			selectedImg = null;
		}
		selected = false;
		if (image != null) {
			image.remove();
			image = null;
		}
		for(EventListener listener : getListeners()) {
			removeListener(listener);
		}
	}
	public JSONObject getEquipment() {
		return equipment;
	}

}
