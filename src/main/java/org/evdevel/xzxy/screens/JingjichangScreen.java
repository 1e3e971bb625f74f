/*
 * Builds the arena screen. The left panel shows the player's nickname, title, reputation, rank,
 * win streak, reward details and a claim button. The right panel shows opponent cards in `upUDiv`
 * and a log of recent fights in `downDiv`. `setRight` posts `getJingji` and `jingJi` and waits for
 * each reply, which fills both panels and the shared label, count and prize fields. Clicking an
 * opponent asks for confirmation, then on a worker thread runs `CutTili.cuttili()`, fetches the
 * enemy's heroes into `HeroData` objects and switches to `PKScreen`.
 */
package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.xzxy.exp.CutTili;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.dialog.MessageDialog;
import org.evdevel.xzxy.fights.PKScreen;
import org.evdevel.xzxy.utils.Singleton;

public class JingjichangScreen extends UIScreen {
	/**
	 * Set by the constructor, so `getInstance` returns the most recently constructed screen, or
	 * null before any has been built.
	 */
	public static JingjichangScreen instance;

	public JingjichangScreen() {
		instance = this;
		
	}

	public static JingjichangScreen getInstance() {
		return instance;
	}

	@Override
	public void content() {
		Division layout = new Division();
		layout.setSize(938, 463);
		Division leftDiv = new Division();
		leftDiv.setSize(310, 440);
		Division rightDiv = new Division();
		rightDiv.setSize(610, 440);
		// `setLeft` runs first, so it scales the fonts of the shared labels before `setRight`'s
		// server replies replace their placeholder texts.
		leftDiv.add(setLeft(), true);
		rightDiv.add(setRight(), true);
		layout.add(leftDiv, true);
		layout.add(rightDiv, true);
		panel.add(layout, true);

	}

