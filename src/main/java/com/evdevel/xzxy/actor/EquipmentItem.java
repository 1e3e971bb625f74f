/*
 * An inventory slot: a background division using region "217" holds an inner goodDivision for the
 * item icon, and the third constructor also adds a count label. All constructors build this
 * layering, size the slot and attach a click listener. The second and third constructors then
 * disable touch when no item is given. setClick and setNonClick swap the background between "218"
 * and "217", setEquit hides the icon and disables touch, and setGood replaces the icon background.
 */
package com.evdevel.xzxy.actor;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;

public class EquipmentItem extends Division {
	private SingleClickListener clickListener;
	public String eqname;
	public JSONObject goodJsonObject;
	boolean isChecked;
	boolean isDisabled;
	Division bgDivision;
	Division goodDivision;
	public EquipmentItem instance;
	public int goodid;
	public int count=1;
	public int posX;
	public int posY;
	/**
	 * The label is created with the starting count of 1 and does not follow later changes to
	 * count, so setCount must be called after count changes.
	 */
	public Label countLabel=new Label(count+"",LoadPubAssets.skin,"yellow");

	/**
	 * goodDivision starts empty here, so the slot shows only the "217" frame until setGood.
	 */
	public EquipmentItem(int goodid) {
		goodDivision = new Division();
		bgDivision = new Division(LoadHomeAssets.atlas_home.findRegion("217"));
		if (goodDivision != null) {
			bgDivision.add(goodDivision);
		}
		this.goodid=goodid;
		add(bgDivision, true);

		// Both dimensions use the background width, so the slot is square whatever the region's
		// height.
		setSize(bgDivision.getWidth(), bgDivision.getWidth());
		initialize();
		instance = this;
	}

	public EquipmentItem(TextureRegion icon,int goodid) {
		if (icon != null)
			goodDivision = new Division(icon);
		else
			goodDivision = new Division();
		bgDivision = new Division(LoadHomeAssets.atlas_home.findRegion("217"));
		if (goodDivision != null) {
			bgDivision.add(goodDivision);
		}
		this.goodid=goodid;
		add(bgDivision, true);

		setSize(bgDivision.getWidth(), bgDivision.getWidth());
		initialize();
		if (icon == null)
			setTouchable(Touchable.disabled);
		instance = this;
	}
	
	/**
	 * With isnull false, the icon is the public atlas region named by goodid, and a hidden count
	 * label is placed 15 pixels left of the background's right edge and 10 up from its bottom.
	 * With isnull true, the slot is an empty frame that ignores touch.
	 */
	public EquipmentItem(boolean isnull,int goodid) {
		if(!isnull){
			goodDivision = new Division(LoadPubAssets.atlas_public.findRegion(goodid+""));
		}else
			goodDivision=new Division();
		bgDivision = new Division(LoadHomeAssets.atlas_home.findRegion("217"));
		if (goodDivision != null) {
			bgDivision.add(goodDivision);
		}
		if(!isnull){
			bgDivision.addActor(countLabel);
			countLabel.setPosition(bgDivision.getWidth()-countLabel.getWidth()-15, 10);
			countLabel.setVisible(false);
			
		}
		this.goodid=goodid;
		add(bgDivision, true);
		
		setSize(bgDivision.getWidth(), bgDivision.getWidth());
		initialize();
		if (isnull)
			setTouchable(Touchable.disabled);
		instance = this;
	}

	public void setCount() {
		countLabel.setText(count+"");
	}

	public EquipmentItem getInstance(){
		return instance;
	}
	
	/**
	 * Touch is enabled here first; that is why the constructors check for an empty slot only after
	 * calling this.
	 */
	private void initialize() {
		setTouchable(Touchable.enabled);
		addListener(clickListener = new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!isDisabled) {
					boolean isChecked = EquipmentItem.this.isChecked;
				} 
			}
		});
	}
	
	public void setPos(int posX,int posY){
		this.posX = posX;
		this.posY = posY;
	}
	public void setClick(){
		bgDivision.setBackground(new TextureRegionDrawable(LoadHomeAssets.atlas_home.findRegion("218")));
	}
	public void setNonClick(){
		bgDivision.setBackground(new TextureRegionDrawable(LoadHomeAssets.atlas_home.findRegion("217")));
	}
	
	public void setEquit(){
		setNonClick();
		goodDivision.setVisible(false);
		setTouchable(Touchable.disabled);
	}

	/**
	 * A goodid of zero leaves the current icon unchanged.
	 */
	public void setGood(int goodid) {
		if (goodid != 0) {
			goodDivision.setBackground(new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion(""+goodid)));
		}
	}
	
	
}
