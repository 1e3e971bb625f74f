/*
 * Builds the recruitment screen: a framed panel whose right side holds six hero slots in two rows
 * of three, each with an icon, name, level and a recruit button. loadData posts "getFriendHeros"
 * with the user id and turns every returned hero into a HeroData in heroDatas, giving the
 * singleton only those whose isteam is not -1; it then calls RightDIV, which posts the build of
 * the slots to the render thread. setItem matches each slot to a hero by role name, grays the slot
 * when no hero matches, and marks it "已招募" when the hero is already recruited. A successful
 * recruit posts "zhaomuhero" from a worker thread, updates the coins and hero lists, rebuilds the
 * slots and may advance three missions through script. Slots read aBox, rightDivision and
 * heroDatas, so content and loadData must both have run before RightDIV's posted build executes.
 */
package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.Script;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.xzxy.actor.HeroBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 招募的界面
 */
public class ZhaomuScreen extends UIScreen {
	/**
	 * A copy of the user's coins taken when the screen is constructed; it is re-read only after a
	 * successful recruit, and the recruit button compares the price against it.
	 */
	private int nowmoney = Singleton.getIntance().getUserData().user_mcoin;
	/** 可招募英雄的名称 */
	private String[] nameString = { "涂山女娇", "禺疆", "赤水献", "风伯飞廉", "雨师屏翳", "蚩尤" };
	/** 招募消耗的铜钱 */
	private int[] zhaomumoney = { 1000, 3000, 10000, 30000, 60000, 100000 };

	/** 英雄信息，用于弹出框显示 */
	private String data[][] = { { "涂山女娇", "Lv1", "180", "18", "18", "22.5", "31.5", "恩慈之雨", "寒冰风暴", "1000", "300" },
			{ "禺疆", "Lv1", "330", "33", "27", "15", "15", "崩山击", "真元护体", "3000", "800" },
			{ "赤水献", "Lv1", "210", "21", "22.5", "27", "19.5", "修罗决", "天罡战气", "10000", "1600" },
			{ "风伯飞廉", "Lv1", "180", "18", "18", "22.5", "31.5", "疾风击", "寒冰风暴", "30000", "3200" },
			{ "雨师屏翳", "Lv1", "210", "21", "22.5", "27", "19.5", "风雷破", "天罡战气", "60000", "6400" },
			{ "蚩尤", "Lv1", "330", "33", "27", "15", "15", "嗜血狂杀", "真元护体", "100000", "10000" }, };

	/**
	 * Set by the constructor, so it holds the most recently constructed screen and is null before
	 * any.
	 */
	public static ZhaomuScreen instance;

	private HeroBox aBox;

	/**
	 * Every hero the server returns, unrecruited ones included; each recruit button keeps an index
	 * into this list.
	 */
	private List<HeroData> heroDatas;

	public static ZhaomuScreen getInstance() {
		return instance;
	}

	public ZhaomuScreen() {
		instance = this;
	}

	public Division rightDivision;

	public Division getRightDivision() {
		return rightDivision;
	}

