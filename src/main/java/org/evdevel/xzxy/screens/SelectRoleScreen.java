/*
 * Lets the player pick one of three roles and create it on the server. build() centers a closable
 * panel on the stage, then content() fills three columns: role icons on the left, a bobbing
 * portrait in the middle, and a description plus confirm button on the right. Clicking an icon
 * updates the shared currentpos, currentIconItem, description label and portrait together.
 * Confirming posts "setRole" with currentpos + 1. On success it runs Login.login on a separate
 * thread with the stored credentials and the iLogin callback given to the constructor.
 */
package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.login.Login;
import com.evdevel.xzxy.actor.RoleIconItem;

import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.assets.LoadMenuAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.drawables.PanelBackgroud;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 选择角色界面
 */
public class SelectRoleScreen extends GameScreen{
	
	public RoleIconItem currentIconItem;
	private RoleIconItem iconItem0;
	private RoleIconItem iconItem1;
	private RoleIconItem iconItem2;
	protected Division panel;
	/**
	 * Indexes jieshaoStrings (0–2), picks portrait region currentpos + 113, and is sent as
	 * roletype currentpos + 1 (1–3).
	 */
	public int currentpos = 0; //默认为0
	public Image currentImg;
	private Label jieshaoLabel;
	
	Login.ILogin iLogin;
	
	/**
	 * The order must match the RoleIconItem pos values 0–2, because a click uses item.pos directly
	 * as the index.
	 */
	public String[] jieshaoStrings = new String[]{
			"九黎武者：出生于蛮荒九黎之地,体魄强健魁梧,武器为锤.",
			"天音琴师：身份不详,貌美如花,怀中多抱琵琶,亦为武器.",
			"鬼方刺客：鬼方人士,善疾行,多穿黑衣,武器为剑."};

	public SelectRoleScreen(Login.ILogin iLogin) {
		this.iLogin = iLogin;
	}
	
	@Override
	protected void build() {
		super.build();
		PanelBackgroud panelBackgroud = new PanelBackgroud(true);
		panelBackgroud.setClickListener(clickListener);
		panel = panelBackgroud.getPanel();
		// Centers the panel on the stage. For a 1280-wide stage and a 1000-wide panel, x = (1280 −
		// 1000) / 2 = 140.
		panelBackgroud.setPosition((gameStage.getWidth() - panelBackgroud.getWidth()) / 2, (gameStage.getHeight() - panelBackgroud.getHeight()) / 2);
		gameStage.addActor(panelBackgroud);
		content();
	}

