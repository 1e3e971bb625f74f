/*
 * Base for framed dialogs: build wraps a PanelBackgroud titled by setTitleTexture and wires its
 * left-button click listener to close. It then calls content, where subclasses fill the inner
 * panel.
 */
package org.evdevel.xzxy.dialog;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;

import org.evdevel.xzxy.drawables.PanelBackgroud;

/**
 *	ui dialog 常用来制作标题、内容、按钮组成的对话框
 */
public abstract class UIDialog extends BaseDialog {
	protected Division panel ;
	
	@Override
	public void build() {
		super.build();
		PanelBackgroud pb = new PanelBackgroud(setTitleTexture(),true);
		pb.setClickListener(new SingleClickListener(Input.Buttons.LEFT){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				close();
			}
		});
		// panel is assigned before content() runs, because subclasses add their rows to it there.
		panel = pb.getPanel();
		add(pb);
		
		//内容
		content();
		
	}
	
	/**
	 * Returns no title region; subclasses override it to supply one.
	 */
	public TextureRegion setTitleTexture () {return null; }
	
	public abstract void content();
	/**
	 * Override to run extra steps when the dialog is closed from the panel's listener.
	 */
	public void close (){hide();}
}