	/**
	 * Builds the fixed frame only; the hero slots are added later by RightDIV into rightDivision.
	 */
	@Override
	public void content() {
		/** 总的大的DIV */
		Division layout = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("50"), 40, 40, 40, 40));
		layout.setSize(938, 463);

		Division leftDivision = new Division();
		leftDivision.setSize(117, 440);

		/**可招募的DIV**/
		Division kezhaomuDivision = new Division(LoadHomeAssets.atlas_home.findRegion("61"));

		Image kezhaomuimg = new Image(LoadHomeAssets.atlas_home.findRegion("26"));
		kezhaomuDivision.add(kezhaomuimg);

		leftDivision.add(kezhaomuDivision).padBottom(200);

		rightDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("50"), 40, 40, 40, 40));
		rightDivision.setSize(790, 440);

		layout.add(leftDivision, true);
		// The -3 pad makes the two panels overlap by 3 pixels, and the z-indexes below draw the
		// left one over the shared edge.
		layout.add(rightDivision,true).padLeft(-3);
		
		leftDivision.setZIndex(1);
		
		rightDivision.setZIndex(0);
		panel.add(layout, true);
		
		
		/**人物信息的弹出框*/
		aBox = new HeroBox(50, 50);
		// Hidden until an icon is clicked; it sits on the stage itself because the icon listener
		// places it in stage coordinates.
		aBox.setVisible(false);
		gameStage.addActor(aBox);

		// A touch down by the first pointer anywhere on the stage hides an open popup. Clicking
		// another icon still works: the touch down hides the popup, then the click, which fires on
		// touch up, shows it again with the new hero.
		gameStage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0)
					if (aBox.isVisible())
						aBox.hidden();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	
	}

	/**
	 * Posts the build to the render thread because it is also called from the recruit worker
	 * thread. The first three slots get a bottom pad of 15 and row() starts the second row, so
	 * slot 3 sits under slot 0.
	 */
	public void RightDIV(){
		
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				for (int i = 0; i < 3; i++) {
					rightDivision.add(setItem(i),true).padLeft(5).padBottom(15);
				}
				rightDivision.row();
				for (int i = 3; i < 6; i++) {
					rightDivision.add(setItem(i),true).padLeft(5);
				}
			}
		});
	}
	/**
	 * Set through setScript and read only when a recruit completes the current mission.
	 */
	private Script script;
	/**
	 * numall must be 0 to 5. Reads the tavern's hero list, unrecruited heroes included, so it
	 * reflects any isteam change made before the rebuild.
	 */
	private Division setItem(final int numall) {
		// has means a hero matches this slot, iszhaomu means that hero is already recruited, and
		// index is its place in heroDatas.
		boolean has = false;
		boolean iszhaomu = false;
		int index = 0;

		Division itemDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("50"), 40, 40, 40, 40));
		itemDivision.setSize(250, 150);
		// icon
		Image iconImage = null;
		switch (numall) {
		case 0:
			iconImage = new Image(LoadPubAssets.atlas_public.findRegion("h021"));
			break;
		case 1:
			iconImage = new Image(LoadPubAssets.atlas_public.findRegion("h022"));
			break;
		case 2:
			iconImage = new Image(LoadPubAssets.atlas_public.findRegion("h023"));
			break;
		case 3:
			iconImage = new Image(LoadPubAssets.atlas_public.findRegion("h024"));
			break;
		case 4:
			iconImage = new Image(LoadPubAssets.atlas_public.findRegion("h025"));
			break;
		case 5:
			iconImage = new Image(LoadPubAssets.atlas_public.findRegion("h026"));
			break;
		}

		Division div = new Division();
		div.add(iconImage, true);

		Division leftDivision = new Division();
		leftDivision.add(div);

		// 右侧DIV
		Division rightDivision = new Division();
		Label nameLabel = new Label(nameString[numall], LoadPubAssets.skin, "blue");
		Label gradeLabel = new Label("LV.1", LoadPubAssets.skin, "orange");
		final TextButton zhaomubtn = new TextButton("招募", LoadPubAssets.skin);
		rightDivision.add(nameLabel).row();
		rightDivision.add(gradeLabel).row();
		rightDivision.add(zhaomubtn).padTop(10).row();

		itemDivision.add(leftDivision);
		itemDivision.add(rightDivision).padLeft(5);
		// Takes the first hero whose class maps to this slot's name. If none matches, index stays
		// 0, but the button is then disabled, so the early return in its listener keeps that index
		// from being used.
		for (int i = 0; i < heroDatas.size(); i++) {
			HeroData heroData = heroDatas.get(i);
			String name = Singleton.getIntance().getRoleName(heroData.getHero_class());
			if (nameString[numall].equals(name)) {
				has = true;
				if (heroData.getIsteam() != -1) {
					iszhaomu = true;
				}
				index = i;
				break;
			}
		}
		final int indexf = index;
		final int money = zhaomumoney[numall];
		// The popup is placed 80 right and 100 below the icon's origin, converted in place to
		// stage coordinates, and its z-index of 99 draws it above the other stage actors.
		div.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Division division = (Division) event.getListenerActor();
				aBox.setZIndex(99);
				Vector2 vector2 = new Vector2(80, -100);
				aBox.showHero(data[numall]);
				division.localToStageCoordinates(vector2);
				aBox.setPosition(vector2.x, vector2.y);
			}
		});

		// 招募按钮事件
		zhaomubtn.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// A disabled button still hands its clicks to this listener.
				if (zhaomubtn.isDisabled()) {
					return;
				}
				final HeroData heroData = heroDatas.get(indexf);
				// Only a hero still marked -1, meaning not recruited, can be bought.
				if (heroData.getIsteam() == -1) {
					if (nowmoney < money) {
						GameManager.getIntance().getListener().showToast("您的铜钱不足" + money + "!");
					} else {
						// The post runs off the render thread; the clear and RightDIV's rebuild are
						// posted back to it.
						GameManager.getIntance().startThread(new Runnable() {

							@Override
							public void run() {
								JSONObject data = new JSONObject();
								try {
									data.put("hero_id", heroData.getHero_id());
									data.put("money", money);
									JSONObject object = (JSONObject) GameManager.getIntance().post("zhaomuhero", data);
									// An "info" of "1" is treated as success, and any other value
									// shows the failure toast.
									if (object.getString("info").equals("1")) {
										GameManager.getIntance().getListener().showToast("招募成功!");
										Singleton.getIntance().getUserData().setQian(0, money);
										// Refreshes the cached coins so the next purchase is
										// checked against the new balance.
										nowmoney = Singleton.getIntance().getUserData().user_mcoin;
										// Marking the hero recruited before the rebuild makes its
										// slot show "已招募"; it joins the player's heroes on the bench.
										heroData.setIsteam(0);
										Singleton.getIntance().getHeroDatas().add(heroData);
										// libGDX runs posted runnables in the order they were
										// posted, so this clear runs before the rebuild that
										// RightDIV posts next, and the old slots are removed
										// first.
										Gdx.app.postRunnable(new Runnable() {

											@Override
											public void run() {
												getRightDivision().clear();
											}
										});
										RightDIV();
										/**
										 * 招募了涂山
										 */
										if (heroData.hero_class.equals("H021")) {
											// Each check pairs one hero class with one mission id:
											// H021 with 10, H022 with 30 and H023 with 44. On a
											// match it sets the mission status to 2 locally and
											// sends it to the server.
											if (Singleton.getIntance().user_mission_id == 10) {
												script.update(2);
												System.out.println("招募到了涂山女娇");
												Singleton.getIntance().user_mission_status = 2;
												GameManager.getIntance().send("updateMissionStatus", 2, false);
											}
										}
										/**
										 * 招募到了禺疆
										 */
										if (heroData.hero_class.equals("H022")) {
											if (Singleton.getIntance().user_mission_id == 30) {
												script.update(2);
												System.out.println("招募到了禺疆");
												Singleton.getIntance().user_mission_status = 2;
												GameManager.getIntance().send("updateMissionStatus", 2, false);
											}
										}
										/**
										 * 招募到了赤水献
										 */
										if (heroData.hero_class.equals("H023")) {
											if (Singleton.getIntance().user_mission_id == 44) {
												script.update(2);
												System.out.println("招募到了赤水献");
												Singleton.getIntance().user_mission_status = 2;
												GameManager.getIntance().send("updateMissionStatus", 2, false);
											}
										}
										
									} else {
										GameManager.getIntance().getListener().showToast("招募失败!");
									}
								} catch (JSONException e) {
									// A malformed response is only printed, so the player gets no
									// toast.
									e.printStackTrace();
								}
							}
						});
					}
				}
			}
		});

		// A slot with no matching hero is grayed, icon included, and cannot be clicked.
		if (!has) {
			iconImage.setColor(Color.GRAY);
			zhaomubtn.setColor(Color.GRAY);
			zhaomubtn.setDisabled(true);
		}
		if (iszhaomu) {
			zhaomubtn.setColor(Color.GRAY);
			zhaomubtn.setDisabled(true);
			zhaomubtn.setText("已招募");
		}
		return itemDivision;
	}

	@Override
	public TextureRegion setTitleTexture() {
		return LoadHomeAssets.atlas_home.findRegion("34");
	}
	public void setScript(Script script) {
		this.script = script;
	}
	
	@Override
	protected void loadData() {
		try {
			// Rebuilds the singleton's hero list from the server, then draws the slots.
			JSONObject object = (JSONObject) GameManager.getIntance().post("getFriendHeros", Singleton.getIntance().getUserData().getUser_id());
			JSONArray array = object.getJSONArray("heros");
			final Singleton singleton = Singleton.getIntance();
			heroDatas = new ArrayList<HeroData>();
			List<HeroData> owned = new ArrayList<HeroData>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject heroObject = array.getJSONObject(i);
				final HeroData heroData = new HeroData();
				heroData.setHero_id(heroObject.getInt("hero_id"));
				heroData.setUser_id(heroObject.getInt("user_id"));
				heroData.setHero_role(heroObject.getInt("hero_role"));
				heroData.setHero_class(heroObject.getString("hero_class"));
				heroData.setHero_foster(heroObject.getString("hero_foster"));
				heroData.setHero_lev(heroObject.getInt("hero_lev"));
				heroData.setHero_exp(heroObject.getInt("hero_exp"));
				heroData.setIsteam(heroObject.getInt("isteam"));
				heroData.setIsleade(heroObject.getInt("isleade"));
				heroData.setPos(heroObject.getInt("pos"));
				// The leader hero's level, role and experience are copied into the user data.
				if (heroData.getIsleade() == 1) {
					UserData userData = singleton.getUserData();
					userData.setLevel(heroData.getHero_lev());
					userData.setRoletype(heroData.getHero_role());
					userData.setUser_exp(heroData.getHero_exp());
					GameManager.getIntance().getListener().setInfo(userData.user_loginname, userData.user_password);
				}
				JSONArray equips = heroObject.getJSONArray("equips");
				Map<Integer, JSONObject> equipMap = new HashMap<Integer, JSONObject>();
				for (int j = 0; j < equips.length(); j++) {
					JSONObject src = equips.getJSONObject(j);
					int id = src.getInt("goods_id");
					int lev = src.getInt("goods_lev");

					// Rebuilding from toString gives a separate object, so the lev, server_id and
					// goods_id puts leave the shared template in equips.equipMap unchanged.
					JSONObject equip = new JSONObject(singleton.equips.equipMap.get(id).toString());
					equip.put("lev", lev);
					// as the login and the formation build them: the bag's equip swaps by server_id
					equip.put("server_id", src.getInt("server_id"));
					equip.put("goods_id", id);
					// Keyed by the equip's type, so when two equips share a type the later one
					// replaces the earlier.
					equipMap.put(equip.getInt("type"), equip);
				}
				JSONArray skills = heroObject.getJSONArray("skills");
				heroData.setRoleData();
				heroData.setEquipData(equipMap);
				heroData.setSkillData(skills);
				// Called only after the role, equip and skill data have been set.
				heroData.setZhanli();
				heroDatas.add(heroData);
				if (heroData.getIsteam() != -1)
					owned.add(heroData);
			}
			// The tavern's cards show every hero; the singleton keeps only the player's own.
			singleton.setHeroDatas(owned);
			RightDIV();
		} catch (JSONException e) {
			// A failure part way through leaves heroDatas partly filled, leaves the singleton's
			// list unchanged and skips drawing the slots.
			e.printStackTrace();
		}
	}
}