	public void content() {
		Division leftDivision = new Division();
		Division middleDivision = new Division();
		Division rightDivision = new Division();
		
		leftDivision.setSize(180, 440);
		middleDivision.setSize(500, 440);
		rightDivision.setSize(220, 440);
		
		currentImg = new Image(LoadMenuAssets.atlas_menu.findRegion("113"));
		// Each cycle moves up 10 and down 10 over 2 s each, then down 10 and up 10 over 3 s each.
		// The net movement is zero, so the image swings between y + 10 and y − 10 and returns to
		// its start every 10 s.
		currentImg.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 10, 2),Actions.moveBy(0, -10, 2)
				,Actions.moveBy(0, -10, 3),Actions.moveBy(0, 10, 3))));
		// stockImg carries the same looping moves, so the two images stay aligned.
		final Image stockImg = new Image(LoadMenuAssets.atlas_menu.findRegion("326"));
		stockImg.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 10, 2),Actions.moveBy(0, -10, 2)
				,Actions.moveBy(0, -10, 3),Actions.moveBy(0, 10, 3))));
		
		middleDivision.addActor(currentImg);
		middleDivision.addActor(stockImg);
		currentImg.setPosition(80, 47);
		// stockImg sits 82 units below currentImg, at 47 − 82 = −35. The z-indexes below keep it
		// behind the portrait.
		stockImg.setPosition(80, 47 - 82);
		stockImg.setZIndex(0);
		currentImg.setZIndex(1);
		
		// setRoleButton runs before setRight, so jieshaoLabel is assigned only afterwards. The
		// icon listeners that use it fire only on later clicks.
		leftDivision.add(setRoleButton(),true);
		rightDivision.add(setRight(),true);
		
		panel.add(leftDivision,true);
		panel.add(middleDivision,true);
		panel.add(rightDivision,true);
	}
	private Division setRight(){
		Division rightDivision = new Division();
		rightDivision.setSize(150, 180);
		//title
		Division titleDivision = new Division(LoadMenuAssets.atlas_menu.findRegion("109"));
		titleDivision.add(new Image(LoadMenuAssets.atlas_menu.findRegion("108")));
		//bg 
		Division bgDivision = new Division(new NinePatch(LoadMenuAssets.atlas_menu.findRegion("110"),10,10,10,10));
		bgDivision.setSize(245, 300);
		
		rightDivision.add(titleDivision,true).row();
		// The −40 top pad makes the background overlap the title, and the z-indexes below draw the
		// title on top.
		rightDivision.add(bgDivision,true).padTop(-40).row();
		
		titleDivision.setZIndex(1);
		bgDivision.setZIndex(0);
		// Starts with the first description to match the default currentpos 0. The width of 230
		// with wrapping breaks long text into lines.
		jieshaoLabel = new Label(jieshaoStrings[0], LoadPubAssets.skin,"khaki");
		jieshaoLabel.setWidth(230);
		jieshaoLabel.setWrap(true);
		bgDivision.add(jieshaoLabel,true);
		
		//确定和返回
		TextImageButton quedingButton = new TextImageButton(LoadMenuAssets.atlas_menu.findRegion("111"), LoadPubAssets.skin, "red");
		TextImageButton fanhuiButton = new TextImageButton(LoadMenuAssets.atlas_menu.findRegion("112"), LoadPubAssets.skin, "red");
		
		quedingButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				sendSelectRole();
				
			}
		});
		
		fanhuiButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
			}
		});
		
		rightDivision.add(quedingButton).padTop(50);
		
		return rightDivision;
	}  
	private Division setRoleButton(){
		Division leftDivision = new Division();
		//角色列表按钮
		iconItem0 = new RoleIconItem(0, 0);
		iconItem1 = new RoleIconItem(1, 1);
		iconItem2 = new RoleIconItem(2, 2);
		
		//创建按钮
		Division bottomDivision = new Division(LoadMenuAssets.atlas_menu.findRegion("325"));
		Image chuangjianImage = new Image(LoadMenuAssets.atlas_menu.findRegion("107"));
		bottomDivision.add(chuangjianImage);
		
		leftDivision.add(iconItem0,true).row();
		leftDivision.add(iconItem1,true).row();
		leftDivision.add(iconItem2,true).row();
		leftDivision.add(bottomDivision,true).padTop(30).padLeft(20).row();
			
		// Marks the first icon as selected and, at the end of this method, makes it
		// currentIconItem, matching currentpos 0.
		iconItem0.setClick();
		addItemListener(iconItem0);
		addItemListener(iconItem1);
		addItemListener(iconItem2);
		
		currentIconItem = iconItem0;
		return leftDivision;
	}
	public void addItemListener(final RoleIconItem item){
		item.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Clicking the icon that is already selected skips the refresh. currentIconItem
				// still points at the previous icon while setNonClick is called on it, so it must
				// be reassigned only after that call. For example, moving from pos 0 to pos 2
				// shows jieshaoStrings[2] and region "115".
				if(item.pos != currentpos){
					item.setClick();
					currentpos = item.pos;
					//文字变化
					jieshaoLabel.setText(jieshaoStrings[currentpos]);
					//原按钮变化 
					currentIconItem.setNonClick();
					//当前的图片变化
					currentImg.setDrawable(new TextureRegionDrawable(LoadMenuAssets.atlas_menu.findRegion(currentpos + 113 +"")));
					// pack() resizes the image to the size of the new region.
					currentImg.pack();
					//播放动画
					currentImg.getColor().a = 0;
					currentImg.addAction(Actions.fadeIn(1));
				}
				currentIconItem = item;
			}
		});
	}

	/**
	 * Handed to PanelBackgroud in build(). A left-button click it reports pops this screen.
	 */
	SingleClickListener clickListener = new SingleClickListener(Input.Buttons.LEFT) {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			close();
		}
	};
	
	@Override
	protected void loadData() {
		
	}
	
	public void close() {
		GameManager.getIntance().pop(false);
	}
	
	/**
	 * Sends roletype 1–3, the user id and islead 1. Code 0 prints the reply and re-runs the login
	 * off the calling thread. Code 1 shows a toast. Other codes do nothing, and exceptions are
	 * only printed. userData is final so that the Runnable can capture it.
	 */
	private void sendSelectRole(){
		JSONObject obj = new JSONObject();
		try {
			final UserData userData = Singleton.getIntance().getUserData();
			obj.put("roletype", currentpos+1);
			obj.put("userid", userData.user_id);
			obj.put("islead", 1);
			JSONObject data = (JSONObject) GameManager.getIntance().controller.post("setRole", obj);
			switch (data.getInt("code")) {
			case 0:
				System.out.println("创建人物成功");
				System.out.println(data.toString());
				
				GameManager.getIntance().startThread(new Runnable() {
					@Override
					public void run() {
						Login.login(userData.user_loginname, userData.user_password, iLogin);
					}
				});
				break;
			case 1:
				System.out.println("创建人物失败");
				GameManager.getIntance().getListener().showToast("创建人物失败,请重试");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
