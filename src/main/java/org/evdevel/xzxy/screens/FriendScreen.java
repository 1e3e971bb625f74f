/*
 * Builds a four-tab social screen: a friend list, a player search, a message list and a
 * nearby-player list, switched by a title bar on the left. content() builds each tab's division
 * once into itemmap and opens tab 0. changeTitleBarItem clears the right-hand area and calls
 * update, which adds that tab's division and calls loadTab to fetch its list through
 * GameManager.post and attach an adapter and a selection handler. Picking a player sets the shared
 * data field and that tab's entry in picks, shows the portrait, fetches the player's equipment
 * into six slots and computes a power value through HeroData. The buttons all act on data: send
 * message opens a dialog, PK loads the friend's heroes and switches to PKScreen, and add or delete
 * friend post on a worker thread and update friendList.
 */
package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.xzxy.actor.FloatingBox;
import com.evdevel.xzxy.actor.GoodsDiv;
import com.evdevel.xzxy.adapter.FriendAdapter;
import com.evdevel.xzxy.adapter.MsgAdapter;
import com.evdevel.xzxy.exp.CutTili;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.dialog.MessageDialog;
import org.evdevel.xzxy.dialog.SendMsgDialog;
import org.evdevel.xzxy.fights.PKScreen;
import org.evdevel.xzxy.utils.Singleton;

public class FriendScreen extends UIScreen implements TitleBar.TitleBarListener, MsgAdapter.Reflashlist {
	private FloatingBox aBox;
	/**
	 * Tab number to its division, filled once in content(): 0 friends, 1 search, 2 messages, 3
	 * nearby. update() looks the division up here on each tab switch.
	 */
	private Map<Integer, Division> itemmap = new HashMap<Integer, Division>();
	/**
	 * rightDiv holds only the division of the shown tab, because changeTitleBarItem clears it
	 * before update adds the next one.
	 */
	private Division center, rightDiv;
	private TextButton PK;
	private Image friendImage, nearImage;
	/**
	 * Tab number of the shown tab. It starts at 0 to match the update(0) in content(), and later
	 * comes from the tapped title item's name.
	 */
	private int index = 0;

	/**
	 * The entry selected in the shown tab's list. The send, PK, delete and add buttons all act on
	 * it and do nothing while it is null. picks keeps each tab's own selection, by tab number.
	 */
	JSONObject data;
	/**
	 * One slot per title item, so a tab's last pick survives switching away and back. Only the
	 * list handlers of tabs 0, 1 and 3 write here, and the delete handler resets slot 0.
	 */
	private JSONObject[] picks = new JSONObject[4];
	/**
	 * Equipment objects of the player picked last. Each pick either clears it or replaces it with
	 * the list from getAllListsByid.
	 */
	private List<JSONObject> equipList = new ArrayList<JSONObject>();

	private TextImageButton search, sendMsg, addfriend, delfriend;
	private EditView name;
	/**
	 * Six slots per player-list division, appended in build order: the friend list's are 0–5 and
	 * the nearby list's 6–11, so slot k of list n is n * 6 + k.
	 */
	private List<GoodsDiv> equipItems = new ArrayList<GoodsDiv>();
	/**
	 * Filled in setPlayerList call order, so the friend list is at 0 and the nearby list at 1,
	 * matching nowdex.
	 */
	private List<ListView> listViews = new ArrayList<ListView>();

	private ListView msgListView, searchListView;

	private List<JSONObject> friendList, nearList, searchList;
	private List<JSONObject> msgList;
	/**
	 * Four labels per player list, in the order name, level, prestige, power: the friend list's
	 * are 0–3 and the nearby list's 4–7.
	 */
	List<Label> labelLists = new ArrayList<Label>();
	/**
	 * Atlas regions of the six empty slot backgrounds, one per slot position. The first three go
	 * in the left column and the rest in the right column.
	 */
	String[] itemRegions = { "199", "200", "203", "202", "201", "204" };
	/**
	 * 0 when the friend list was loaded last and 1 for the nearby list. The selection handler
	 * reads this field when the click happens, not when the handler was made.
	 */
	private int nowdex;