	private Division setLeft() {
		// A NinePatch with 40-pixel borders on all four sides lets region "49" stretch to the
		// panel size without distorting its edges.
		Division leftDiv = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
		leftDiv.setSize(305, 430);

		 Label nameLabel = new Label(Singleton.getIntance()
				.getUserData().user_nickname, LoadPubAssets.skin, "blue");
		 Label chenghaoLabel = new Label("称号:无极天尊", LoadPubAssets.skin, "orange");
		 Label shengwangLabel = new Label("声望:9999", LoadPubAssets.skin, "orange");
		 // The placeholder texts given to the constructors are replaced at once with the values
		 // held in the user data.
		 shengwangLabel.setText("声望:"
					+ Singleton.getIntance()
							.getUserData().getUser_shengwang());
		 
		chenghaoLabel.setText("称号:"
				+ Singleton.getIntance()
						.getUserData().getUser_chenghao());
		
		chenghaoLabel.setFontScale(0.8f);
		shengwangLabel.setFontScale(0.8f);
		// `paimingLabel` and `lianshengLabel` are fields rather than locals because `sendJingji`
		// later fills them with the rank and the streak.
		paimingLabel.setFontScale(0.8f);
		lianshengLabel.setFontScale(0.8f);
		
		
		Division lineDiv = new Division(LoadPubAssets.atlas_public.findRegion("54"));
		lineDiv.setSize(300, 20);

		jiangliLabel.setFontScale(0.8f);
		lingqushijianLabel.setFontScale(0.8f);
		jiangliqian.setFontScale(0.8f);
		shijianLabel.setFontScale(0.8f);
		
		leftDiv.add(nameLabel).left().padLeft(10).row();
		leftDiv.add(chenghaoLabel).left().padTop(50).padLeft(10).row();
		leftDiv.add(shengwangLabel).left().padLeft(10).padTop(10).row();
		leftDiv.add(paimingLabel).left().padLeft(10).padTop(10).row();
		leftDiv.add(lianshengLabel).left().padLeft(10).padTop(10).row();
		leftDiv.add(lineDiv).center().padTop(20).padLeft(50).row();
		
		// Reward details use two rows of two cells each: a caption on the left and its value on
		// the right, followed by a row holding the claim button.
		Division jiangliupDiv = new Division();
		jiangliupDiv.add(jiangliLabel).left().padTop(2).padLeft(10);
		jiangliupDiv.add(jiangliqian).padTop(2).row();
		
		
		Division jianglimidDiv = new Division();
		jianglimidDiv.add(lingqushijianLabel).left().padTop(2).padLeft(10);
		jianglimidDiv.add(shijianLabel).padTop(2).row();
		Division jianglidownDiv = new Division();

		TextImageButton lingqujiangliButton = new TextImageButton(
				LoadHomeAssets.atlas_home.findRegion("19"), LoadPubAssets.skin,
				"red");
		// The click only tests `isgetPrize`, which `setPrize` copies from the server's "isprize"
		// flag; while that flag is false the click shows a toast and sends nothing.
		lingqujiangliButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (isgetPrize) {
					sendGetPrize();
				}else {
					GameManager.getIntance().getListener().showToast("现在不可领取奖励");
				}
				
			}
		});
		jianglidownDiv.add(lingqujiangliButton).padTop(20);

		leftDiv.add(jiangliupDiv).left().row();
		leftDiv.add(jianglimidDiv).left().row();
		leftDiv.add(jianglidownDiv).row();
		return leftDiv;
	}

	/**
	 * Fields, because `setJingjiT` adds opponent cards to `upUDiv` and `setJingjiInfoT` adds log
	 * rows to `downDiv` after `setRight` has created them.
	 */
	Division upUDiv = new Division();
	Division downDiv = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));

	Label zhandoucishuLabel = new Label("今日可挑战次数3次", LoadPubAssets.skin,
			"orange");
	/**
	 * Copied from the "kezhancount" value in the `jingJi` reply and checked when an opponent is
	 * clicked; it stays 0 if that request fails, so every challenge is refused.
	 */
	int kezhancount = 0;
	Label jiangliqian = new Label("100000铜钱", LoadPubAssets.skin, "khaki");
	Label shijianLabel = new Label("明天", LoadPubAssets.skin, "khaki");
	Label jiangliLabel = new Label("排名前100领取奖励:", LoadPubAssets.skin,"lightred"); 
	Label lingqushijianLabel = new Label("领取时间:", LoadPubAssets.skin,
			"lightred");
	Label paimingLabel = new Label("排名:638333", LoadPubAssets.skin,
			"orange");
	Label lianshengLabel = new Label("连胜:15", LoadPubAssets.skin,
			"orange");
	/**
	 * Both come from the prize object in `setPrize`; `prizetq` is sent by `sendGetPrize` and added
	 * to the coin balance when the claim succeeds.
	 */
	boolean  isgetPrize = false;
	int prizetq = 0;
	private Division setRight() {
		Division rightDiv = new Division();
		rightDiv.setSize(600, 440);
		

		Division upDiv = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
		upDiv.setSize(590, 240);
		upUDiv.setSize(590, 170);
		Division upDDiv = new Division(LoadPubAssets.atlas_public.findRegion("54"));
		upDDiv.setSize(590, 50);
		upDiv.add(upUDiv, true).row();
		upDiv.add(upDDiv, true);

		zhandoucishuLabel.setFontScale(0.8f);

		// `right()` aligns the challenge-count label to the right edge of the 590-wide strip.
		upDDiv.right().add(zhandoucishuLabel).padRight(10);

		downDiv.setSize(590, 190);
		
		// Each post returns its reply before the next line runs, so both panels are filled before
		// `rightDiv` is returned; a failed request leaves its panel empty.
		sendJingjiResult();
		sendJingji();
		rightDiv.add(upDiv, true).row();
		rightDiv.add(downDiv, true).padTop(5).row();
		

		return rightDiv;
		
	}

	String[] temp = {"东方不败","水中月","嗷嗷冲","康师傅","月儿"};
	/**
	 * Builds an 80×150 opponent card. The lowercased "enemy_class" names the atlas region used for
	 * the portrait, and `enemy_id` is captured for the challenge request.
	 */
	private Division setItem(final JSONObject item) {
		Division division = new Division();
		division.setSize(80, 150);
		
		final Division bgimg = new Division(LoadHomeAssets.atlas_home.findRegion("217"));
		
		// A missing key throws `JSONException` before the click listener is attached, so the card
		// is returned partly built and does not respond to clicks.
		try{
		
			final String enemy_class = item.getString("enemy_class").toLowerCase();
			final int enemy_id = item.getInt("enemy_id");
			
			Label nameLabel = new Label(
					item.getString("enemy_name"),
					LoadPubAssets.skin, "blue");
			Label gradeLabel = new Label("LV."+item.getString("enemy_lev"), LoadPubAssets.skin, "khaki");
			gradeLabel.setFontScale(0.8f); 

			Image playericonImage = new Image(LoadPubAssets.atlas_public.findRegion(enemy_class));
			bgimg.add(playericonImage).padLeft(-2);
			division.add(bgimg, true).row();
			division.add(nameLabel).padTop(10).row();
			division.add(gradeLabel).row();

			division.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The count is checked only when the card is clicked and is not decremented
					// here, so it reflects the value of the last `jingJi` reply.
					if (kezhancount>0) {
						MessageDialog querenjingjiDialog = MessageDialog.make("确定","取消","是否进行竞技?");
						querenjingjiDialog.show(gameStage);
						querenjingjiDialog.setLeftClickListener(new SingleClickListener() {
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								// Runs on a separate thread from the click handler; if
								// `CutTili.cuttili()` returns false, nothing further happens.
								GameManager.getIntance().startThread(new Runnable() {
									@Override
									public void run() {
										try {
											if (CutTili.cuttili()) {
												 // `getFriendHeros` with the enemy's id returns a
												 // "heros" array; each entry becomes one `HeroData`
												 // for the fight.
												 JSONObject reply = (JSONObject)GameManager.getIntance().post("getFriendHeros", enemy_id);
												 JSONArray array =  reply.getJSONArray("heros");
												
												Singleton singleton = Singleton.getIntance();
												 List<HeroData> heroDatas = new ArrayList<HeroData>();
												 
												 for (int i = 0; i < array.length(); i++) {
													JSONObject obj = array.getJSONObject(i);
													HeroData heroData = new HeroData();
										            heroData.setHero_id(obj.getInt("hero_id"));
										            heroData.setUser_id(obj.getInt("user_id"));
										            heroData.setHero_role(obj.getInt("hero_role"));
										            heroData.setHero_class(obj.getString("hero_class"));
										            heroData.setHero_foster(obj.getString("hero_foster"));
										            heroData.setHero_lev(obj.getInt("hero_lev"));
										            heroData.setHero_exp(obj.getInt("hero_exp"));
										            heroData.setIsteam(obj.getInt("isteam"));
										            heroData.setIsleade(obj.getInt("isleade"));
										            heroData.setPos(obj.getInt("pos"));
										            JSONArray equips = obj.getJSONArray("equips");
										            
										            // Each equipment template is looked up by "goods_id"
										            // and re-parsed from its string form, so adding
										            // "lev" changes only the copy. The map is keyed by
										            // "type", so a later item of the same type replaces
										            // an earlier one.
										            Map<Integer, JSONObject> equipMap = new HashMap<Integer, JSONObject>();
										            for (int j = 0; j < equips.length(); j++) {
														JSONObject src = equips.getJSONObject(j);
														int id= src.getInt("goods_id");
														int lev= src.getInt("goods_lev");
														JSONObject equip = new JSONObject(singleton.equips.equipMap.get(id).toString());
														equip.put("lev", lev);
														
														equipMap.put(equip.getInt("type"), equip);
													}
													JSONArray	skills = obj.getJSONArray("skills");
													// The setters run in this order, and `setZhanli`
													// runs after the role, equipment and skill data have
													// been set.
													heroData.setRoleData();
													heroData.setEquipData(equipMap);
													heroData.setSkillData(skills);
													heroData.setZhanli();
													heroDatas.add(heroData);
												}
												 GameManager.getIntance().change(new PKScreen(heroDatas,1,enemy_id),LoadType.DISS_LOAD,2,true);
											}
											
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
								
							}});
					}else {
						GameManager.getIntance().getListener().showToast("今日可竞技次数剩余0次");
					}
					
				}
			});
		
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		return division;
	}
	
	/**
	 * Copies a prize object into the reward labels. If "value" is present it overwrites the text
	 * set from "value2" and sets `prizetq`; for example, {"value":500} shows "500" and stores 500.
	 * "title", "timetitle", "time" and "isprize" are read in that order, so a missing key leaves
	 * `isgetPrize` unchanged.
	 */
	private void setPrize(JSONObject prize){
		try {
			if (prize.has("value2")) {
				jiangliqian.setText(""+prize.getString("value2"));
			}
			if (prize.has("value")) {
				prizetq = prize.getInt("value");
				 jiangliqian.setText(""+prizetq);
			}
			jiangliLabel.setText(prize.getString("title")); 
			lingqushijianLabel.setText(prize.getString("timetitle"));
			shijianLabel.setText(prize.getString("time"));
			isgetPrize = prize.getBoolean("isprize");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each fight record becomes its own row in `downDiv` with 20 pixels of top padding; an empty
	 * array adds nothing.
	 */
	private void setJingjiInfoT(JSONArray results) {
		try {
			for (int i = 0; i < results.size(); i++) {
				
				downDiv.add(setJingjiInfo(results.getJSONObject(i))).padTop(20).row();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * No `row()` call is made, so all opponent cards sit side by side on one line, 4 pixels apart.
	 */
	private void setJingjiT(JSONArray results) {
		try {
			for (int i = 0; i < results.size(); i++) {
				upUDiv.add(setItem(results.getJSONObject(i))).padLeft(4);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts together the log line from eight cells. A "time" of 3 gives "3小时前,你挑战", while 0
	 * switches to "不久前,你挑战". An "iswin" of 0 shows "失败" and any other value keeps "胜利".
	 */
	private Division setJingjiInfo(JSONObject result) {
		Division aDivision = new Division();
		Image daoImage = new Image(LoadHomeAssets.atlas_home.findRegion("215"));
		
		try {
			String info = result.getInt("time")+"小时前,你挑战";
			if (result.getInt("time") == 0) {
				info = "不久前,你挑战";
			}
			 Label whenLabel = new Label(info, LoadPubAssets.skin,"khaki");
			 Label enemyLabel = new Label(result.getString("enemy_name"), LoadPubAssets.skin,"orange");
			 Label youLabel = new Label(",你", LoadPubAssets.skin,"khaki");
			 Label resultLabel = new Label("胜利", LoadPubAssets.skin,"yellow");
			 if (result.getInt("iswin") == 0) {
				resultLabel.setText("失败");
			}
			 Label rankTextLabel = new Label("了,现排名", LoadPubAssets.skin,"khaki");
			 Label rankLabel = new Label(result.getInt("rank")+"", LoadPubAssets.skin,"lightred");
			 Label endLabel = new Label("!", LoadPubAssets.skin,"khaki");
			
			 aDivision.add(daoImage);
			 aDivision.add(whenLabel);
			 aDivision.add(enemyLabel);
			 aDivision.add(youLabel);
			 aDivision.add(resultLabel);
			 aDivision.add(rankTextLabel);
			 aDivision.add(rankLabel);
			 aDivision.add(endLabel);
			 
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return aDivision;
	}
	
	/**
	 * On code 0 the local coin balance grows by `prizetq` (1000 + 500 gives 1500). `setPrize` then
	 * marks the reward as claimed with "isprize" false, so later clicks only show a toast. Codes
	 * other than 0 and 1 do nothing.
	 */
	private void sendGetPrize() {
		final JSONObject obj = new JSONObject();
		try {
			obj.put("prizetq", prizetq);
			JSONObject data = (JSONObject) GameManager.getIntance().controller.post("getPrizeTq", obj);
			switch (data.getInt("code")) {
			case 0:
				 int oldqian = Singleton.getIntance().getUserData().getUser_mcoin();
				Singleton.getIntance().getUserData().setUser_mcoin(prizetq+oldqian);
				GameManager.getIntance().getListener().showToast(data.getString("info"));
				
				JSONObject prizeJObject = new JSONObject();
				prizeJObject.put("title","排名奖励:");
				prizeJObject.put("value2","已领取");
				
				prizeJObject.put("timetitle","新的奖励领取时间:");
				prizeJObject.put("time","明天");
				prizeJObject.put("isprize",false);
				
				setPrize(prizeJObject);

				break;
			case 1:
				GameManager.getIntance().getListener().showToast(data.getString("info"));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * `getJingji` returns the fight log under "result", which is passed to `setJingjiInfoT` for
	 * `downDiv`.
	 */
	private void sendJingjiResult() {
		final JSONObject obj = new JSONObject();
		try {

			JSONObject data = (JSONObject) GameManager.getIntance().controller.post("getJingji", obj);
			switch (data.getInt("code")) {
			case 0:
				 JSONArray rankArray =data.getJSONArray("result");
				 setJingjiInfoT(rankArray);
				
				break;
			case 1:
				GameManager.getIntance().getListener().showToast("创建人物失败,请重试");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * The opponent cards are added before "kezhancount", "prize", "rank" and "lscount" are read.
	 * If one of those keys is missing, the cards stay on screen while the later labels keep their
	 * earlier text.
	 */
	private void sendJingji() {
		final JSONObject obj = new JSONObject();
		
		try {

			JSONObject data = (JSONObject) GameManager.getIntance().controller.post("jingJi", obj);
			switch (data.getInt("code")) {
			case 0:
				 JSONArray rankArray =data.getJSONArray("result");
				 setJingjiT(rankArray);
				 kezhancount = data.getInt("kezhancount");
				zhandoucishuLabel.setText("今日可挑战次数" + kezhancount + "次");
			
				setPrize(data.getJSONObject("prize"));
				
				paimingLabel.setText("排名:"+data.getInt("rank"));
				lianshengLabel.setText("连胜:"+data.getInt("lscount"));
			
				
				break;
			case 1:
				GameManager.getIntance().getListener().showToast("竞技信息获取失败,请重试");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Region "39" of the home atlas is used as this screen's title image.
	 */
	@Override
	public TextureRegion setTitleTexture() {
		return LoadHomeAssets.atlas_home.findRegion("39");
	}

}
