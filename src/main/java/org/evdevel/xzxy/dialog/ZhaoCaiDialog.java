/*
 * Shows a dialog offering copper for 2 yuanbao, with the amount looked up in a level table by the
 * lead hero's level. The claim button starts a background thread that checks the yuanbao read in
 * the constructor and the daily flag. It then sends the money change and the daily update, adjusts
 * local user data and posts the caller's callback to the render thread. Every hide is redirected
 * onto the render thread, since the claim thread calls it too.
 */
package org.evdevel.xzxy.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;

import java.util.List;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class ZhaoCaiDialog extends BaseDialog{
	/**
	 * Rows are indexed by level minus one and column 0 repeats the level; column 1 is the copper
	 * shown and sent, so level 12 reads row 11 and gives 13500. Levels outside 1–60 have no row.
	 */
	public static int[][] ZhaoCai ={//级别  	铜钱
			{1,5000,1000,},
			{2,6500,1400,},
			{3,7700,1700,},
			{4,8700,2000,},
			{5,9500,2200,},
			{6,10200,2400,},
			{7,10800,2600,},
			{8,11400,2800,},
			{9,12000,3000,},
			{10,12500,3100,},
			{11,13000,3300,},
			{12,13500,3400,},
			{13,13900,3600,},
			{14,14300,3700,},
			{15,14700,3800,},
			{16,15100,4000,},
			{17,15500,4100,},
			{18,15800,4200,},
			{19,16200,4300,},
			{20,16500,4400,},
			{21,16800,4500,},
			{22,17200,4600,},
			{23,17500,4700,},
			{24,17800,4800,},
			{25,18100,5000,},
			{26,18400,5000,},
			{27,18600,5100,},
			{28,18900,5200,},
			{29,19200,5300,},
			{30,19400,5400,},
			{31,19700,5500,},
			{32,20000,5600,},
			{33,20200,5700,},
			{34,20400,5800,},
			{35,20700,5900,},
			{36,20900,6000,},
			{37,21100,6000,},
			{38,21400,6100,},
			{39,21600,6200,},
			{40,21800,6300,},
			{41,22000,6400,},
			{42,22200,6400,},
			{43,22500,6500,},
			{44,22700,6600,},
			{45,22900,6700,},
			{46,23100,6700,},
			{47,23300,6800,},
			{48,23500,6900,},
			{49,23700,7000,},
			{50,23900,7000,},
			{51,24000,7100,},
			{52,24200,7200,},
			{53,24400,7200,},
			{54,24600,7300,},
			{55,24800,7400,},
			{56,25000,7400,},
			{57,25100,7500,},
			{58,25300,7600,},
			{59,25500,7600,},
			{60,25700,7700,},


			
	};
	private List<HeroData> heroDatas;
	/**
	 * Read once in the constructor, so a later change to user_hcoin is not seen by the claim
	 * check.
	 */
	private int yuanbao;
	/**
	 * Level of the first hero whose isleade is 1; it stays 0 when none is, while the table lookups
	 * need 1–60.
	 */
	private int level;
	/**
	 * Posted to the render thread after a successful claim.
	 */
	private  Runnable callback;
	/** Set by the first tap on the claim button; every claim ends by hiding the dialog. */
	private boolean claiming;
	public ZhaoCaiDialog(Runnable callback) {
		this.yuanbao = Singleton.getIntance().getUserData().user_hcoin;
		this.callback = callback;
	}
	@Override
	public void build() {
		super.build();
		heroDatas = Singleton.getIntance().getHeroDatas();
		for (HeroData heroData : heroDatas) {
			if(heroData.getIsleade() == 1){
				level = heroData.getHero_lev();
				break;
			}
		}
		Division division = new Division(new NinePatch(LoadHomeAssets.atlas_home.findRegion("76wu"),10,10,10,10));
		Division div = new Division();
		Image img_line = new Image(LoadHomeAssets.atlas_home.findRegion("128"));
		div.add(img_line).padLeft(90.0f);
		Label label_x = new Label(" X ",LoadPubAssets.skin);
		// The " X " label is the close control; its listener is added at the end of build.
		div.add(label_x).padLeft(80);
		division.add(div).row();
		
		Image img_public = new Image(LoadHomeAssets.atlas_home.findRegion("165"));
		division.add(img_public).row();
		
		Label costLabel = new Label("花费2元宝使用招财神符,",LoadPubAssets.skin);
		costLabel.setColor(Color.YELLOW);
		costLabel.setFontScale(0.8f);
		division.add(costLabel).row();
		
		
		Label gainLabel = new Label("可获得"+ZhaoCai[level-1][1]+"铜钱。",LoadPubAssets.skin);
		gainLabel.setColor(Color.YELLOW);
		gainLabel.setFontScale(0.8f);
		division.add(gainLabel).row();
		
		Image line_c =  new Image(LoadPubAssets.atlas_public.findRegion("54fan"));
		line_c.setWidth(100);
		division.add(line_c,false).prefWidth(200).row();
		division.row();
	
		TextImageButton linquButton = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("18"),LoadPubAssets.skin,"red");
		division.add(linquButton);
		add(division);
		
		linquButton.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The handler runs on a new thread, so only the first click starts the check and
				// send: a second one could pass the daily check before the first has cleared it.
				if(claiming)
					return;
				claiming = true;
				new Thread(){
					public void run() {
						// A balance under 2 ends the claim with a toast and closes the dialog
						// without sending anything.
						if(yuanbao < 2){
							GameManager.getIntance().getListener().showToast("您的元宝数不足!");
							hide();
						}else if(Singleton.getIntance().getUserData().getDaily1() == 0){
							
							// A daily1 of 0 means today's claim is used; the success path below
							// sets it to 0.
							GameManager.getIntance().getListener().showToast("抱歉,您今日的奖励已经领取过了");
							hide();
						}else{
							JSONObject json =  new JSONObject();
							try {
								// The request carries the row's copper negated, 2 yuanbao and type
								// 2; the setQian calls below put the same numbers into local user
								// data.
								json.put("tongqian", -ZhaoCai[level-1][1]);
								json.put("yuanbao",2);
								json.put("type",2);
								GameManager.getIntance().send("cutmoney", json, false);
								Singleton.getIntance().getUserData().setQian(0, -ZhaoCai[level-1][1]);
								Singleton.getIntance().getUserData().setQian(1, 2);
								GameManager.getIntance().getListener().showToast("您已成功领取"+ZhaoCai[level-1][1]+"铜钱!");
								// Clearing the flag locally and sending "daily" 1 is what sends a
								// later claim into the already-claimed branch.
								Singleton.getIntance().getUserData().setDaily1(0);
								GameManager.getIntance().send("daily", 1, false);
								// callback runs before hide, while the dialog is still showing. Both
								// touch the stage, so they run on the render thread.
								Gdx.app.postRunnable(callback);
								
								hide();
							} catch (JSONException e) {
								// A JSONException skips the remaining steps, including hide, and
								// claiming is not reset.
								e.printStackTrace();
							}
						}

					};
				}.start();
	
			}
		});
		label_x.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide();
			}
		});
	}
	@Override
	public Dialog show(Stage stage) {
		return super.show(stage);
	}
	/** The claim's thread hides the dialog too; the stage is only touched on the render thread. */
	@Override
	public void hide() {
		// Called from both the claim thread and the listeners; posting defers the real hide to the
		// render thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				ZhaoCaiDialog.super.hide();
			}
		});
	}
}