	@Override
	public TextureRegion setTitleTexture() {
		return LoadHomeAssets.atlas_home.findRegion("40");
	}

	@Override
	public void content() {
		Division layout = new Division();
		layout.setSize(938, 450);
		rightDiv = new Division();
		rightDiv.setSize(800, 440);
		// 左侧标题
		TitleBar titleBar = new TitleBar(true);
		// One title item for each of tabs 0–3, using atlas regions 22 to 25.
		for (int i = 0; i < 4; i++) {
			TitleBarItem item = new TitleBarItem(LoadHomeAssets.atlas_home.findRegion(String.valueOf(i + 22)), LoadPubAssets.skin);
			titleBar.addTitleBarItem(item, true, 0);
		}
		titleBar.setTitleBarListener(this);

		itemmap.put(0, setPlayerList(true));
		itemmap.put(1, setSearchFriend());
		itemmap.put(2, setEmail());
		// This must run after setPlayerList(true). nearImage is only created on the friend-list
		// call, and this call then sets its drawable.
		itemmap.put(3, setPlayerList(false));

		// 给左侧标题布置位置
		layout.add(titleBar).padLeft(10).padBottom(100);
		// padLeft(-2) pulls the content under the title bar, and the z-indexes below keep the
		// title bar drawn on top of it.
		layout.add(rightDiv,true).padBottom(10).padLeft(-2);
		titleBar.setZIndex(99);
		rightDiv.setZIndex(0);
		this.panel.addActor(layout);

		// One floating box is shared by every equipment slot. It sits on the stage, not the panel,
		// so it can be placed in stage coordinates over any slot.
		aBox = new FloatingBox(50, 50);
		aBox.setVisible(false);
		gameStage.addActor(aBox);
		// Any first-pointer touch hides the box. A slot's click fires on release, after this
		// touch-down, so tapping a slot still ends with the box shown for it.
		gameStage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if (pointer == 0 && aBox.isVisible()) {
					aBox.hidden();
				}
				return super.touchDown(event, x, y, pointer, button);
			}

		});
		// rightDiv is still empty here, so this only adds the friend division and fetches the
		// friend list.
		update(0); // 强制更新
	}

	/**
	 * Expects rightDiv to be empty. Without the clear in changeTitleBarItem, the divisions of
	 * successive tabs would pile up in it.
	 */
	public void update(int index) {
		Division division = itemmap.get(index);
		rightDiv.add(division,true);
		// Each of the four tab numbers goes straight to loadTab with the same number, and any
		// other number loads nothing.
		switch (index) {
		case 0:
			loadTab(0);
			break;
		case 1:
			loadTab(1);
			break;
		case 2:
			loadTab(2);
			break;
		case 3:
			loadTab(3);
			break;

		default:
			break;
		}
	}

	/** 列表 */
	public Division setPlayerList(final boolean isFriendList) {
		// Builds a list with its buttons on the left and an info panel on the right: four labels,
		// a portrait and six equipment slots. The flag picks the PK and delete buttons for
		// friends, or the add button for nearby players.
		Division friendlistDivision = new Division();
		// 左侧
		Division leftDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
		leftDivision.setSize(390, 440);

		// 右侧
		Division rightDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
		VerticalGroup group = new VerticalGroup(); // 为了布置
		group.setGravity(VerticalGroup.CENTER);
		group.setMargin(30);

		ListView listView = new ListView(370, 300, 0);
		listView.setSelect(true);

		group.addActor(listView);
		listViews.add(listView);

		HorizontalGroup buttomGroup = new HorizontalGroup(); // 添加底部按钮
		// sendMsg, addfriend and delfriend are reassigned by each builder. The fields end up
		// holding the last button made, but each button keeps its own listener.
		sendMsg = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("05"), LoadPubAssets.skin, "red");

		buttomGroup.addActor(sendMsg);
		sendMsg.addListener(new SingleClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (data != null) {
					final SendMsgDialog sendMsgDialog = new SendMsgDialog();
					// The dialog gets the selection at click time. The send below reads data again
					// when its own left button is clicked.
					sendMsgDialog.init(data);
					sendMsgDialog.setLeftClickListener(new SingleClickListener() {

						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							try {

								// Sends to the picked player's user_id, signed with the current
								// user's nickname.
								sendMsgDialog.sendtoMsg((Integer) data.get("user_id"), Singleton.getIntance().getUserData().user_nickname);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					sendMsgDialog.show(gameStage);
				}

			}
		});
		if (isFriendList) {
			PK = new TextButton("PK", LoadPubAssets.skin);
			buttomGroup.addActor(PK);

			PK.addListener(new SingleClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Runs on a thread from GameManager, so the post and the hero parsing happen
					// off the click handler. Nothing happens unless something is picked and
					// CutTili.cuttili() returns true.
					GameManager.getIntance().startThread(new Runnable() {

						public void run() {
							try {
								if (data != null) {
									if (CutTili.cuttili()) {

									JSONObject reply = (JSONObject) GameManager.getIntance().post("getFriendHeros",data.getInt("user_id"));
							
									// Each entry of "heros" becomes one HeroData. Its fields are
									// copied from the JSON, then setRoleData, setEquipData,
									// setSkillData and setZhanli run in that order.
									final JSONArray array=reply.getJSONArray("heros");
									Singleton singleton=Singleton.getIntance();
									List<HeroData> heroDatas=new ArrayList<HeroData>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject obj=array.getJSONObject(i);
										HeroData heroData=new HeroData();
										heroData.setHero_id(obj.getInt("hero_id"));//接收英雄的id
										heroData.setUser_id(obj.getInt("user_id"));//接收英雄用户id
										heroData.setHero_role(obj.getInt("hero_role"));
										heroData.setHero_class(obj.getString("hero_class"));
										heroData.setHero_foster(obj.getString("hero_foster"));
										heroData.setHero_lev(obj.getInt("hero_lev"));
										heroData.setHero_exp(obj.getInt("hero_exp"));
										heroData.setIsteam(obj.getInt("isteam"));
										heroData.setIsleade(obj.getInt("isleade"));
										heroData.setPos(obj.getInt("pos"));
										//获取英雄装备
										JSONArray equips=obj.getJSONArray("equips");
										Map<Integer, JSONObject> equipMap=new HashMap<Integer, JSONObject>();
										for (int j = 0; j < equips.length(); j++) {
											JSONObject src=equips.getJSONObject(j);
											int id=src.getInt("goods_id");
											int lev=src.getInt("goods_lev");
											// A copy of the shared table's item carries the friend's
											// "lev". The map below is keyed by type, so a later
											// piece of the same type replaces an earlier one.
											JSONObject equip=new JSONObject(singleton.equips.equipMap.get(id).toString());
											equip.put("lev", lev);
											equipMap.put(equip.getInt("type"), equip);
										}
										JSONArray skills=obj.getJSONArray("skills");
										heroData.setRoleData();
										heroData.setEquipData(equipMap);
										heroData.setSkillData(skills);
										heroData.setZhanli();
										heroDatas.add(heroData);
									}
									// The friend's user_id goes to PKScreen together with the
									// built heroes. The return leaves run() right after the screen
									// change.
									GameManager.getIntance().change(new PKScreen(heroDatas,0,data.getInt("user_id")), LoadType.DISS_LOAD, 2, true);
									return;			
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

				}
			});
			
			delfriend = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("06"), LoadPubAssets.skin, "red");
			buttomGroup.addActor(delfriend);
			
			delfriend.addListener(new SingleClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (data != null) {
						// The delete only starts after the user confirms with the left button of
						// this dialog.
						final MessageDialog messageDialog = MessageDialog.make("确定", "返回", "您确认要删除好友?");
						messageDialog.setLeftClickListener(new SingleClickListener() {
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								// The friend picked at the tap: the reply may come after a switch
								// of tabs.
								final JSONObject friend = data;
								new Thread() {
									public void run() {

										JSONArray array = null;
										try {
											array = (JSONArray) GameManager.getIntance().post("delfriend", friend.getInt("user_id"));
										} catch (JSONException e) {
											e.printStackTrace();
										}
										// Any non-null reply counts as success, and the selection
										// is reset afterwards, on the render thread.
										if (array != null) {
											GameManager.getIntance().getListener().showToast("已成功删除该好友");
											Gdx.app.postRunnable(new Runnable() {
												public void run() {
													// The position comes from friendList, the list
													// loadTab(0) gave to the friend adapter, so it must
													// match the adapter's order.
													listViews.get(0).getAdapter().removeItem(friendList.indexOf(friend));
													// With both player lists built, equipItems holds 12
													// slots, so size()/2 is 6: the friend list's slots
													// 0–5 and its labels 0–3 are cleared.
													for (int i = 0; i < equipItems.size() / 2; i++) {
														equipItems.get(i).setEquipment(null);
													}
													// Puts back the same placeholder texts the labels
													// were created with.
													labelLists.get(0).setText("姓名");
													labelLists.get(1).setText("等级");
													labelLists.get(2).setText("声望");
													labelLists.get(3).setText("战力");
													picks[0] = null;
													// This restores the shown tab's pick: if the friend
													// tab is still shown, data becomes null, and if the
													// user switched to tab 3 meanwhile, that tab's pick
													// stays in place.
													data = picks[index];
												}
											});
										} else {
											GameManager.getIntance().getListener().showToast("删除失败");
										}
									};
								}.start();

							}
						});
						messageDialog.show(gameStage);
					}

				}
			});

		}
		else{
			addfriend = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("347"), LoadPubAssets.skin, "red");
			buttomGroup.addActor(addfriend);

			addfriend.addListener(new SingleClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The post runs on a new thread, and the selection is read there rather than
					// at the tap.
					new Thread() {
						@Override
						public void run() {

							if (data != null) {
								try {

									JSONArray array = (JSONArray) GameManager.getIntance().post("addfriend",Integer.parseInt(data.getString("user_id")));
									if (array.length() > 0) {
										GameManager.getIntance().getListener().showToast("已成功添加对方为好友");
										// The new friend is appended to the cached friendList. The
										// friend tab shows it the next time it loads, because
										// loadTab(0) builds a new adapter from that list.
										friendList.add(array.getJSONObject(0));
									} else {
										GameManager.getIntance().getListener().showToast("添加失败");
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}.start();
				}
			});

		}
		group.addActor(buttomGroup);
		leftDivision.add(group);

		rightDivision.setSize(400, 440);

		friendlistDivision.add(leftDivision, true).padTop(10);
		friendlistDivision.add(rightDivision, true).padLeft(10).padTop(10);

		// 右侧
		VerticalGroup groupinfo = new VerticalGroup();
		// Two rows of two labels each. All four are appended to labelLists in the order loadTab
		// expects.
		Division line = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("54fan"), 0, 0, 0, 35));
		line.setHeight(35);
		Label nickname = new Label("姓名", LoadPubAssets.skin);
		Label level = new Label("等级", LoadPubAssets.skin);
		line.add(nickname).expand().prefWidth(120);
		line.add(level).expand().prefWidth(120);
		labelLists.add(nickname);
		labelLists.add(level);
		groupinfo.addActor(line);

		Division shengwangLine = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("54fan"), 0, 0, 0, 35));
		Label shengwang = new Label("声望", LoadPubAssets.skin);
		Label zhanli = new Label("战力", LoadPubAssets.skin);
		shengwangLine.add(shengwang).expand().prefWidth(120);
		shengwangLine.add(zhanli).expand().prefWidth(120);
		groupinfo.addActor(shengwangLine);
		labelLists.add(shengwang);
		labelLists.add(zhanli);

		// 装备格子：左右各三个
		VerticalGroup left = new VerticalGroup();
		VerticalGroup right = new VerticalGroup();
		HorizontalGroup groupHorizontalGroup = new HorizontalGroup();
		// Slots 0–2 fill the left column and 3–5 the right column. The portrait sits between them.
		for (int i = 0; i < itemRegions.length; i++) {
			GoodsDiv goodsDiv = new GoodsDiv(LoadHomeAssets.atlas_home.findRegion("217"), LoadHomeAssets.atlas_home.findRegion(itemRegions[i]));

			if (i < 3)
				left.addActor(goodsDiv);
			else
				right.addActor(goodsDiv);
			equipItems.add(goodsDiv);
		}
		groupHorizontalGroup.addActor(left);
		Division center = new Division();
		center.setSize(150, 200);

		// Created only on the first call, so both builds set the same image object.
		if (friendImage == null)
			friendImage = new Image(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("1")));

		if (isFriendList)
			nearImage = new Image(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("1"))); 
		// When nothing is picked yet, both portraits get region 22. Otherwise the picked player's
		// role 1, 2 or 3 chooses region "1", "2" or "3".
		if(data != null){
			try {
				if (data.get("role").equals(1)) {
					nearImage.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("1")));
					friendImage.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("1")));
				} else if (data.get("role").equals(2)) {
					nearImage.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("2")));
					friendImage.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("2")));
				} else if (data.get("role").equals(3)) {
					nearImage.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("3")));
					friendImage.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("3")));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else{
			nearImage.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("22")));
			friendImage.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("22")));
		}

		// The friend list shows friendImage and the nearby list nearImage. The selection
		// handler updates the one of the list it was picked in.
		if(isFriendList)
			center.add(friendImage);
		else
			center.add(nearImage);
		groupHorizontalGroup.addActor(center);
		groupHorizontalGroup.addActor(right);
		groupinfo.addActor(groupHorizontalGroup);

		rightDivision.add(groupinfo);
		return friendlistDivision;
	}

	/** 搜索好友 */
	public Division setSearchFriend() {
		Division searchfriendDivision = new Division();
		// 左侧
		Division leftDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
		leftDivision.setSize(800, 440);

		VerticalGroup group = new VerticalGroup(); // 为了布置

		HorizontalGroup searchBar = new HorizontalGroup();
		name = new EditView("", LoadPubAssets.skin, GameManager.getIntance().keyBoardInterface);
		name.setWidth(650);
		searchBar.addActor(name);
		search = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("04"), LoadPubAssets.skin, "red");

		search.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				new Thread() {
					@Override
					public void run() {
						String nicknameString = name.getText(); // 获取到的姓名

						// Posts the typed text as is; an empty field is sent too.
						final JSONArray array = (JSONArray) GameManager.getIntance().post("search",nicknameString);

						// A new list replaces the old results rather than clearing them.
						// loadTab(1) then reads the field.
						searchList = new ArrayList<JSONObject>();
						for (int i = 0; i < array.length(); i++) {
							try {
								searchList.add(array.getJSONObject(i));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// searchListView is rebuilt from searchList on the render thread; the search
						// division already shows.
						Gdx.app.postRunnable(new Runnable() {
							public void run() {
								loadTab(1); // 更新列表
							}
						});
					};
				}.start();
			}
		});

		searchBar.addActor(search);

		group.addActor(searchBar);

		HorizontalGroup listRow = new HorizontalGroup();
		listRow.setGravity(HorizontalGroup.LEFT | HorizontalGroup.TOP);
		listRow.setHeight(300);
		listRow.setGravity(HorizontalGroup.LEFT);
		listRow.setOffx(10);

		// Unlike the player lists, this list is not in listViews. loadTab(1) reaches it through
		// this field.
		searchListView = new ListView(370, 300, 0);
		searchListView.setSelect(true);
		listRow.addActor(searchListView);

		listRow.setWidth(700);
		group.addActor(listRow);

		HorizontalGroup buttonRow = new HorizontalGroup();
		buttonRow.setGravity(HorizontalGroup.CENTER | HorizontalGroup.RIGHT);

		sendMsg = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("05"), LoadPubAssets.skin, "red");
		sendMsg.addListener(new SingleClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (data != null) {
					final SendMsgDialog sendMsgDialog = new SendMsgDialog();
					sendMsgDialog.init(data);
					sendMsgDialog.setLeftClickListener(new SingleClickListener() {

						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							try {

								// Same send as on the player lists, with the nickname read through
								// its getter.
								sendMsgDialog.sendtoMsg((Integer) data.get("user_id"), Singleton.getIntance().getUserData().getUser_nickname());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					sendMsgDialog.show(gameStage);
				}

			}
		});
		buttonRow.addActor(sendMsg);
		addfriend = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("347"), LoadPubAssets.skin, "red");

		addfriend.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				new Thread() {
					@Override
					public void run() {

						if (data != null) {
							try {

								// As on the nearby tab, this posts on its own thread. user_id is
								// read as a string and parsed, so a non-numeric value only prints a
								// NumberFormatException.
								JSONArray array = (JSONArray) GameManager.getIntance().post("addfriend", Integer.parseInt(data.getString("user_id")));
								if (array.length() > 0) {
									GameManager.getIntance().getListener().showToast("已成功添加对方为好友");
									friendList.add(array.getJSONObject(0));
								} else {
									GameManager.getIntance().getListener().showToast("添加失败");
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}.start();
			}
		});
		buttonRow.addActor(addfriend);

		buttonRow.setWidth(780);
		group.addActor(buttonRow);

		leftDivision.add(group);
		searchfriendDivision.add(leftDivision, true);
		return searchfriendDivision;
	}

	/** 邮件 */
	public Division setEmail() {

		Division emailDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
		emailDivision.setSize(800, 430);

		msgListView = new ListView(780, 420, 5);
		msgListView.setSelect(true);

		emailDivision.add(msgListView);

		return emailDivision;
	}

	public String setZhanli() {
		return "";
	}

	/**
	 * Fetches the tab's list on the calling thread the first time and caches it in its field, so
	 * later switches reuse it. It then builds a new adapter and, for the list tabs, a new
	 * selection handler.
	 */
	public void loadTab(int dex) {
		try {
			List<JSONObject> list = null;
			if (dex == 0) { // 好友
				if (friendList == null) {
					friendList = new ArrayList<JSONObject>();
					// Inside this branch dex is 0, so the request is always "getfriend"; the same
					// test below always gives "getnear".
					JSONArray array = ((JSONArray) GameManager.getIntance().post(dex == 0 ? "getfriend" : "getnear", 0));

					for (int i = 0; i < array.length(); i++) {
						friendList.add(array.getJSONObject(i));

					}
				}
				list = friendList;
			}
			if (dex == 3) { // 附近
				if (nearList == null) {
					nearList = new ArrayList<JSONObject>();
					JSONArray array = ((JSONArray) GameManager.getIntance().post(dex == 0 ? "getfriend" : "getnear", 0));
					for (int i = 0; i < array.length(); i++) {
						nearList.add(array.getJSONObject(i));

					}
				}
				list = nearList;
			}

			if (dex == 2) {
				if (msgList == null) {
					msgList = new ArrayList<JSONObject>();
					final JSONArray array = ((JSONArray) GameManager.getIntance().post("getmessage", 0));// 获取消息
					for (int i = 0; i < array.length(); i++) {
						msgList.add(array.getJSONObject(i));

					}
				}
			}

			// Both player tabs share this code. nowdex picks their ListView, labels and slots, so
			// the friend list uses offset 0 and the nearby list offset 1.
			if (dex == 0 || dex == 3) {
				final FriendAdapter adapter = new FriendAdapter();
				adapter.setItems(list);
				nowdex = 0;
				if (dex == 3) {
					nowdex = 1;
				}
				listViews.get(nowdex).setAdapter(adapter);

				listViews.get(nowdex).setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
					@Override
					public void click(int index) {
						try {
							// The parameter shadows the field, so FriendScreen.this.index names
							// the shown tab. The pick is stored both as the current selection and
							// as that tab's entry.
							picks[FriendScreen.this.index] = data = adapter.getItem(index);
							if (data != null) { // 设置图片
								try {
									int role = data.getInt("role");
									System.out.println("role" + role);
									// Only the portrait of the list being picked in changes.
									Image image = nowdex == 0 ? friendImage : nearImage;
									if (role == 1) {
										image.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("1")));
									} else if (role == 2) {
										image.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("2")));
									} else {
										image.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("3")));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							// Keyed by position in equipList, not by type. Two pieces of the same
							// type both count towards power, though the second overwrites the
							// first in its slot.
							Map<Integer, JSONObject> equips = new HashMap<Integer, JSONObject>();
							// For example, on the nearby list nowdex is 1, so the name goes to
							// label 4 and the level to label 5.
							labelLists.get(nowdex * 4 + 0).setText(data.getString("nickname"));
							labelLists.get(nowdex * 4 + 1).setText("Lv:" + data.getString("dj"));


							int id = (Integer) data.get("user_id");
							// The equipment request is made inside the click handler, and its
							// reply is read straight away. Only each entry's goods_id is kept.
							JSONArray array = (JSONArray) GameManager.getIntance().post("getequip", id);
							int[] ids = new int[array.length()];
							for (int i = 0; i < array.length(); i++) {
								JSONObject body = array.getJSONObject(i);
								ids[i] = body.getInt("goods_id");
							}
							// equipList stays empty when the player has no equipment, so every
							// slot is emptied below.
							equipList.clear();
							if (ids.length > 0)
								equipList = Singleton.getIntance().equips.getAllListsByid(ids); // 获取装备列表

							System.out.println("equipList.size(" + equipList.size());
							
							int size;

							// The loop runs at least six times, but only indexes below
							// equipList.size() do anything. With 4 items, i = 4 and 5 are skipped;
							// with 8 items, all 8 are placed.
							if (equipList.size() > 6) {
								size = equipList.size();
							} else {
								size = 6;
							}
							// Every slot of this list is emptied first; each item then fills the
							// slot of its type.
							for (int i = 0; i < 6; i++) {
								// The slot is reset using its own position and made untouchable,
								// so slots the new player leaves empty show no box for the
								// previous player's items.
								equipItems.get(nowdex * 6 + i).setImage(i); // 全部置空
								equipItems.get(nowdex * 6 + i).setTouchable(Touchable.disabled);
							}
							for (int i = 0; i < size; i++) {
								GoodsDiv div = null;

								if (i < equipList.size()) {
									// Parses a fresh JSONObject from the text. The "lev" written
									// below then lands on this copy and not on the object held in
									// equipList.
									JSONObject equipment = new JSONObject(equipList.get(i).toString());
									int type = equipment.getInt("type");
									System.out.println("type"+type);
									// Types map to slots as follows: 1–3 to slot 2, 4 to 0, 5 to
									// 1, 6 to 4, 7 to 5 and 8 to 3. For example, a type 6 item on
									// the nearby list goes to equipItems index 6 + 4 = 10.
									switch (type) {
									case 1:
									case 2:
									case 3:
										equipItems.get(nowdex * 6 + 2).setEquipment(equipment);
										div = equipItems.get(nowdex * 6 + 2);
										equips.put(i, equipment);
										break;
									case 4:
										equipItems.get(nowdex * 6 + 0).setEquipment(equipment);
										div = equipItems.get(nowdex * 6 + 0);
										equips.put(i, equipment);
										break;
									case 5:
										equipItems.get(nowdex * 6 + 1).setEquipment(equipment);
										div = equipItems.get(nowdex * 6 + 1);
										equips.put(i, equipment);
										break;
									case 6:
										equipItems.get(nowdex * 6 + 4).setEquipment(equipment);
										div = equipItems.get(nowdex * 6 + 4);
										equips.put(i, equipment);
										break;
									case 7:
										equipItems.get(nowdex * 6 + 5).setEquipment(equipment);
										div = equipItems.get(nowdex * 6 + 5);
										equips.put(i, equipment);
										break;
									case 8:
										equipItems.get(nowdex * 6 + 3).setEquipment(equipment);
										div = equipItems.get(nowdex * 6 + 3);
										equips.put(i, equipment);
										break;
									}

									// 增加点击事件
									div.setTouchable(Touchable.enabled);
									// in place of the one an earlier pick added to this slot
									div.clearListeners();
									div.addListener(new SingleClickListener() {
										@Override
										public void clicked(InputEvent event, float x, float y) {
											super.clicked(event, x, y);
											// The listener actor is the slot it was added to,
											// which holds the equipment set above.
											GoodsDiv goodsDiv = (GoodsDiv) event.getListenerActor();
											aBox.setZIndex(99);
											aBox.show(goodsDiv.getEquipment());

											// (-width, -10) in the slot's own coordinates places
											// the box's corner one box-width to the left of the
											// slot and 10 down. It is turned into stage
											// coordinates because the box is a child of the stage.
											Vector2 vector2 = new Vector2(-aBox.getWidth(), -10);
											goodsDiv.localToStageCoordinates(vector2);
											aBox.setPosition(vector2.x, vector2.y);
										}
									});
								}
							}

							for (JSONObject equip : equips.values()) {
								// The same copies put in the slots and in equips get their min_lev
								// as "lev" before the power is computed from them.
								equip.put("lev", equip.get("min_lev"));
							}
							// The power is computed with the same setter order as the PK path,
							// using the player's code, foster and dj in place of a hero's fields.
							HeroData heroData = new HeroData();
							heroData.setHero_class(data.getString("code"));
							heroData.setHero_foster(data.getString("foster"));
							heroData.setHero_lev(data.getInt("dj"));
							heroData.setRoleData();
							heroData.setEquipData(equips);
							heroData.setZhanli();
							labelLists.get(nowdex * 4 + 2).setText("声望:" + data.getString("shengwang"));
							labelLists.get(nowdex * 4 + 3).setText("战力:" + heroData.getZhanli());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (dex == 2) {
				final MsgAdapter msgAdapter = new MsgAdapter();
				// The adapter calls back reflashlist on this screen to remove a message from the
				// list.
				msgAdapter.setReflashlist(this);
				msgAdapter.setItems(msgList);
				msgListView.setAdapter(msgAdapter);
			} else if (dex == 1) {
				// Until the first search, searchList is null and the search tab shows no list. A
				// pick here only sets the selection; there is no info panel to fill.
				if (searchList != null) {
					final FriendAdapter adapter = new FriendAdapter();
					adapter.setItems(searchList);
					searchListView.setAdapter(adapter);

					searchListView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
						@Override
						public void click(int index) {
							picks[FriendScreen.this.index] = data = adapter.getItem(index);
						}
					});
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		// Emptying rightDiv first lets update add only the new tab's division. Restoring data from
		// picks makes the buttons act on this tab's last pick, not on another tab's.
		rightDiv.clear();
		index = Integer.parseInt(actor.getName());
		data = picks[index];
		update(index);
	}

	/** 重新刷新邮件列表 */
	@Override
	public void reflashlist(int id) {
		// Removes only the first message whose "id" equals the given id, at its index in msgList.
		// When no message matches, nothing changes.
		for (JSONObject msg : msgList) {
			try {
				if (id == (Integer) msg.get("id")) {
					msgListView.getAdapter().removeItem(msgList.indexOf(msg));
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
