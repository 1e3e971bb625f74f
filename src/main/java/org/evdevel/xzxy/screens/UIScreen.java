/*
 * Base class for panel screens. build() wraps a centered PanelBackgroud that carries the title
 * region from setTitleTexture() and the close listener, stores its inner panel in `panel`, then
 * calls content() so subclasses fill it. Subclasses therefore get a non-null `panel` only from
 * content() onward.
 */
package org.evdevel.xzxy.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.drawables.PanelBackgroud;

public abstract class UIScreen extends GameScreen {
	protected Division panel;
	
	
	@Override
	protected void build() {
		super.build();
		PanelBackgroud panelBackgroud = new PanelBackgroud(setTitleTexture(),true);
		panelBackgroud.setClickListener(clickListener);
		panel = panelBackgroud.getPanel();
		panelBackgroud.setPosition((gameStage.getWidth() - panelBackgroud.getWidth()) / 2, (gameStage.getHeight() - panelBackgroud.getHeight()) / 2);
		gameStage.addActor(panelBackgroud);
		content();
	}

	/**
	 * Returns null by default; subclasses such as RankScreen override it to supply a title region.
	 */
	public TextureRegion setTitleTexture(){
		return null;
	}
	public abstract void content();


	/**
	 * A left-button click reported by the panel background pops this screen through close().
	 */
	SingleClickListener clickListener = new SingleClickListener(Input.Buttons.LEFT) {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			close();
			System.out.println("UIScreen.clickListener.new SingleClickListener() {...}.clicked()");
		}
	};
	
	/**
	 * Left empty so that subclasses override it only when they fetch data.
	 */
	@Override
	protected void loadData() {
		
	}
	
	public void close() {
		GameManager.getIntance().pop(false);
	}
	
}
