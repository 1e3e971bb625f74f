/*
 * Builds a login form over a background image with a title, a name field limited to 10 characters
 * and a password field masked with '*'. It also has login and back buttons. The login button
 * starts a thread through GameManager that reads both fields and hands the trimmed text to
 * Login.login. The callback passed along is the one set through setloginListener. The back button
 * only hides the dialog. The callback field is read when that thread runs, so setloginListener has
 * to be called before the user can press login.
 */
package org.evdevel.xzxy.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.login.Login;

import org.evdevel.xzxy.assets.LoadMenuAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;

/**
 * 登录dialog
 */
public class LoginDialog extends BaseDialog{
	/**
	 * Kept as fields so the login thread can read their text after build() has returned.
	 */
	private EditView nameEditView,passwordEditView;
	private Login.ILogin iLogin;
	@Override
	public void build() {
		// The background region fixes the form size: division is created with the background's
		// width and height and is added on top of it.
		Division background = new Division(LoadPubAssets.atlas_public.findRegion("375"));
		
		Division division = new Division(background.getWidth(), background.getHeight());
		Division divTitle = new Division();
		
		Image titleImage = new Image(LoadMenuAssets.atlas_menu.findRegion("349"));
		divTitle.addActor(titleImage);
		// The title and button groups are placed at fixed positions through addActor, while the
		// name and password rows go through the cell calls add and row.
		divTitle.setPosition(170, 300);
		divTitle.row().padTop(30);
		division.addActor(divTitle);
		
		
		Image name = new Image(LoadMenuAssets.atlas_menu.findRegion("156"));
		nameEditView = new EditView("", LoadPubAssets.skin, "yellow", GameManager.getIntance().keyBoardInterface);
		nameEditView.setWidth(200);
		nameEditView.setHeight(40);
		nameEditView.setMaxLength(10);
		division.add(name).padRight(20);
		division.add(nameEditView,true).padLeft(5);
		
		division.row().padTop(10);
		
		Image password = new Image(LoadMenuAssets.atlas_menu.findRegion("157"));
		passwordEditView = new EditView("", LoadPubAssets.skin, "yellow", GameManager.getIntance().keyBoardInterface);
		passwordEditView.setPasswordCharacter('*');
		passwordEditView.setPasswordMode(true);
		passwordEditView.setWidth(200);
		passwordEditView.setHeight(40);
		division.add(password).padRight(20);
		division.add(passwordEditView,true).padLeft(5).row().padTop(10);
		
		Division divBtns = new Division();
		TextImageButton btnLogin = new TextImageButton(LoadMenuAssets.atlas_menu.findRegion("376"), LoadPubAssets.skin,"red");
		TextImageButton btnBack = new TextImageButton(LoadMenuAssets.atlas_menu.findRegion("161"), LoadPubAssets.skin,"red");
		
		btnLogin.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// log in off the UI thread
				GameManager.getIntance().startThread(new Runnable(){
					@Override
					public void run() {
						// Both values are trimmed here, so leading or trailing spaces typed in
						// either field never reach Login.login.
						String  strName = nameEditView.getText().trim();
						String strPwd = passwordEditView.getText().trim();
						Login.login(strName, strPwd, iLogin);
					}
				});
			}
		});
		btnBack.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				LoginDialog.this.hide();
			}
		});
		
		divBtns.add(btnLogin,true).padRight(50);
		divBtns.add(btnBack,true).padLeft(50);
		
		division.row().padTop(20);
		divBtns.setPosition(270, 80);
		division.addActor(divBtns);
		background.addActor(division);
		this.add(background);
	}
	
	public void setloginListener(Login.ILogin iLogin){
		this.iLogin = iLogin;
	}
	

}
