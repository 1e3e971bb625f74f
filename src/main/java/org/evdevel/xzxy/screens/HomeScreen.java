/*
 * Builds and runs the home town screen. backStage holds a scrolling background with the player,
 * three AI roles, six city NPCs and one more NPC at the right edge. gameStage holds the HUD: head
 * UI, exp bar, button rows, task panel and chat. Roles registered through bornth get sequential
 * ids, and findRole, autoWalk and the task panel use those ids to reach NPCs and hang tip images
 * on them. Taps flow through menuClickListener, npcClickListener and backgroudClickListener, which
 * share clickstate. build creates the fields that loadData, refresh, show and update use, so it
 * has to run before them.
 */
package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.enums.ClickState;
import com.evdevel.gdx.core.interfaces.Script;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.interfaces.World;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.MoveHorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.ExpProgress;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.xzxy.actor.AI;
import com.evdevel.xzxy.actor.Reflash;
import com.evdevel.xzxy.actor.TalkPanel;
import com.evdevel.xzxy.actor.TiliBox;
import com.evdevel.xzxy.exp.ExpandFightOver;
import com.evdevel.xzxy.mission.MissionLoad;

import java.util.HashMap;
import java.util.Map;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.dialog.BossDialog;
import org.evdevel.xzxy.dialog.ChatDivision;
import org.evdevel.xzxy.dialog.HomeMenuScreen;
import org.evdevel.xzxy.dialog.MessageDialog;
import org.evdevel.xzxy.dialog.WorldMap;
import org.evdevel.xzxy.dialog.ZhaoCaiDialog;
import org.evdevel.xzxy.drawables.HomeBackgroud;
import org.evdevel.xzxy.drawables.PlayerHeadUI;
import org.evdevel.xzxy.drawables.PlayerName;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.roleactor.Player;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.utils.Singleton;

public class HomeScreen extends GameScreen implements World, Script, Reflash {

	/**
	 * Shared GameManager instance; the code below calls GameManager.getIntance() directly rather
	 * than using this field.
	 */
	public static GameManager game = GameManager.getIntance();
	/**
	 * Maps each id given out by bornth to its role; every read and write locks on the map itself.
	 */
	protected Map<Integer, Role> rolesMap;

	protected HomeBackgroud homeBackgroud;
	PlayerHeadUI playerHeadUI;
	private PlayerName playName;
	/**
	 * Next id that bornth hands out. After build the player is 0, the six city NPCs are 1 to 6 and
	 * the NPC at the right edge is 7; the AI roles from loadData take no id.
	 */
	protected Integer roleid = 0;
	protected ChatDivision chatDivision;
	Division maps;
	MoveHorizontalGroup fight, manage;

