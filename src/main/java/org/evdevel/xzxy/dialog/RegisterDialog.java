/*
 * Builds a registration form with four input rows (username, password, repeated password,
 * nickname) laid over a background image, plus a confirm and a cancel button. Confirm trims every
 * field, puts the nickname into a JSON object and passes the four values with the stored callback
 * to Login.Regist. Cancel only hides the dialog. The callback must be set through
 * setiRegistLIstener before confirm is clicked, because the field is read at click time.
 */
package org.evdevel.xzxy.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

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

public class RegisterDialog extends BaseDialog {
	/**
	 * Callback passed to Login.Regist on each confirm click. It is null until setiRegistLIstener
	 * stores one.
	 */
	private Login.IRegist iRegist;
	EditView nameEditView, passwordEditView, repeatPasswordEditView,
			nicknameEditView;
	@Override
	public void build(){
		Division background = new Division(LoadPubAssets.atlas_public.findRegion("375"));
		add(background);
		// The inner layout uses the background's own width and height, so it fills the background
		// it is added to at the end of build.
		Division division = new Division(background.getWidth(), background.getHeight());
		Image titleImage = new Image(LoadMenuAssets.atlas_menu.findRegion("333"));
		
		Image name = new Image(LoadMenuAssets.atlas_menu.findRegion("156"));
		nameEditView = new EditView("", LoadPubAssets.skin, "yellow", GameManager.getIntance().keyBoardInterface);
		nameEditView.setHint("用户名不超过10字符");
		nameEditView.setWidth(250);
		nameEditView.setHeight(40);
		// The limit of 10 matches the hint text. The same limit is applied to all four fields.
		nameEditView.setMaxLength(10);
		division.add(name).padRight(20.0f);
		division.add(nameEditView,true).padLeft(5.0f);
		division.row().padTop(10);
		
		
		Image password = new Image(LoadMenuAssets.atlas_menu.findRegion("157"));
		passwordEditView = new EditView("", LoadPubAssets.skin, "yellow", GameManager.getIntance().keyBoardInterface);
		passwordEditView.setHint("密码不超过10字符");
		passwordEditView.setPasswordCharacter('*');
		// Password mode shows each typed character as the '*' set just above.
		passwordEditView.setPasswordMode(true);
		passwordEditView.setWidth(250);
		passwordEditView.setHeight(40);
		passwordEditView.setMaxLength(10);
		division.add(password).padRight(20.0f);
		// row() ends the password row, and padTop(10) spaces the next row by 10, as in the
		// separate calls at 73-74.
		division.add(passwordEditView,true).padLeft(5.0f).row().padTop(10);
		
		
		
		Image repeatPassword = new Image(LoadMenuAssets.atlas_menu.findRegion("158"));
		repeatPasswordEditView = new EditView("", LoadPubAssets.skin, "yellow", GameManager.getIntance().keyBoardInterface);
		repeatPasswordEditView.setHint("重复密码");
		repeatPasswordEditView.setPasswordCharacter('*');
		repeatPasswordEditView.setPasswordMode(true);
		repeatPasswordEditView.setWidth(250);
		repeatPasswordEditView.setHeight(40);
		repeatPasswordEditView.setMaxLength(10);
		division.add(repeatPassword).padRight(20.0f);
		division.add(repeatPasswordEditView,true).padLeft(5.0f).row().padTop(10);
		
		Image nickname = new Image(LoadMenuAssets.atlas_menu.findRegion("159"));
		nicknameEditView = new EditView("", LoadPubAssets.skin, "yellow", GameManager.getIntance().keyBoardInterface);
		nicknameEditView.setHint("呢称不超过10字符");
		nicknameEditView.setWidth(250);
		nicknameEditView.setHeight(40);
		nicknameEditView.setMaxLength(10);
		division.add(nickname).padRight(20.0f);
		division.add(nicknameEditView,true).padLeft(5.0f);
		division.row().padTop(10);
		
		
		TextImageButton queding = new TextImageButton(LoadMenuAssets.atlas_menu.findRegion("160"), LoadPubAssets.skin, "red");
		queding.addListener(new SingleClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				JSONObject extraData=new JSONObject();
				// If put throws, the stack trace is printed and registration still goes ahead with
				// extraData lacking "user_nickname".
				try {
					extraData.put("user_nickname", nicknameEditView.getText().trim());
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				// Both password fields are passed as typed, after trimming. They are not compared
				// with each other here.
				Login.Regist(nameEditView.getText().trim(), passwordEditView.getText().trim(), repeatPasswordEditView.getText().trim(), extraData, iRegist);
			}
			
		});
		TextImageButton quxiao = new TextImageButton(LoadMenuAssets.atlas_menu.findRegion("161"), LoadPubAssets.skin, "red");
		quxiao.addListener(new SingleClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Cancel only closes the dialog. No registration call is made.
				hide();
			}
			
		});
		
		
		Division buttonDivision = new Division();
		buttonDivision.add(queding, true).padRight(20);
		buttonDivision.add(quxiao, true).padLeft(20);
		// colspan(2) lets the button row span both the label column and the field column of the
		// rows above.
		division.add(buttonDivision).padTop(30).colspan(2);
		
		// The title is placed at fixed coordinates inside the background, and the form is shifted
		// 30 down, both relative to the background.
		titleImage.setPosition(170,310);
		division.setPosition(0, -30);
		
		
		
		background.addActor(titleImage);
		background.addActor(division);
	}
	/**
	 * Stores the callback that the confirm listener will pass on to Login.Regist.
	 */
	public void setiRegistLIstener(Login.IRegist iRegist){
		this.iRegist = iRegist;
	}
}
