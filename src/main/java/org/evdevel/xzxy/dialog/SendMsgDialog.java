/*
 * Composes and sends a short message to one recipient, whose nickname is read from the JSON passed
 * to init. build places a recipient label, a 440x220 text field and send/cancel buttons over a
 * background region. Each button hides the dialog and then forwards the click to an optional
 * caller-supplied listener. sendtoMsg checks the typed text, posts it from a new thread, and hands
 * the reply back to the render thread, which shows a toast and hides the dialog.
 */
package org.evdevel.xzxy.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.login.MinGanCi;

import org.evdevel.xzxy.assets.LoadPubAssets;

/**
 *	ui Dialog
 */
public class SendMsgDialog extends BaseDialog{
	public String name;
	private SingleClickListener leftClickListener;
	private SingleClickListener rightClickListener;
	private EditView textEditView;

	public void init(JSONObject data){
		try {
			// getString throws when "nickname" is missing; name then stays null and the label in
			// build reads "收件人:null".
			name = data.getString("nickname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// name is assigned before super.init(), so it is already set for any later step that
		// builds the recipient label.
		super.init();
	}
	@Override
	public void build() {
		super.build();
		
		Division background = new Division(LoadPubAssets.atlas_public.findRegion("375"));
		Division contentDivision = new Division(background.getWidth(), background.getHeight());
		// contentDivision has the same size as background, so both offsets are (w - w) / 2 = 0. The inner table
		// sits exactly over the background.
		contentDivision.setPosition((background.getWidth()-contentDivision.getWidth())/2,(background.getHeight()-contentDivision.getHeight())/2);
		background.addActor(contentDivision);
		add(background);
		
		HorizontalGroup toplaerGroup = new HorizontalGroup();
		toplaerGroup.setGravity(HorizontalGroup.CENTER | HorizontalGroup.LEFT);
		Label nameLabel = new Label("收件人:"+name, LoadPubAssets.skin, "blue");
		toplaerGroup.addActor(nameLabel);
		
		contentDivision.add(toplaerGroup);
		
		textEditView = new EditView("", LoadPubAssets.skin, GameManager.getIntance().keyBoardInterface);
		textEditView.setSize(440, 220);
		contentDivision.row();
		contentDivision.add(textEditView,true);
		
		
		
		HorizontalGroup buttonGroup = new HorizontalGroup();
		buttonGroup.setMargin(100);
		TextButton sendButton = new TextButton("发送", LoadPubAssets.skin);
		buttonGroup.addActor(sendButton);
		TextButton fanhuiButton = new TextButton("取消", LoadPubAssets.skin);
		buttonGroup.addActor(fanhuiButton);
	   
		contentDivision.row();
		contentDivision.add(buttonGroup);
		

		if(sendButton != null)
			sendButton.addListener(new SingleClickListener(){
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			SendMsgDialog.this.hide();
			if(leftClickListener != null)
				leftClickListener.clicked(event, x, y);
		}
		
		});
		if(fanhuiButton != null){
			 fanhuiButton.addListener(new SingleClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					
					SendMsgDialog.this.hide();
					if(rightClickListener != null)
						rightClickListener.clicked(event, x, y);
					
				}
				
			});
		}
		
	}
	/**
	 * Exposes the text field so a caller's listener can read or clear the typed message.
	 */
	public EditView getEditView(){
		return textEditView;
	}
	public void sendtoMsg(final int you_id,final String nickname){
		
		// The text is captured into a final local before the thread starts, so the thread sends
		// the text as it was at call time.
		final String context = textEditView.getText();
		if(context.equals("")){
			GameManager.getIntance().getListener().showToast("内容不能为空");
		}else{
			// Checks run in order: empty, then sensitive words, then length. Only the first
			// failing check shows its toast, and nothing is sent.
			if(MinGanCi.isMinGan(context)){
				GameManager.getIntance().getListener().showToast("您输入的内容包含敏感词");
			}else{
				// length() counts chars, so 150 characters pass and 151 are rejected.
				if(context.length()>150){
					GameManager.getIntance().getListener().showToast("您输入的能容不能大于150个字节");
				}else{
					// post returns the reply directly, so it runs on a fresh thread for each call
					// and the caller does not wait on it. Nothing here stops a second call from
					// starting another request.
					new Thread(){
						public void run(){
							
							JSONObject data = new JSONObject();
							
							// If a put throws, the trace is printed and the partly filled data is
							// still posted.
							try {
								data.put("you_id", you_id);
								data.put("nickname", nickname);
								data.put("context", context);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// This post runs on the background thread, not on the thread that
							// called sendtoMsg. The reply is handled on the render thread, which
							// owns the stage.
							final JSONObject object = (JSONObject) GameManager.getIntance().post("sendmsg", data);
							
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									// Any reply other than the success text, one without info or none
									// (a timed-out post) too, shows the failure toast. The dialog hides
									// in both cases.
									if(object != null && "发送成功".equals(object.optString("info"))){
										GameManager.getIntance().getListener().showToast("发送成功");
										hide();
									}else{
										GameManager.getIntance().getListener().showToast("发送失败");
										hide();
									}
								}
							});
						}
					}.start();
				}
			}
			
			
		}
		
	}
	/**
	 * The left listener runs after the send button hides the dialog. Nothing in this class calls
	 * sendtoMsg, so this listener is where a caller would trigger the send.
	 */
	public void setLeftClickListener(SingleClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}
	
	/**
	 * The right listener runs after the cancel button hides the dialog. When it is null, cancel
	 * only hides.
	 */
	public void setRightClickListener(SingleClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}

	
	@Override
	public Dialog show(Stage stage) {
		
		return super.show(stage);
	}
	@Override
	public void hide() {
		
		super.hide();
	}
}