	/**
	 * Holds the last WorldMap opened from the task panel, which is moved to the target city's
	 * zero-based index.
	 */
	public WorldMap worldmap;
	/**
	 * Tip images hung on NPCs: imgAcceptable goes on the startNpc role of the current mission and
	 * imgFinish on its finalNpc role.
	 */
	public Image imgAcceptable, imgFinish;
	/**
	 * Set to the player role in build; every walk, target and stop call in this screen goes
	 * through it.
	 */
	protected Role selectRole;
	/**
	 * The NPCs now carrying imgAcceptable and imgFinish. update(flag) calls removeActor on them
	 * directly, so flag 0 needs handin set earlier and flag 1 needs acceptable set earlier.
	 */
	Role acceptable, handin;
	TalkPanel talkPanel;
	Label lMissionList, lNowMission, lMissionGoal;
	ExpProgress progress;
	private Division missGroup;
	TiliBox aTiliBox;
	private Table content;
	MissionLoad missionLoad;
	/**
	 * Pop-up panel below the head UI that time_tili toggles; shengyuLabel inside it gets its text
	 * rewritten each time the panel opens.
	 */
	Division ewaiTili = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("198"), 10, 10, 10, 10));
	Label shengyuLabel = new Label("剩余额外体力XX点", LoadPubAssets.skin, "green");
	/**
	 * Names of the manage-row buttons in display order. loadManage takes the first manageCount
	 * entries, so 3 entries give names 0, 4 and 1, with button regions 84, 88 and 85 and label
	 * regions 134, 138 and 135.
	 */
	int[] manageOrder = { 0, 4, 1, 2, 3 };

	@Override
	protected void loadData() {
		playerHeadUI.update();
		// Three AI roles, each with a name tag scaled to 0.8, join the background. They only get
		// this world set and are not passed to bornth, so findRole cannot reach them.
		for (int i = 0; i < 3; i++) {
			Role ai = new AI(i);
			ai.setWorld(this);
			homeBackgroud.addActor(ai);
			PlayerName sprite = new PlayerName(ai, -1);
			sprite.setScale(0.8f);
			homeBackgroud.addActor(sprite);
		}
	}

	/**
	 * Recomputes the exp bar from the current level and exp, then refreshes the head UI and the
	 * player's name tag; reflashmain calls it.
	 */
	public void refresh() {
		int lev = Singleton.getIntance().getUserData().getLevel();
		// Exp needed for the current level is 100·(lev−1)² + 100·(lev+1). Level 1 needs 200 and
		// level 3 needs 400 + 400 = 800. As in build, above level 1 the exp of the levels below,
		// ExpandFightOver.exp[lev - 2], is taken off first.
		float totalexp = 100f * (lev - 1) * (lev - 1) + (lev + 1) * 100;
		progress.processTo((int) ((Singleton.getIntance().getUserData().getUser_exp() - (lev == 1 ? 0 : ExpandFightOver.exp[lev - 2])) / totalexp * 100));
		playerHeadUI.update();
		playName.refresh();
	}

	public HomeScreen() {
	}

	@Override
	protected void build() {
		// Clears the pause flag kept in Singleton before anything on this screen is built.
		Singleton.getIntance().setPause(false);
		rolesMap = new HashMap<Integer, Role>();
		// Both stages use the base size; backStage renders the world and gameStage renders the HUD
		// drawn over it.
		backStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);
		gameStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);
		homeBackgroud = new HomeBackgroud(backStage.getWidth(), backStage.getHeight());
		// backgroudClickListener turns taps on the background into walks of selectRole.
		homeBackgroud.addListener(backgroudClickListener);
		backStage.addActor(homeBackgroud);

		// The tip images are created here, before loadTaskLabelPan hangs them on NPCs.
		imgAcceptable = new Image(LoadHomeAssets.atlas_home.findRegion("273"));
		imgFinish = new Image(LoadHomeAssets.atlas_home.findRegion("274"));
		talkPanel = new TalkPanel();
		// talkPanel gets this screen both as its World and as its Script.
		talkPanel.setWorld(this);
		talkPanel.setScript(this);

		// The player is built from the first hero entry's class; as the first role passed to
		// bornth it gets id 0.
		HeroData heroData = Singleton.getIntance().heroDatas.get(0);
		Role role = Player.create(heroData.hero_class);
		role.setScale(0.85f);

		bornth(role);
		playName = new PlayerName(role, role.getRole());

		playName.setScale(0.8f);
		homeBackgroud.addActor(playName);

		selectRole = role;
		// A lastMapType of 1 puts the player at x 1500 and resets the flag to 0, so a later build
		// starts at x 100 again.
		if (Singleton.getIntance().getLastMapType() == 1) {
			role.setPosition(1500f, backStage.getHeight() * 0.25f);
			Singleton.getIntance().setLastMapType(0);
		} else
			role.setPosition(100f, backStage.getHeight() * 0.25f);

		// The camera x follows the player but is clamped so the view of width w stays inside the
		// background. For w 800 and a background 2000 wide, x 100 gives camera 400, x 1500 gives
		// 1500 and x 1900 gives 1600.
		if (role.getX() >= homeBackgroud.w * 0.5f && role.getX() <= homeBackgroud.getWidth() - homeBackgroud.w / 2) {
			homeBackgroud.camera.position.x = role.getX();
		} else if (role.getX() < homeBackgroud.w * 0.5f) {
			homeBackgroud.camera.position.x = homeBackgroud.w * 0.5f;
		} else if (role.getX() > homeBackgroud.getWidth() - homeBackgroud.w / 2) {
			homeBackgroud.camera.position.x = homeBackgroud.getWidth() - homeBackgroud.w * 0.5f;
		}

		homeBackgroud.addActor(role);
		// The six city NPCs get ids 1 to 6. For city 2 their keys are 201 to 206, their names 101
		// to 106, and their x runs 270, 530 and so on up to 1570.
		for (int i = 0; i < 6; i++) {
			Role npc = NPC.create(Singleton.getIntance().userData.city + "0" + (i + 1));
			npc.setScale(0.8f);
			npc.setName("10" + (i + 1));
			bornth(npc);
			npc.addListener(npcClickListener);
			npc.setPosition(i * 260 + 270, backStage.getHeight() * 0.45f);
			homeBackgroud.addActor(npc);
		}

		// The head UI is pinned to the top-left corner of the HUD.
		playerHeadUI = new PlayerHeadUI();
		playerHeadUI.setPosition(0, gameStage.getHeight() - playerHeadUI.getHeight());
		gameStage.addActor(playerHeadUI);

		progress = new ExpProgress(LoadPubAssets.skin, "jingyanzhi");
		progress.setMovex(5);
		progress.setName("experience");
		// Uses the same bar formula as refresh. At level 2 the total is 100 + 300 = 400, so exp
		// 500 with a table entry of 300 puts the bar at (500 - 300) / 400 × 100 = 50.
		int lev = Singleton.getIntance().getUserData().getLevel();
		float totalexp = 100f * (lev - 1) * (lev - 1) + (lev + 1) * 100;
		if (Singleton.getIntance().getUserData().getLevel() == 1) {
			progress.processTo((int) (Singleton.getIntance().getUserData().getUser_exp() / totalexp * 100));
		} else {
			progress.processTo((int) (((Singleton.getIntance().getUserData().getUser_exp() - ExpandFightOver.exp[Singleton.getIntance().getUserData().getLevel() - 2]) / totalexp) * 100));
			System.out.println(
					(int) (((Singleton.getIntance().getUserData().getUser_exp() - ExpandFightOver.exp[Singleton.getIntance().getUserData().getLevel() - 2]) / totalexp) * 100));
		}

		gameStage.addActor(progress);
		// The bar sits in the bottom-right corner, 20 px from the right edge and 5 px up.
		progress.setPosition(gameStage.getWidth() - progress.getWidth() - 20, 5);


		// maps holds three buttons named 5, 6 and 7; menuClickListener parses these names as ints
		// to pick what opens.
		maps = new Division();
		TextImageButton menu = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("91"), LoadPubAssets.skin, "gamemenu");
		menu.setName("5");
		menu.addListener(menuClickListener);
		Image menuimage = new Image(LoadHomeAssets.atlas_home.findRegion("131"));
		menuimage.setPosition((menu.getWidth() - menuimage.getWidth()) / 2, -menuimage.getHeight());
		menu.addActor(menuimage);
		menu.setIconZIndex(-1);

		TextImageButton map = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("97"), LoadPubAssets.skin, "gamemap");
		map.setName("6");
		map.addListener(menuClickListener);
		Image mapimage = new Image(LoadHomeAssets.atlas_home.findRegion("133"));
		mapimage.setPosition(-mapimage.getWidth() / 2, 0);
		map.addActor(mapimage);
		map.setIconZIndex(-1);

		TextImageButton rank = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("92"), LoadPubAssets.skin, "gamemenu");
		rank.setName("7");
		// The rank button stays hidden until mission 21; appear(7) flies a copy in and then makes
		// it visible.
		if (Singleton.getIntance().user_mission_id < 21) {
			rank.setVisible(false);
		}
		rank.addListener(menuClickListener);
		Image rankimage = new Image(LoadHomeAssets.atlas_home.findRegion("132"));
		rankimage.setPosition((rank.getWidth() - rankimage.getWidth()) / 2, -rankimage.getHeight());
		rank.addActor(rankimage);
		rank.setIconZIndex(-1);

		// Menu and map share the first row; rank sits below them, spanning both columns and
		// aligned right.
		maps.add(menu).top().padRight(-5);
		maps.add(map).row();
		maps.add(rank).colspan(2).right().padTop(-5);

		// Packed before positioning and before loadFight, which reads maps' width to place the
		// fight row.
		maps.pack();
		maps.setPosition(gameStage.getWidth() - maps.getWidth(), gameStage.getHeight() - maps.getHeight());
		gameStage.addActor(maps);


		// This NPC is passed to bornth after the loop and gets id 7, the id the task panel walks
		// to when an accepted mission has motion data.
		Role chuansong = NPC.create("000");
		chuansong.setPosition(homeBackgroud.getWidth() - chuansong.getWidth(), backStage.getHeight() * 0.4f);
		homeBackgroud.addActor(chuansong);

		bornth(chuansong);
		chuansong.addListener(npcClickListener);

		shengyuLabel.setFontScale(0.7f);
		shengyuLabel.setWrap(true);
		shengyuLabel.setWidth(120f);
		shengyuLabel.setPosition(15, 20);
		ewaiTili.setSize(120, 60);
		ewaiTili.setPosition(102, playerHeadUI.getY() - ewaiTili.getHeight());
		ewaiTili.addActor(shengyuLabel);
		gameStage.addActor(ewaiTili);
		ewaiTili.setVisible(false);
		
		// Opens MissionScreen on top of this screen.
		TextButton richangButton = new TextButton("日常任务", LoadPubAssets.skin);
		richangButton.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameManager.getIntance().push(new MissionScreen(), false);
			}
		});
		TextButton xiugaimimaButton = new TextButton("修改密码", LoadPubAssets.skin);
		xiugaimimaButton.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// A dialog with two password fields, laid out inside the dialog's own build.
				BaseDialog dialog = new BaseDialog() {
					@Override
					public void build() {
						super.build();
						Division pswFrame = new Division(LoadPubAssets.atlas_public.findRegion("375"));
						Division division = new Division(pswFrame.getWidth(), pswFrame.getHeight());
						Label newPswLabel = new Label("输入新密码", LoadPubAssets.skin);
						final EditView newPsw = new EditView("", LoadPubAssets.skin, "yellow", GameManager.getIntance().keyBoardInterface);
						newPsw.setWidth(200);
						newPsw.setHeight(40);
						// Both fields accept at most 10 characters.
						newPsw.setMaxLength(10);
						division.add(newPswLabel).padRight(20);
						division.add(newPsw, true).padLeft(5);
	
						division.row().padTop(10);
						Label newPswReLabel = new Label("再输入一遍", LoadPubAssets.skin);
						final EditView newPswRe = new EditView("", LoadPubAssets.skin, "yellow", GameManager.getIntance().keyBoardInterface);
						newPswRe.setWidth(200);
						newPswRe.setHeight(40);
						newPswRe.setMaxLength(10);
						division.add(newPswReLabel).padRight(20);
						division.add(newPswRe, true).padLeft(5);
	
						final Division divBtns = new Division();
						final TextButton btnChange = new TextButton("修改", LoadPubAssets.skin);
						TextButton btnBack = new TextButton("取消", LoadPubAssets.skin);
						btnChange.addListener(new SingleClickListener() {
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								// The checks and the request run on a thread from startThread, not
								// on the render thread.
								GameManager.getIntance().startThread(new Runnable() {
	
									@Override
									public void run() {
										// Inputs are trimmed first, so " ab1 " is checked and sent
										// as "ab1". The checks run in order: empty, repeat empty,
										// the regex ^\w+$ (ASCII letters, digits and underscore,
										// so "a-b" fails), then equality. Each failure shows one
										// toast and stops.
										String pwd = newPsw.getText().trim();
										String pwdRe = newPswRe.getText().trim();
										String regex = "^\\w+$";
										if (pwd == null || "".equals(pwd)) {
											GameManager.getIntance().getListener().showToast("密码不能为空!");
											System.out.println("密码不能为空！");
										} else {
											if (pwdRe == null || "".equals(pwdRe)) {
												GameManager.getIntance().getListener().showToast("重复密码不能为空!");
												System.out.println("重复密码不能为空！");
											} else {
												if (!pwd.matches(regex)) {
													GameManager.getIntance().getListener().showToast("密码只能为英文、数字或者下划线!");
													System.out.println("密码只能为英文、数字或者下划线!");
												} else {
													if (!(pwdRe.equals(pwd))) {
														GameManager.getIntance().getListener().showToast("两次密码不一致！");
														System.out.println("两次密码不一致！");
	
													} else {
														// Only the new password is sent, under the key
														// newPsw, to "xiugaimima".
														JSONObject data = new JSONObject();
														try {
															data.put("newPsw", pwd);
															JSONObject reply = (JSONObject) GameManager.getIntance().post("xiugaimima", data);
															// Code 0 stores the new password through setInfo and in
															// the user data, which later setInfo calls read, and
															// closes the dialog. Code 1 shows the server's info
															// text. Any other code does nothing and leaves the
															// dialog open.
															switch (reply.getInt("code")) {
															case 0:
																GameManager.getIntance().getListener().showToast("修改成功");
																GameManager.getIntance().getListener().setInfo(pwd);
																Singleton.getIntance().getUserData().setUser_password(pwd);
																// The dialog is closed on the render thread.
																Gdx.app.postRunnable(new Runnable() {
																	public void run() {
																		hide();
																	}
																});
																break;
															case 1:
																GameManager.getIntance().getListener().showToast(reply.getString("info"));
																break;
															default:
																break;
															}
														} catch (JSONException e) {
															// A JSON error, such as a reply without code, is
															// only printed and the dialog stays open.
															e.printStackTrace();
														}
													}
												}
											}
										}
									}
								});
	
							}
	
						});
						btnBack.addListener(new SingleClickListener() {
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								// Cancel closes the dialog without sending any request.
								hide();
							}
						});
	
						divBtns.add(btnChange, true).padRight(50);
						divBtns.add(btnBack, true).padLeft(50);
						division.row().padTop(20);
						// The button row is placed at a fixed offset inside division rather than
						// through its table cells.
						divBtns.setPosition(270, 80);
						division.addActor(divBtns);
						pswFrame.addActor(division);
						add(pswFrame);
					}
				};
				dialog.show(gameStage);
			}
		});
		// The two buttons stack below ewaiTili's position, which is why ewaiTili is positioned
		// before this.
		VerticalGroup verticalGroup = new VerticalGroup();
		verticalGroup.addActor(richangButton);
		verticalGroup.addActor(xiugaimimaButton);
		verticalGroup.setPosition(5, ewaiTili.getY()-verticalGroup.getHeight());
		gameStage.addActor(verticalGroup);

		// Tapping this image toggles ewaiTili, and each opening fills the label with the current
		// getUser_tili2 value.
		Image time_tili = new Image(LoadHomeAssets.atlas_home.findRegion("409"));
		time_tili.setPosition(60, playerHeadUI.getY() - time_tili.getHeight());
		time_tili.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (ewaiTili.isVisible()) {
					ewaiTili.setVisible(false);
				} else {
					shengyuLabel.setText("剩余额外体力" + Singleton.getIntance().getUserData().getUser_tili2() + "点");
					ewaiTili.setVisible(true);
				}

			}
		});
		gameStage.addActor(time_tili);

		// loadFight must come after maps is packed, because it offsets the fight row by maps'
		// width.
		loadTaskLabelPan();
		loadManage();
		loadFight();


		// The chat panel joins the HUD last, so it draws above the other HUD actors.
		chatDivision = new ChatDivision();
		gameStage.addActor(chatDivision.getChatDivision());

	}

	/**
	 * Builds a collapsible task panel on the right of the HUD from the current mission script. It
	 * hangs the start or finish tip on the matching NPC, picked by user_mission_status 0, 1 or any
	 * other value. It also wires a tap on the text to an auto-walk or to the world map.
	 */
	private void loadTaskLabelPan() {
		if (Singleton.getIntance().user_mission_id < 96) {
			missGroup = new Division(new NinePatch(LoadHomeAssets.atlas_home.findRegion("270"), 5, 5, 5, 5));
			lMissionList = new Label("任务清单", LoadPubAssets.skin);
			lMissionList.setFontScale(0.8f);
			String missionString;
			// Mission ids are zero-padded to three digits: 7 gives "script/mission007.s" and 42
			// gives "script/mission042.s". At 96 and above no panel is built, so missGroup, lMissionList
			// and the mission labels stay null.
			if (Singleton.getIntance().user_mission_id < 10) {
				missionString = "script/mission00" + Singleton.getIntance().user_mission_id + ".s";
			} else {
				missionString = "script/mission0" + Singleton.getIntance().user_mission_id + ".s";
			}
			missionLoad = new MissionLoad(missionString);
	
			String statusString;
			if (Singleton.getIntance().user_mission_status == 0) {
				statusString = "(可接)";
				// 当前需要移动到的NPC编号
				System.out.println(missionLoad.startNpc);
				// NPC keys are read by decimal digit: the first digit is the city and the third is
				// the role id. Key 203 gives city 2 and id 3, the third city NPC. The tip is added
				// only when the city matches, but acceptable is set either way.
				int currMoveNpc = Integer.parseInt(String.valueOf(missionLoad.startNpc).substring(2, 3));
				int npcCity = Integer.parseInt(String.valueOf(missionLoad.startNpc).substring(0, 1));
				acceptable = findRole(currMoveNpc);
				if (npcCity == Singleton.getIntance().city) {
					acceptable.addTip(imgAcceptable);
				}
	
			} else if (Singleton.getIntance().user_mission_status == 1) {
				statusString = "(已接)";
			} else {
				// Same reading for finalNpc: handin is always set, but imgFinish is added only
				// when the city matches.
				statusString = "(完成)";
				// 当前需要移动到的NPC编号
				int currMoveNpc = Integer.parseInt(String.valueOf(missionLoad.finalNpc).substring(2, 3));
				int npcCity = Integer.parseInt(String.valueOf(missionLoad.finalNpc).substring(0, 1));
				handin = findRole(currMoveNpc);
				if (npcCity == Singleton.getIntance().city) {
					handin.addTip(imgFinish);
				}
			}
	
			lNowMission = new Label(missionLoad.mName + statusString, LoadPubAssets.skin, "green");
			lNowMission.setFontScale(0.8f);
			lMissionGoal = new Label(missionLoad.goal, LoadPubAssets.skin, "green");
			lMissionGoal.setFontScale(0.8f);
			lMissionGoal.setWrap(true);
			
			// content holds the mission name with its status, the list heading, and the goal text
			// wrapped to 200 px.
			content = new Table();
			content.add(lNowMission).padLeft(10).padTop(10).left().row();
			content.add(lMissionList).padLeft(10).left().row();
			content.add(lMissionGoal).padLeft(10).padBottom(10).width(200);
			content.pack();
			
			// A tap reloads the mission script so it follows the current user_mission_id, then
			// routes by status. Status 0 walks to startNpc. Status 1 with motion walks to id 7 and
			// opens a dungeon, and status 1 without motion walks to midNpc. Any other status walks
			// to finalNpc. When the target city differs, a WorldMap opens at index city - 1
			// instead.
			content.setTouchable(Touchable.enabled);
			content.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					String missionString;
					if (Singleton.getIntance().user_mission_id < 10) {
						missionString = "script/mission00" + Singleton.getIntance().user_mission_id + ".s";
					} else {
						missionString = "script/mission0" + Singleton.getIntance().user_mission_id + ".s";
					}
					missionLoad = new MissionLoad(missionString);
					final String[] mStrings = missionLoad.motion;
					if (Singleton.getIntance().user_mission_status == 0) {
						int currMoveNpc = Integer.parseInt(String.valueOf(missionLoad.startNpc).substring(2, 3));
						int npcCity = Integer.parseInt(String.valueOf(missionLoad.startNpc).substring(0, 1));
						if (Singleton.getIntance().city != npcCity) {
							worldmap = new WorldMap();
							worldmap.show(gameStage);
							worldmap.move(npcCity - 1);
						} else {
							Singleton.getIntance().scriptNpc = missionLoad.startNpc;
							// scriptNpc must be set before autoWalk, because its arrival callback
							// runs the script for whatever scriptNpc holds at that moment.
							autoWalk(currMoveNpc);
						}
					} else if (Singleton.getIntance().user_mission_status == 1) {
						// This branch checks the city of startNpc, not of midNpc.
						if (mStrings != null) {
							int npcCity = Integer.parseInt(String.valueOf(missionLoad.startNpc).substring(0, 1));
							if (Singleton.getIntance().city != npcCity) {
								worldmap = new WorldMap();
								worldmap.show(gameStage);
								worldmap.move(npcCity - 1);
							} else {
								// Ids 0 and 7 are the player and the NPC at the right edge, as
								// given out in build.
								Role role = findRole(0);
								Role npc = findRole(7);
								role.setMubiao(7);
								role.walkTo(npc.getX(), npc.getY(), 0, new Runnable() {
	
									@Override
									public void run() {
										// The dungeon id is motion[0] parsed as an int; closing
										// the dungeon refreshes the head UI.
										ZhuxianFBScreen zhuxianFBScreen = new ZhuxianFBScreen(Integer.parseInt(mStrings[0])) {
											@Override
											public void close() {
												super.close();
												playerHeadUI.update();
											}
										};
										zhuxianFBScreen.show(gameStage);
	
									}
								});
	
							}
						} else {
	
							int npcCity = Integer.parseInt(String.valueOf(missionLoad.midNpc).substring(0, 1));
							if (Singleton.getIntance().city != npcCity) {
								worldmap = new WorldMap();
								worldmap.show(gameStage);
								worldmap.move(npcCity - 1);
							} else {
								int currMoveNpc = Integer.parseInt(String.valueOf(missionLoad.midNpc).substring(2, 3));
								Singleton.getIntance().scriptNpc = missionLoad.midNpc;
								autoWalk(currMoveNpc);
							}
	
						}
					} else {
						int npcCity = Integer.parseInt(String.valueOf(missionLoad.finalNpc).substring(0, 1));
						if (Singleton.getIntance().city != npcCity) {
							worldmap = new WorldMap();
							worldmap.show(gameStage);
							worldmap.move(npcCity - 1);
						} else {
							int currMoveNpc = Integer.parseInt(String.valueOf(missionLoad.finalNpc).substring(2, 3));
							Singleton.getIntance().scriptNpc = missionLoad.finalNpc;
							autoWalk(currMoveNpc);
						}
					}
				}
			});
			Table lefTable = new Table();
			lefTable.setTouchable(Touchable.enabled);
			// Toggle arrow; its image starts turned 90 degrees around the region's center and
			// turns another 180 after each move.
			final ImageButton button = new ImageButton(new TextureRegionDrawable(new TextureRegion(LoadHomeAssets.atlas_home.findRegion("271"))),
					new TextureRegionDrawable(new TextureRegion(LoadHomeAssets.atlas_home.findRegion("272"))));
			button.getImage().setOrigin(LoadHomeAssets.atlas_home.findRegion("271").getRegionWidth() / 2, LoadHomeAssets.atlas_home.findRegion("271").getRegionHeight() / 2);
			button.getImage().rotate(90);
			lefTable.addListener(new SingleClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The panel sits at x = width - panelWidth + 20 when shown and + 210 when
					// tucked away. For stage width 800 and panel width 250 that is 570 and 760,
					// leaving 40 px visible. The move has duration 0, so it jumps; the button
					// stays disabled until the follow-up step re-enables it and flips the arrow.
					button.setTouchable(Touchable.disabled);
					if (missGroup.getX() == gameStage.getWidth() - missGroup.getWidth() + 210) {
						missGroup.addAction(Actions.sequence(
								Actions.moveTo(gameStage.getWidth() - missGroup.getWidth() + 20, gameStage.getHeight() - missGroup.getHeight() - 200, 0, Interpolation.circleOut),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										button.setTouchable(Touchable.enabled);
										button.getImage().rotate(180);
									}
								})));
					} else {
						missGroup.addAction(Actions.sequence(
								Actions.moveTo(gameStage.getWidth() - missGroup.getWidth() + 210, gameStage.getHeight() - missGroup.getHeight() - 200, 0, Interpolation.circleIn),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										button.setTouchable(Touchable.enabled);
										button.getImage().rotate(180);
									}
								})));
					}
				}
			});
			lefTable.add(button);
			lefTable.pack();
			content.pack();
			Label tipLabel = new Label("点击任务自动寻路", LoadPubAssets.skin, "red");
			tipLabel.setFontScale(0.8f);
			missGroup.add(tipLabel).colspan(2).row();
			missGroup.add(lefTable);
			missGroup.add(content);
			missGroup.pack();
			// After packing, the left strip is stretched to the panel's full height, so a tap
			// anywhere along it toggles the panel.
			lefTable.setSize(20, missGroup.getHeight());
			// The panel starts in the shown position, 200 px below the top.
			missGroup.setPosition(gameStage.getWidth() - missGroup.getWidth() + 20, gameStage.getHeight() - missGroup.getHeight() - 200);
			gameStage.addActor(missGroup);
		}
	}

	/**
	 * Builds the top row from buttons named 10, 9, 8 and 11, each added only when its condition
	 * holds. 10 needs getDaily2 non-zero and starts with its effect on. 9 needs a mission above 28
	 * and getDaily1 non-zero, 8 a mission above 9, and 11 a mission above 25. Region numbers match
	 * appear's rule for options above 7: option 8 gives 80 and 127.
	 */
	private void loadFight() {
		fight = new MoveHorizontalGroup();
		fight.setGravity(MoveHorizontalGroup.RIGHT);
		fight.setMargin(5);
		if (Singleton.getIntance().getUserData().getDaily2() != 0) {
			Group zaixianjiangli = getVeticalGroup(10, 82, 129);
			((TextImageButton) zaixianjiangli.getChildren().get(0)).setEffect(true);
			fight.addActor(zaixianjiangli);
		}
		if (Singleton.getIntance().user_mission_id > 28 && Singleton.getIntance().getUserData().getDaily1() != 0) {
			fight.addActor(getVeticalGroup(9, 81, 128));
		}
		if (Singleton.getIntance().user_mission_id > 9)
			fight.addActor(getVeticalGroup(8, 80, 127));
		if (Singleton.getIntance().user_mission_id > 25)
			fight.addActor(getVeticalGroup(11, 83, 130));
		// The row sits to the left of maps with a 20 px gap, 96 px below the top.
		fight.setPosition(gameStage.getWidth() - maps.getWidth() - fight.getWidth() - 20, gameStage.getHeight() - 96);
		fight.start();
		gameStage.addActor(fight);
	}

	/**
	 * manageCount grows with user_mission_id: 2 up to mission 1, 3 for missions 2 to 5, 4 for 6 to
	 * 14, and 5 above that. Mission 6 therefore gives four buttons named 0, 4, 1 and 2. The row
	 * ends 20 px from the right edge at y 25.
	 */
	private void loadManage() {
		int manageCount;
		if (Singleton.getIntance().user_mission_id > 14) {
			manageCount = 5;
		} else if (Singleton.getIntance().user_mission_id > 5) {
			manageCount = 4;
		} else if (Singleton.getIntance().user_mission_id > 1) {
			manageCount = 3;
		} else {
			manageCount = 2;
		}

		manage = new MoveHorizontalGroup();
		manage.setGravity(MoveHorizontalGroup.RIGHT);
		manage.setMargin(5);
		for (int i = 0; i < manageCount; i++) {

			manage.addActor(getVeticalGroup(manageOrder[i], manageOrder[i] + 84, manageOrder[i] + 134));
		}

		manage.setPosition(gameStage.getWidth() - manage.getWidth() - 20, 25);
		manage.start();
		gameStage.addActor(manage);
	}

	/**
	 * Gives the role the next id and this world, then stores it. The lock covers both the read and
	 * the increment of roleid, so two callers cannot get the same id.
	 */
	public void bornth(Role role) {
		synchronized (rolesMap) {
			role.setId(roleid);
			role.setWorld(this);
			rolesMap.put(roleid++, role);
		}
	}

	@Override
	public Role findRole(Integer id) {
		synchronized (rolesMap) {
			return rolesMap.get(id);
		}

	}

	/**
	 * Walks the player to the role with id mubiao, then runs the script for Singleton.scriptNpc.
	 * The walk starts from an action on selectRole, so it begins during that actor's update. The
	 * id must be registered; otherwise role is null and role.getId() fails when the action runs.
	 */
	public void autoWalk(final Integer mubiao) {
		final Role role = findRole(mubiao);
		selectRole.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				// The "zd" image marks an auto-walk; arrival removes it, and so does any
				// background touchDown that gets through.
				final Image imgAuto = new Image(LoadPubAssets.atlas_public.findRegion("365"));
				imgAuto.setName("zd");
				imgAuto.setPosition((gameStage.getWidth() - imgAuto.getWidth()) / 2, (gameStage.getHeight() - imgAuto.getHeight()) / 2);
				gameStage.addActor(imgAuto);
				selectRole.setMubiao(role.getId());
				selectRole.walkTo(role.getX(), role.getY(), 0, new Runnable() {
					@Override
					public void run() {
						if (gameStage.getRoot().findActor("zd") != null) {
							gameStage.getRoot().findActor("zd").remove();
						}
						talkPanel.runScript(Singleton.getIntance().scriptNpc, gameStage);
					}
				});
			}
		}));
	}

	/**
	 * Handles "chat" requests mapped by the annotations; a message whose sender matches this
	 * user's nickname is skipped.
	 */
	@Request("chat")
	public void chat(@Param("user_name") String name, @Param("content") String content) {
		if (!name.equals(Singleton.getIntance().getUserData().user_nickname))
			chatDivision.addMessage(name, content);
	}

	/**
	 * Takes a mission state flag and reads the loaded mission from talkPanel.mLoad. It writes to
	 * the task panel labels, so the panel must have been built, which needs user_mission_id below
	 * 96 at build.
	 */
	@Override
	public void update(int flag) {
		String statusString;
		// Flag 0: the finish tip leaves handin, the labels and layout refresh, and the accept tip
		// goes to the startNpc role. Any pending upLevel is passed to the bar and then cleared to
		// 0, so it applies only once.
		if (flag == 0) {
			statusString = "(可接)";
			// 当前需要移动到的NPC编号
			handin.removeActor(imgFinish);
			lNowMission.setText(talkPanel.mLoad.mName + statusString);
			lMissionGoal.setText(talkPanel.mLoad.goal);
			content.pack();
			missGroup.pack();
			int currMoveNpc = Integer.parseInt(String.valueOf(talkPanel.mLoad.startNpc).substring(2, 3));
			acceptable = findRole(currMoveNpc);
			acceptable.addTip(imgAcceptable);
			int lev = Singleton.getIntance().getUserData().getLevel();
			float totalexp = 100f * (lev - 1) * (lev - 1) + (lev + 1) * 100;
			progress.setLevel(Singleton.getIntance().upLevel);
			Singleton.getIntance().upLevel = 0;

			if (Singleton.getIntance().getUserData().getLevel() == 1) {
				progress.processTo((int) (Singleton.getIntance().getUserData().getUser_exp() / totalexp * 100));
			} else {
				progress.processTo((int) (((Singleton.getIntance().getUserData().getUser_exp() - ExpandFightOver.exp[Singleton.getIntance().getUserData().getLevel() - 2]) / totalexp) * 100));
			}
			playerHeadUI.update();
		} else if (flag == 1) {// 完成接任务刷新到已接
			statusString = "(已接)";
			System.out.println(talkPanel.mLoad.mName);
			lNowMission.setText(talkPanel.mLoad.mName + statusString);
			lMissionGoal.setText(talkPanel.mLoad.goal);
			acceptable.removeActor(imgAcceptable);
		} else if (flag == 96) {
			// Flag 96 blanks all three labels and removes the finish tip.
			lNowMission.setText("");
			lMissionGoal.setText("");
			lMissionList.setText("");
			handin.removeActor(imgFinish);

		} else {
			// Any other flag moves the finish tip onto the finalNpc role, whose id is read from
			// the key's third digit.
			statusString = "(已完成)";
			lNowMission.setText(talkPanel.mLoad.mName + statusString);
			lMissionGoal.setText(talkPanel.mLoad.goal);

			// 当前需要移动到的NPC编号
			int currMoveNpc = Integer.parseInt(String.valueOf(talkPanel.mLoad.finalNpc).substring(2, 3));
			handin = findRole(currMoveNpc);
			handin.addTip(imgFinish);

		}
	}

	/**
	 * Returns the background group to callers of getObject.
	 */
	@Override
	public Object getObject() {
		return homeBackgroud;
	}

	/**
	 * Flies a new button into place. Options 1 to 6 go to manage with regions option + 84 and
	 * option + 134; option 4 gives 88 and 138, matching loadManage. Option 7 reveals the hidden
	 * rank button in maps. Options above 7 go to fight with option + 72 and option + 119. Zero and
	 * below do nothing.
	 */
	@Override
	public void appear(int option) {
		if (option > 0 && option < 7) {
			// The real group is inserted hidden and shown only when the flying copy lands.
			final Group group = getVeticalGroup(option, option + 84, option + 134);
			group.setVisible(false);
			((TextImageButton) group.getChildren().get(0)).setEffect(true);
			final TextImageButton copy = new TextImageButton(LoadHomeAssets.atlas_home.findRegion(option + 84 + ""), LoadPubAssets.skin);
			copy.setIconZIndex(-1);
			final Image image = new Image(LoadPubAssets.atlas_public.findRegion("373"));
			image.setOrigin(image.getWidth() / 2, image.getHeight());
			image.setPosition((gameStage.getWidth() - image.getWidth()) / 2, (gameStage.getHeight() - image.getHeight()) / 2 + 100);
			gameStage.addActor(image);
			copy.setPosition((gameStage.getWidth() - copy.getWidth()) / 2, 300);
			copy.getColor().a = 0;
			// The copy fades in while rising from y 300 to the center over 1 s, then waits 1 s.
			// Next it inserts the group at index 2 and sends the banner off. It then flies for 1 s
			// to the row's right end at y 45, after which it is removed and the group shown.
			copy.addAction(
					Actions.sequence(Actions.parallel(Actions.moveTo((gameStage.getWidth() - copy.getWidth()) / 2, (gameStage.getHeight() - copy.getHeight()) / 2, 1, Interpolation.circleOut), Actions.alpha(1, 1)),
							Actions.delay(1), Actions.run(new Runnable() {
								@Override
								public void run() {
									manage.add(group, 2);
									image.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sineOut),
											Actions.parallel(Actions.moveTo(image.getX(), image.getY() + 20, 0.8f), Actions.alpha(0, 0.8f)), Actions.run(new Runnable() {
												@Override
												public void run() {
													image.remove();
												}
											})));
								}
							}), Actions.moveTo(manage.getX() + manage.getWidth() - copy.getWidth(), 45, 1, Interpolation.circleOut), Actions.run(new Runnable() {
								@Override
								public void run() {
									copy.remove();
									group.setVisible(true);
								}
							})

			));
			// The banner starts transparent and slides 20 px down while fading in over 0.8 s;
			// later it slides back up, fades out and removes itself.
			image.getColor().a = 0;
			image.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut), Actions.parallel(Actions.moveTo(image.getX(), image.getY() - 20, 0.8f), Actions.alpha(1, 0.8f))));
			gameStage.addActor(copy);

		} else if (option == 7) {
			// Option 7 flies only a copy to the top-right of maps; the real rank button already
			// exists there and is made visible when the copy lands.
			final TextImageButton copy = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("92"), LoadPubAssets.skin, "gamemenu");
			copy.setIconZIndex(-1);
			final Image image = new Image(LoadPubAssets.atlas_public.findRegion("373"));
			image.setOrigin(image.getWidth() / 2, image.getHeight());
			image.setPosition((gameStage.getWidth() - image.getWidth()) / 2, (gameStage.getHeight() - image.getHeight()) / 2 + 100);
			copy.setPosition((gameStage.getWidth() - copy.getWidth()) / 2, 300);
			copy.getColor().a = 0;
			copy.addAction(
					Actions.sequence(Actions.parallel(Actions.moveTo((gameStage.getWidth() - copy.getWidth()) / 2, (gameStage.getHeight() - copy.getHeight()) / 2, 1, Interpolation.circleOut), Actions.alpha(1, 1)),
							Actions.delay(1), Actions.run(new Runnable() {
								@Override
								public void run() {
									image.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sineOut),
											Actions.parallel(Actions.moveTo(image.getX(), image.getY() + 20, 0.8f), Actions.alpha(0, 0.8f)), Actions.run(new Runnable() {
												@Override
												public void run() {
													image.remove();
												}
											})));
								}
							}), Actions
									.moveTo(gameStage.getWidth() - maps.findActor("7").getWidth(), gameStage.getHeight() - maps.getHeight(), 1,
											Interpolation.circleOut),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									copy.remove();
									maps.findActor("7").setVisible(true);
								}
							})

			));
			image.getColor().a = 0;
			image.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut), Actions.parallel(Actions.moveTo(image.getX(), image.getY() - 20, 0.8f), Actions.alpha(1, 0.8f))));
			gameStage.addActor(image);
			gameStage.addActor(copy);
		} else if (option > 7) {
			// Same flight as options 1 to 6, but into the fight row, landing at its right end
			// against the top edge.
			final Group group = getVeticalGroup(option, option + 72, option + 119);
			group.setVisible(false);
			((TextImageButton) group.getChildren().get(0)).setEffect(true);
			final TextImageButton copy = new TextImageButton(LoadHomeAssets.atlas_home.findRegion(option + 72 + ""), LoadPubAssets.skin);
			copy.setIconZIndex(-1);
			final Image image = new Image(LoadPubAssets.atlas_public.findRegion("373"));
			image.setOrigin(image.getWidth() / 2, image.getHeight());
			image.setPosition((gameStage.getWidth() - image.getWidth()) / 2, (gameStage.getHeight() - image.getHeight()) / 2 + 100);
			copy.setPosition((gameStage.getWidth() - copy.getWidth()) / 2, 300);
			copy.getColor().a = 0;
			copy.addAction(
					Actions.sequence(Actions.parallel(Actions.moveTo((gameStage.getWidth() - copy.getWidth()) / 2, (gameStage.getHeight() - copy.getHeight()) / 2, 1, Interpolation.circleOut), Actions.alpha(1, 1)),
							Actions.delay(1), Actions.run(new Runnable() {
								@Override
								public void run() {
									// Inserted at index 2 of fight, as manage does above.
									fight.add(group, 2);
									image.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sineOut),
											Actions.parallel(Actions.moveTo(image.getX(), image.getY() + 20, 0.8f), Actions.alpha(0, 0.8f)), Actions.run(new Runnable() {
												@Override
												public void run() {
													image.remove();
												}
											})));
								}
							}), Actions.moveTo(fight.getX() + fight.getWidth() - copy.getWidth(), gameStage.getHeight() - copy.getHeight(), 1, Interpolation.circleOut), Actions.run(new Runnable() {
								@Override
								public void run() {
									copy.remove();
									group.setVisible(true);
								}
							})

			));
			image.getColor().a = 0;
			image.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut), Actions.parallel(Actions.moveTo(image.getX(), image.getY() - 20, 0.8f), Actions.alpha(1, 0.8f))));
			gameStage.addActor(image);
			gameStage.addActor(copy);
		}

	}

	/**
	 * Stacks a button over its label image. The button is named with name so menuClickListener can
	 * dispatch on it, its effect starts off, and its y is set to the label's height.
	 */
	public Group getVeticalGroup(int name, int buttonName, int labelName) {
		VerticalGroup group = new VerticalGroup();
		group.setMargin(0);
		System.out.println("---" + buttonName + " " + labelName);
		TextImageButton button = new TextImageButton(LoadHomeAssets.atlas_home.findRegion(buttonName + ""), LoadPubAssets.skin);
		button.setEffect(false);
		button.setName(String.valueOf(name));
		button.addListener(menuClickListener);// 添加点击事件
		Image manageimage = new Image(LoadHomeAssets.atlas_home.findRegion(labelName + ""));

		button.setIconZIndex(-1);
		group.addActor(button);
		button.setY(manageimage.getHeight());
		group.addActor(manageimage);

		return group;
	}

	/**
	 * Shows the icon for equipId with a banner, then shrinks it to half size on its way to the
	 * manage row and turns on the effect of button "1". Buttons "0" and "1" must exist, which
	 * loadManage gives once manageCount is at least 3.
	 */
	@Override
	public void addEquip(final int equipId) {
		final Image equipIcon = new Image(LoadPubAssets.atlas_public.findRegion(equipId + ""));

		equipIcon.setOrigin(equipIcon.getWidth() / 2, equipIcon.getHeight() / 2);
		final Image image = new Image(LoadHomeAssets.atlas_home.findRegion("410"));
		image.setOrigin(image.getWidth() / 2, image.getHeight());
		image.setPosition((gameStage.getWidth() - image.getWidth()) / 2, (gameStage.getHeight() - image.getHeight()) / 2 + 100);
		gameStage.addActor(image);

		equipIcon.setPosition((gameStage.getWidth() - equipIcon.getWidth()) / 2, 300);
		equipIcon.getColor().a = 0;
		// The target x is the row's right end minus the width of button "0", minus that width plus
		// 5 for each child beyond three. With 5 children and width 60 that is right - 60 - 65 × 2
		// = right - 190.
		equipIcon.addAction(Actions.sequence(Actions.parallel(Actions.moveTo((gameStage.getWidth() - equipIcon.getWidth()) / 2, (gameStage.getHeight() - equipIcon.getHeight()) / 2, 1, Interpolation.circleOut), Actions.alpha(1, 1)),
				Actions.delay(1), Actions.run(new Runnable() {
					@Override
					public void run() {
						image.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sineOut),
								Actions.parallel(Actions.moveTo(image.getX(), image.getY() + 20, 0.8f), Actions.alpha(0, 0.8f)), Actions.run(new Runnable() {
									@Override
									public void run() {
										image.remove();
									}
								})));
					}
				}), Actions.parallel(
						Actions.moveTo(manage.getX() + manage.getWidth() - manage.findActor(0 + "").getWidth() - (manage.findActor(0 + "").getWidth() + 5) * (manage.getChildren().size - 3), 45,
								1, Interpolation.circleOut),
						Actions.scaleTo(0.5f, 0.5f, 1, Interpolation.circleOut)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						equipIcon.remove();
						((TextImageButton) manage.findActor(1 + "")).setEffect(true);
					}
				})

		));
		image.getColor().a = 0;
		image.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut), Actions.parallel(Actions.moveTo(image.getX(), image.getY() - 20, 0.8f), Actions.alpha(1, 0.8f))));
		gameStage.addActor(equipIcon);
	}

	/**
	 * Refreshes the head UI each time the screen is shown.
	 */
	@Override
	public void show() {
		playerHeadUI.update();
	}

	/**
	 * Delegates to refresh.
	 */
	@Override
	public void reflashmain() {
		refresh();
	}

	/**
	 * Each HUD button's name is parsed as an int to choose the action, so every button given this
	 * listener needs a numeric name. The button's effect is turned off and the player stopped
	 * before any screen or dialog opens. Store (4) replaces this screen with change; the other
	 * screens are pushed on top.
	 */
	public ClickListener menuClickListener = new SingleClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Actor actor = event.getListenerActor();
			final int name = Integer.parseInt(actor.getName());
			if (actor instanceof TextImageButton)
				((TextImageButton) actor).setEffect(false);
			selectRole.stop();
			switch (name) {
			case 0:
				GameManager.getIntance().push(new PropertyScreen(), false);
				break;
			case 1:
				GameManager.getIntance().push(new EquimentScreen(), false);
				break;
			case 2:
				GameManager.getIntance().push(new XianfaScreen(), false);
				break;

			case 3:
				GameManager.getIntance().push(new FriendScreen(), false);
				break;
			case 4:
				GameManager.getIntance().change(new StoreScreen(), false);
				break;
			case 5: // 系统菜单
				HomeMenuScreen homeMenuScreen = new HomeMenuScreen();
				homeMenuScreen.show(gameStage);
				break;
			case 6:// 世界地图
				WorldMap worldMap = new WorldMap();
				worldMap.show(gameStage);
				break;
			case 7:
				GameManager.getIntance().push(new RankScreen(), false);
				break;
			case 8:
				GameManager.getIntance().push(new JingjichangScreen(), false);
				break;
			// The dialog gets a callback that removes the tapped button's group from the fight row
			// and refreshes the head UI.
			case 9: {
				ZhaoCaiDialog zhaoCaiDialog = new ZhaoCaiDialog(new Runnable() {
					@Override
					public void run() {
						fight.remove(actor.getParent());
						playerHeadUI.update();
					}
				});
				zhaoCaiDialog.show(gameStage);
			}

				break;
			// Offers a daily reward sized by hero level; level 3 reads row 2, column 2 of
			// ZhaoCaiDialog.ZhaoCai. Confirming re-checks getDaily2, where 0 only shows a toast.
			// Otherwise it applies setQian(0, -amount), sets daily2 to 0, sends cutmoney with the
			// negated amount and daily 2, and removes the button.
			case 10: {
				final HeroData heroData = Singleton.getIntance().heroDatas.get(0);
				final int level = heroData.getHero_lev();
				final MessageDialog messageDialog = MessageDialog.make("确定", null, "恭喜你获得" + ZhaoCaiDialog.ZhaoCai[level - 1][2] + "铜钱!");
				messageDialog.show(gameStage);
				messageDialog.setLeftClickListener(new SingleClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						if (Singleton.getIntance().getUserData().getDaily2() == 0) {
							GameManager.getIntance().getListener().showToast("抱歉,您今日的奖励已经领取过了");
							return;
						}
						JSONObject data = new JSONObject();
						try {
							data.put("money", -ZhaoCaiDialog.ZhaoCai[level - 1][2]);
							data.put("type", 0);
							Singleton.getIntance().getUserData().setQian(0, -ZhaoCaiDialog.ZhaoCai[level - 1][2]);
							GameManager.getIntance().getListener().showToast("您已成功领取" + ZhaoCaiDialog.ZhaoCai[level - 1][2] + "铜钱!");
							Singleton.getIntance().getUserData().setDaily2(0);
							GameManager.getIntance().send("cutmoney", data, false);
							GameManager.getIntance().send("daily", 2, false);
							fight.remove(actor.getParent());
							playerHeadUI.update();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
				break;
			case 11:
				// Opens a BossDialog built with 6.
				BossDialog bossDialog = new BossDialog(6);
				bossDialog.show(gameStage);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Shared by the NPC and background listeners. DISABLE blocks both. SELECT marks an NPC tap, so
	 * the background skips its walk. MOVE marks a background press that may become a walk.
	 */
	protected ClickState clickstate = ClickState.NONE;

	ClickListener npcClickListener = new SingleClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (clickstate == ClickState.DISABLE)
				return;
			clickstate = ClickState.SELECT;
			final NPC npc = (NPC) event.getListenerActor();
			// The index is the NPC's class name with the org.evdevel.xzxy.npc.N prefix removed, so
			// a class N3 gives 3; a name that doesn't reduce to digits throws
			// NumberFormatException.
			final int index = Integer.parseInt(npc.getClass().getName().replaceAll("org.evdevel.xzxy.npc.N", ""));
			System.out.println(index);

			selectRole.setMubiao(npc.getId());
			// The player walks to the NPC first, and everything else happens on arrival.
			selectRole.walkTo(npc.getX(), npc.getY(), 0, new Runnable() {
				@Override
				public void run() {
					int[] id;
					switch (index) {
					// If getUser_progress / 40 exceeds city - 1, the dungeon pair (city - 1) × 2
					// and that + 1 opens; city 2 with progress 85 gives 2 and 3. Otherwise dungeon
					// (progress - 1) / 20 + 3 opens, using 0 for progress 0. Progress 45 in city 2
					// gives 44 / 20 + 3 = 5.
					case 0:
						if (Singleton.getIntance().getUserData().getUser_progress() / 40 > Singleton.getIntance().city - 1) {
							id = new int[] { (Singleton.getIntance().city - 1) * 2, (Singleton.getIntance().city - 1) * 2 + 1 };
							ZhuxianFBScreen zhuxianFBScreen = new ZhuxianFBScreen(id[0], id[1]);
							zhuxianFBScreen.show(gameStage);
						} else {
							int i = Singleton.getIntance().getUserData().getUser_progress() != 0 ? Singleton.getIntance().getUserData().getUser_progress() - 1 : 0;
							ZhuxianFBScreen zhuxianFBScreen = new ZhuxianFBScreen(i / 20 + 3);
							zhuxianFBScreen.show(gameStage);
						}
						break;
					default:
						// Any other index runs that NPC's script through talkPanel.
						talkPanel.runScript(index, gameStage);
						break;
					}
				}
			});
		}
	};

	ClickListener backgroudClickListener = new SingleClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Returns true in every case, so touchUp still arrives. A press during DISABLE or
			// SELECT starts nothing; otherwise the state becomes MOVE and any auto-walk marker is
			// removed.
			if (clickstate == ClickState.DISABLE || clickstate == ClickState.SELECT)
				return true;
			clickstate = ClickState.MOVE;
			if (gameStage.getRoot().findActor("zd") != null) {
				gameStage.getRoot().findActor("zd").remove();
			}
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// Releases above y 250 are ignored and leave the state unchanged.
			if (y > 250) {
	
			} else {
				if (selectRole == null || clickstate == ClickState.DISABLE)
					return;
				// Only a release after a MOVE press walks; any other state, including SELECT from
				// an NPC tap, is just reset to NONE.
				if (clickstate != ClickState.MOVE) {
					clickstate = ClickState.NONE;
				} else {
					clickstate = ClickState.NONE;
					// Converts x from view to world by adding the camera's left edge: with the
					// camera at 1000 and w 800 the edge is 600, so a tap at 100 walks to 700. y is
					// used as is.
					x = x + (homeBackgroud.camera.position.x - homeBackgroud.w / 2);
					selectRole.walkTo(x, y, 0, null);
					// A walk to the background clears the player's target.
					selectRole.setMubiao(null);
	
					// The tap marker plays once at speed 120 and its callback removes it when it
					// ends; getOrderY returns its top edge.
					final ArcticAction dianji = new ArcticAction(ArcticAction.load("arc/dianji.arc"), LoadHomeAssets.atlas_dianji.findRegion("dianji")) {
						@Override
						public float getOrderY() {
							return this.getY() + this.getHeight();
						}
					};
					dianji.setPosition(x, y);
					homeBackgroud.addActor(dianji);
					dianji.setLoopCount(1);
					dianji.setSpeed(120);
					dianji.setCallback(new ArcticAction.ActionCallback() {
						@Override
						public boolean onActionEnd(ArcticAction src, int actionInddex) {
							src.remove();
							return true;
						}
					});
				}
			}
		}
	};

}
