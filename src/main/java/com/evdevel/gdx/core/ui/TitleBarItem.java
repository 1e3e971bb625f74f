/*
 * A single tab for TitleBar, built from two overlaid Divisions: one with the selected background
 * and one with the unselected background. Each of them holds its own copy of the title. A String
 * title becomes two Labels and a TextureRegion title becomes two Images. setSelected shows exactly
 * one of the two panels and records the state that TitleBar reads. The style comes from the skin,
 * and the preferred size grows to fit both background regions.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class TitleBarItem extends Division {
	private TitleBarItemStyle style;
	private Object titleName;
	public Division seldiv;
	public Division noseldiv;
	private Actor noselTitle;
	private Actor selTitle;
	private boolean isSelected;
	
	public TitleBarItem(Object titleName,Skin skin) {
		super(skin);
		this.titleName = titleName;
		// The style must be set before sizing, because getPrefWidth and getPrefHeight read it;
		// init also runs after, since it builds the panels from the style.
		setStyle(skin.get(TitleBarItemStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		init();
	}

	public TitleBarItem(Object titleName,Skin skin, String styleName) {
		super(skin);
		this.titleName = titleName;
		setStyle(skin.get(styleName, TitleBarItemStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		init();
	}
	
	
	public void init() {
		seldiv = new Division(style.selected); //选中
		noseldiv = new Division(style.noselected);//非选中
		// Each panel gets its own title actor because a scene2d actor can have only one parent;
		// the labels use LoadPubAssets.skin rather than the skin passed in.
		if(titleName instanceof String){
			noselTitle = new Label((String)titleName, LoadPubAssets.skin);
			selTitle = new Label((String)titleName, LoadPubAssets.skin);
		}else if(titleName instanceof TextureRegion){
			noselTitle = new Image((TextureRegion)titleName);
			selTitle = new Image((TextureRegion)titleName);
		}
		noseldiv.add(noselTitle);
		seldiv.add(selTitle);
		addActor(noseldiv);
		// Both panels stay visible until setSelected is first called, and seldiv, added last, is
		// drawn on top.
		addActor(seldiv);
	} 
	
	public void setMarginTop(float marginTop)
	{
		// Pads both titles alike so the text does not shift when the selection changes.
		noseldiv.getCell(noselTitle).padTop(marginTop);
		seldiv.getCell(selTitle).padTop(marginTop);
	}
	
	public void setSelected(boolean selected) {
		this.isSelected = selected;
		if (isSelected) {
			seldiv.setVisible(true);
			noseldiv.setVisible(false);
		} else {
			seldiv.setVisible(false);
			noseldiv.setVisible(true);
		}
	}

	public boolean isSelected() {
		return this.isSelected;
	}

	public void setStyle(TitleBarItemStyle style) {
		if (style == null)
			throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
	}

	@Override
	public float getPrefWidth() {
		// The preferred width is the largest of the layout's width and the two region widths: 50,
		// 90 and 80 give 90.
		float width = super.getPrefWidth();
		if (style.selected != null)
			width = Math.max(width, style.selected.getRegionWidth());
		if (style.noselected != null)
			width = Math.max(width, style.noselected.getRegionWidth());
		return width;
	}

	@Override
	public float getPrefHeight() {
		float height = super.getPrefHeight();
		if (style.selected != null)
			height = Math.max(height, style.selected.getRegionHeight());
		if (style.noselected != null)
			height = Math.max(height, style.noselected.getRegionHeight());
		return height;
	}

	static class TitleBarItemStyle {
		public TextureRegion selected;
		public TextureRegion noselected;

		public TitleBarItemStyle() {
		}

		public TitleBarItemStyle(TextureRegion selected, TextureRegion noselected) {
			this.selected = selected;
			this.noselected = noselected;
		}
	}

}
