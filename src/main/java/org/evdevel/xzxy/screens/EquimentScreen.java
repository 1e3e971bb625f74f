/*
 * Shows the bag as a paged grid of three rows of five slots, with a left panel giving the selected
 * item's stats, and buttons to equip, use, reload ("zhengli") or discard it. getBag calls
 * Bag.getBag on a worker thread. getBagAfter then runs on the render thread: it expands the server
 * lists into goods_list, and setPage and setList fill the rows, 15 entries per page. Clicking a
 * slot makes it current_eqitem and fills the left panel through the static setneirong, which needs
 * content() to have built the static buttons and iconImage first. Equipping goes through
 * playerlist, setzhuangbei and addtoplayer. The Bag callbacks updateBagSuccess and useEquip empty
 * the selected slot by giving it server_id -1.
 */
package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.actor.Bag;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.xzxy.actor.EquipmentItem;
import com.evdevel.xzxy.actor.Playerlist;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.dialog.MessageDialog;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 背包装备界面
 * 
 */
public class EquimentScreen extends UIScreen implements Bag.BagInterface {

	/**
	 * Static so that the static setneirong can switch it on for usable goods (ids 1039 to 1042)
	 * and off for all others; it is assigned in content().
	 */
	private static TextImageButton btn_shiyong;
	private TextImageButton btn_zhengli;
	private TextImageButton btn_diuqi;
	/**
	 * Static for the same reason as btn_shiyong: setneirong shows it for equipment and hides it
	 * for usable goods.
	 */
	private static TextImageButton btn_zhuangbei;

	private static Label nameLabel = new Label("", LoadPubAssets.skin, "blue"); // 装备名字
	private static Label introLabel = new Label("", LoadPubAssets.skin, "khaki");
	/**
	 * Holds the stat label pairs that setneirong rebuilds on each selection; clearneirong empties
	 * it.
	 */
	static Division neirongDiv = new Division(); // 装备属性div
	private static Label tqjgLabel2 = new Label("200", LoadPubAssets.skin, "khaki");
	/**
	 * The slot whose item the equip, use and discard actions work on; it is null when no slot is
	 * selected, for instance after a page change onto empty slots or after an item leaves the
	 * slot.
	 */
	private EquipmentItem current_eqitem; // 当前选中装备
	private JSONObject current_eqjsonoJsonObject;
	private Playerlist playerlist;
	private Label tqcoinLabel2 = new Label("8888", LoadPubAssets.skin, "khaki");
	private Label ybcoinLabel2 = new Label("88", LoadPubAssets.skin, "khaki");
	private Label zhanliLabel2 = new Label(String.valueOf(Singleton.getIntance().getUserData().zhanli),
			LoadPubAssets.skin, "khaki");

	/**
	 * Number of entries in goods_list. getBagAfter sets it, and setList and the button handlers
	 * read it.
	 */
	private int equipmentCount = 0;

	/**
	 * Static so setneirong can swap the icon; it is created in content(), so setneirong and
	 * clearneirong must not run before content().
	 */
	private static Image iconImage;

	private VerticalGroup listDivision = new VerticalGroup(); // 总list的div
	private HorizontalGroup listDivision1 = new HorizontalGroup(); // 每行list的div
	private HorizontalGroup listDivision2 = new HorizontalGroup(); // 每行list的div
	private HorizontalGroup listDivision3 = new HorizontalGroup(); // 每行list的div
	/**
	 * Column 0 to 4 of the selected slot, or -1 when none is selected; the equip button refuses to
	 * open playerlist while it is -1.
	 */
	private int current_posX = -1; // 当前点击的装备x
	/**
	 * Row 0 to 2 of the selected slot, or -1; the equip button turns it into the playerlist
	 * height.
	 */
	private int current_posY = -1; // 当前点击的装备y
	private String current_eqname = "";

	Division leftDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));

	/**
	 * One merged JSON object per unit held. The slot at column x and row y of page p shows entry
	 * (p - 1) * 15 + y * 5 + x.
	 */
	private List<JSONObject> goods_list = new ArrayList<JSONObject>(); // 背包物品的列表
	/**
	 * This is evaluated while equipmentCount is still 0, so it starts at 0; getBagAfter recomputes
	 * it, and setPage turns 0 into 1.
	 */
	private int page = (int) Math.ceil(equipmentCount / 15.0); // 背包总页数
	private int currentpage = 1; // 当前页数
	private Label pageLabel = new Label(1 + "/" + String.valueOf(page), LoadPubAssets.skin, "khaki");

	List<HeroData> heroDatas = new ArrayList<HeroData>();

	/**
	 * Expanded server entries, one element per unit, before they are merged with static data into
	 * goods_list.
	 */
	public JSONArray equpiArray = new JSONArray();// 装备数组（包括药物）

	/**
	 * 设置左边装备详情,根据装备对象
	 * 
	 * @param good
	 */
	public static void setneirong(JSONObject good) {
		int goodid;
		try {
			// Throws JSONException if the object has no goods_id; the catch below then leaves the
			// panel as it was.
			goodid = good.getInt("goods_id");

			// Ids 1039 to 1042 are the usable goods that useEquip handles, so they get the use
			// button in place of the equip button.
			if (goodid > 1038 && goodid < 1043) {
				if (!btn_shiyong.isVisible()) {
					btn_shiyong.setVisible(true); // 设置按钮使用可见
				}
				if (btn_zhuangbei.isVisible()) {
					btn_zhuangbei.setVisible(false);
				}
			} else {
				if (btn_shiyong.isVisible()) {
					btn_shiyong.setVisible(false); // 设置按钮使用不可见
				}
				if (!btn_zhuangbei.isVisible()) {
					btn_zhuangbei.setVisible(true); // 设置按钮装备可见
				}
			}
			// Old stat labels are dropped before new ones are added, so repeated selections do not
			// stack rows.
			neirongDiv.clear();

			// neirong is the static entry for this id; neirong2 holds the values computed for the
			// item's level, which is why attack, defense, hit and dodge come from neirong2.
			JSONObject neirong = Singleton.getIntance().equips.equipMap.get(goodid);
			JSONObject neirong2 = Singleton.getIntance().equips.getEquipsProperty(goodid,good.getInt("lev"));
			Label ptgjLabel = new Label("", LoadPubAssets.skin, "orange");// 普通攻击label
			Label jjgjLabel = new Label("", LoadPubAssets.skin, "orange");// 绝技攻击label
			Label jsdjLabel = new Label("", LoadPubAssets.skin, "orange");// 角色等级label
			Label ptgjLabel2 = new Label("", LoadPubAssets.skin, "khaki");// 普通攻击label2
			Label jjgjLabel2 = new Label("", LoadPubAssets.skin, "khaki");// 绝技攻击label2
			Label jsdjLabel2 = new Label("", LoadPubAssets.skin, "khaki");// 角色等级label2
			ptgjLabel.setFontScale(0.8f);
			jjgjLabel.setFontScale(0.8f);
			jsdjLabel.setFontScale(0.8f);
			ptgjLabel2.setFontScale(0.8f);
			jjgjLabel2.setFontScale(0.8f);
			jsdjLabel2.setFontScale(0.8f);
			// The type chooses which stats are shown: 1 to 3 attack values, 4 defense and hit, 5
			// defense, 6 dodge, 7 magic defense, 8 hp. Any other value leaves all six labels
			// empty.
			int type = neirong.getInt("type");
			// 设置neirong属性
			nameLabel.setText(neirong.getString("name"));
			introLabel.setText("简介:" + neirong.getString("intro"));

			switch (type) {
			case 1:
			case 2:
			case 3:
				// 动态设置neirong
				ptgjLabel.setText("普通攻击:");
				jjgjLabel.setText("绝技攻击:");
				jsdjLabel.setText("最低装配等级:");
				ptgjLabel2.setText(String.valueOf(neirong2.getInt("equipgongjili")));
				jjgjLabel2.setText(String.valueOf(neirong2.getInt("equipmofagongji")));
				jsdjLabel2.setText(neirong.getString("min_lev") + "级");
				break;
			case 4:
				ptgjLabel.setText("防御力:");
				jjgjLabel.setText("命中:");
				jsdjLabel.setText("最低装配等级:");
				ptgjLabel2.setText(String.valueOf(neirong2.getInt("equipfangyuli")));
				jjgjLabel2.setText(String.valueOf(neirong2.get("equipmingzhong")));
				jsdjLabel2.setText(neirong.getString("min_lev") + "级");
				break;
			// Types 5 to 8 fill only two label pairs; the third pair stays empty but is still
			// added below, so the layout keeps three rows.
			case 5:
				ptgjLabel.setText("防御力:");
				jjgjLabel.setText("最低装配等级:");
				ptgjLabel2.setText(String.valueOf(neirong2.getInt("equipfangyuli")));
				jjgjLabel2.setText(neirong.getString("min_lev") + "级");
				break;
			case 6:
				ptgjLabel.setText("闪避:");
				jjgjLabel.setText("最低装配等级:");
				ptgjLabel2.setText(String.valueOf(neirong2.get("equipshanbi")));
				jjgjLabel2.setText(neirong.getString("min_lev") + "级");
				break;
			case 7:
				ptgjLabel.setText("法术防御:");
				jjgjLabel.setText("最低装配等级:");
				// Magic defense and hp are read from the static entry, not the level-adjusted
				// neirong2, so they do not change with lev.
				ptgjLabel2.setText(String.valueOf(neirong.getInt("magdef")));
				jjgjLabel2.setText(neirong.getString("min_lev") + "级");
				break;
			case 8:
				ptgjLabel.setText("生命:");
				jjgjLabel.setText("最低装配等级:");
				ptgjLabel2.setText(String.valueOf(neirong.getInt("hp")));
				jjgjLabel2.setText(neirong.getString("min_lev") + "级");
				break;

			default:
				break;
			}

			// 添加进div
			neirongDiv.add(ptgjLabel);
			neirongDiv.add(ptgjLabel2).row().padTop(10);
			neirongDiv.add(jjgjLabel);
			neirongDiv.add(jjgjLabel2).row().padTop(10);
			neirongDiv.add(jsdjLabel);
			neirongDiv.add(jsdjLabel2).row().padTop(10);
			// The icon region is looked up by the numeric id as its name in the public atlas.
			iconImage.setDrawable(new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion(goodid + "")));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 清空左边装备详情: no item is selected
	 */
	private static void clearneirong() {
		// Resets the left panel to blank after an item leaves the selected slot.
		nameLabel.setText("");
		introLabel.setText("");
		neirongDiv.clear();
		iconImage.setDrawable(null);
	}

	/**
	 * 设置金币和天晴币值
	 */
	public void setcoin(int tqcoin, int ybcoin) {
		tqcoinLabel2.setText(String.valueOf(tqcoin));
		ybcoinLabel2.setText(String.valueOf(ybcoin));
	}

	/**
	 * 根据获得的装备数量设置当前页数
	 */
	private void setPage() {
		// With no items, page is set to 1, so the label reads 1/1 and the right arrow clamps to
		// page 1.
		if (page != 0) {
			pageLabel.setText(String.valueOf(currentpage) + "/" + String.valueOf(page));
		} else {
			page = 1;
			pageLabel.setText(String.valueOf(currentpage) + "/" + String.valueOf(1));
		}
	}

	/**
	 * 添加装备栏进listDivision
	 * 
	 * @param x
	 * @param y
	 * @param isnull
	 *            是否为空
	 * @return EquipmentItem
	 */
	private EquipmentItem addEqitem(int x, int y, boolean isnull, JSONObject good) {
		EquipmentItem item = null;
		try {
			// A good with server_id -1 has been equipped, used or discarded while its slot stayed
			// on screen; it is drawn as an empty slot.
			if (!isnull && good != null) {
				if (good.getInt("server_id") == -1) {// 无装备时
					isnull = true;
				}
			}
			if (!isnull) {
				// 有装备时
				item = new EquipmentItem(isnull, good.getInt("goods_id"));// 初始化装备
																	// goodid
				item.goodJsonObject = good;// 商品对象
				// 给第一个装备设置选中
				if ((y == 0 ? true : false) & (x == 0 ? true : false)) {
					item.setClick();
					current_eqitem = item;
				}
			} else {
				// 无装备时
				item = new EquipmentItem(isnull, 0);// 初始化装备 goodid
				item.goodJsonObject = good;// 商品对象
			}

			item.setPos(x, y);// 设置装备位置
			item.setName("equitment" + x + "1");// 设置装备offset作为名字
			// 添加监听
			item.addListener(new SingleClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The listener actor is the slot itself, so the cast picks up the clicked slot
					// even though the listener is shared in shape by all slots.
					EquipmentItem item = (EquipmentItem) event.getListenerActor();
					// 取消前一个装备的选中
					if (current_eqitem != null) {
						current_eqitem.setNonClick();
					}
					// 设置新一个装备的选中
					current_eqitem = item;
					try {
						// Throws NullPointerException if equipMap has no entry for the slot's
						// goodid, for example id 0 on an empty slot; only JSONException is caught
						// here.
						current_eqname = Singleton.getIntance().equips.equipMap
								.get(current_eqitem.goodid).getString("name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					item.setClick();

					// 点击到同一个装备
					if (current_posX == item.posX && current_posY == item.posY) {
						// 把playerlist隐藏
						playerlist.setVisible(false);
						// 设置当前坐标值和当前画像和当前装备文字
						current_posX = item.posX;
						current_posY = item.posY;
						current_eqname = item.eqname;
					} else {
						// 把playerlist隐藏
						playerlist.setVisible(false);
						// 设置当前坐标值和当前画像和当前装备文字
						current_posX = item.posX;
						current_posY = item.posY;
						current_eqname = item.eqname;
					}
					// An empty slot passes its object here as well; for a null object setneirong
					// throws NullPointerException, which is not caught.
					setneirong(current_eqitem.goodJsonObject);// 设置左边数据（通过装备对象）
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * 根据装备数量和当前页数设置listDivision
	 * 
	 * @param count
	 *            数量
	 */
	private void setList(int count, int currentpage) {
		// The old page's selection is dropped. addEqitem selects the page's first slot if it holds
		// an item.
		current_eqitem = null;
		current_posX = -1;
		current_posY = -1;
		// With count 0 all 15 slots are empty and the method returns early, so the left panel is
		// not updated by the final block.
		if (count <= 0) {
			for (int i = 0; i < 5; i++) {
				listDivision1.addActor(addEqitem(i, 0, true, null));
			}
			for (int i = 0; i < 5; i++) {
				listDivision2.addActor(addEqitem(i, 1, true, null));
			}
			for (int i = 0; i < 5; i++) {
				listDivision3.addActor(addEqitem(i, 2, true, null));
			}
			leftDivision.clear();
			return;
		} else {
			// Number of items on the last page, from 1 to 15; for example, count 17 gives (16 %
			// 15) + 1 = 2, and count 30 gives 15.
			int left = (count - 1) % 15 + 1;
			// Pages before the last are always full, so all 15 indexes exist in goods_list.
			if (currentpage < page) {// 如果当前页数小于总页数
				// 第一行
				for (int i = 0; i < 5; i++) {
					listDivision1.addActor(addEqitem(i, 0, false, goods_list.get((currentpage - 1) * 15 + i)));
				}
				// 第二行
				for (int i = 0; i < 5; i++) {
					listDivision2.addActor(addEqitem(i, 1, false, goods_list.get((currentpage - 1) * 15 + 5 + i)));
				}
				// 第三行
				for (int i = 0; i < 5; i++) {
					listDivision3.addActor(addEqitem(i, 2, false, goods_list.get((currentpage - 1) * 15 + 10 + i)));
				}
			} else if (currentpage == page) {// 如果当前页数等于总页数
				// Full or partial rows on the last page: left 7 gives row 2 and rowleft 2, which
				// means a full first row, two items in the second row and three empties, then an
				// empty third row. left 10 gives rowleft 0, which is corrected to 5.
				int row = (int) Math.ceil(left / 5.0);
				int rowleft = left % 5;
				if (rowleft == 0) {
					rowleft = 5;
				}
				switch (row) {
				case 1:
					for (int i = 0; i < rowleft; i++) { // 第一行未满
						listDivision1.addActor(addEqitem(i, 0, false, goods_list.get((currentpage - 1) * 15 + i)));
					}
					for (int j = rowleft; j < 5; j++) {
						listDivision1.addActor(addEqitem(j, 0, true, null));
					}
					for (int i = 0; i < 5; i++) { // 第二行
						listDivision2.addActor(addEqitem(i, 1, true, null));
					}
					for (int i = 0; i < 5; i++) { // 第三行
						listDivision3.addActor(addEqitem(i, 2, true, null));
					}
					break;
				case 2:
					for (int i = 0; i < 5; i++) { // 第一行
						listDivision1.addActor(addEqitem(i, 0, false, goods_list.get((currentpage - 1) * 15 + i)));
					}
					for (int i = 0; i < rowleft; i++) { // 第二行未满
						listDivision2.addActor(addEqitem(i, 1, false, goods_list.get((currentpage - 1) * 15 + 5 + i)));
					}
					for (int j = rowleft; j < 5; j++) {
						listDivision2.addActor(addEqitem(j, 1, true, null));
					}
					for (int i = 0; i < 5; i++) { // 第三行
						listDivision3.addActor(addEqitem(i, 2, true, null));
					}
					break;
				case 3:
					for (int i = 0; i < 5; i++) { // 第一行
						listDivision1.addActor(addEqitem(i, 0, false, goods_list.get((currentpage - 1) * 15 + i)));
					}
					for (int i = 0; i < 5; i++) { // 第二行
						listDivision2.addActor(addEqitem(i, 1, false, goods_list.get((currentpage - 1) * 15 + 5 + i)));
					}
					for (int i = 0; i < rowleft; i++) { // 第三行未满
						listDivision3.addActor(addEqitem(i, 2, false, goods_list.get((currentpage - 1) * 15 + 10 + i)));
					}
					for (int j = rowleft; j < 5; j++) {
						listDivision3.addActor(addEqitem(j, 2, true, null));
					}
					break;

				default:
					break;
				}
			}
		}
		// The left panel shows the selected first item of the page, or no item.
		if (current_eqitem != null) {
			current_posX = 0;
			current_posY = 0;
			setneirong(current_eqitem.goodJsonObject);
		} else {
			clearneirong();
		}

	}

	/**
	 * 点击装备成功后设置装备
	 * 
	 * @param oldEquip
	 *            原来的装备
	 * @param newEquip
	 *            需要的装备
	 * heroid 装备的角色（服务器id）
	 */
	public void setzhuangbei(JSONObject oldEquip, JSONObject newEquip, int heroid, final int pos, int type) {
		// Request body: the server ids of the item taken off (0 when the slot is empty) and of the
		// item put on, plus the hero's server id.
		JSONObject obj = new JSONObject();
		try {
			if (oldEquip == null) {
				obj.put("oldgoodsid", 0);
			} else {
				obj.put("oldgoodsid", oldEquip.getInt("server_id"));// 原来服务器商品id
			}
			obj.put("newgoodsid", newEquip.getInt("server_id"));// 新的服务器商品id
			obj.put("heroid", heroid);

			// post returns the reply synchronously; its code 0 means success and code 1 means
			// failure, and other codes do nothing.
			JSONObject result = (JSONObject) GameManager.getIntance().controller.post("zhuangbei", obj);
			switch (result.getInt("code")) {
			// 装备成功
			case 0:
				// The bag and grid are updated before the hero's data so that current_eqitem still
				// points at the clicked slot.
				addtoplayer(pos, oldEquip, newEquip);
				// 设置英雄装备
				Singleton.getIntance().getHeroDatas().get(pos).getEquipData().equipMap.put(type, newEquip);
				// 更新装备属性
				Singleton.getIntance().getHeroDatas().get(pos).getEquipData().setEquipsProperty();
				
				// Power is read before setZhanli recalculates it; the "tishenzhanli" message is
				// sent only when the new total is higher.
				int zhanli = Singleton.getIntance().getUserData().zhanli;// 原战力
				Singleton.getIntance().getHeroDatas().get(pos).setZhanli();
				if (zhanli < Singleton.getIntance().getUserData().zhanli) {
					GameManager.getIntance().send("tishenzhanli", "", false);
				}
				break;
			// 装备失败
			case 1:
				GameManager.getIntance().getListener().showToast("装备失败,请重试");
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setzhuangbeiTili(int newid, int heroid, final int pos, int type) {
	}

	@Override
	public void content() {

		// name[i] is built in getHeroDatas() order, and the playerlist handler uses the clicked
		// actor's name as an index into that same list.
		heroDatas = Singleton.getIntance().getHeroDatas();
		String[] name = new String[heroDatas.size()];
		for (int i = 0; i < heroDatas.size(); i++) {
			name[i] = Singleton.getIntance().getRoleName(heroDatas.get(i).getHero_class());
		}

		listDivision1.setSize(570, 118);
		listDivision2.setSize(570, 118);
		listDivision3.setSize(570, 118);

		// 设置行和列间距
		listDivision1.setMargin(2);
		listDivision2.setMargin(2);
		listDivision3.setMargin(2);

		playerlist = new Playerlist(name.length, name);
		/**
		 * 为playerlist添加点击监听
		 */
		playerlist.setListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try {
					// The item to equip is the selected slot's object; current_eqitem must be
					// non-null, which the equip button ensures by checking current_posX first.
					JSONObject newEquip = current_eqitem.goodJsonObject;
					// The clicked row's actor name is parsed as an integer; a non-numeric name
					// throws NumberFormatException, which is not caught here.
					int pos = Integer.valueOf(event.getListenerActor().getName());
					int role = Singleton.getIntance().getHeroDatas().get(pos).getHero_role();
					// The new item's type is also the hero slot it replaces, so whatever the hero
					// holds under that type becomes oldEquip.
					int oldtype = Singleton.getIntance().equips.equipMap.get(newEquip.getInt("goods_id")).getInt("type");
					JSONObject oldEquip = null;

					if (Singleton.getIntance().getHeroDatas().get(pos).getEquipData().equipMap.get(oldtype) != null) {
						oldEquip = Singleton.getIntance().getHeroDatas().get(pos).getEquipData().equipMap.get(oldtype);
					} else {
						// 原来装备栏为空
						if (newEquip.getInt("goods_id") > 1013) {
						} else {
							switch (role) {
							case 1:

								break;
							case 2:

								break;
							case 3:

								break;
							}
						}
					}

					// 点新装备
					int type = Singleton.getIntance().equips.equipMap.get(newEquip.getInt("goods_id")).getInt("type");
					int hero_id = Singleton.getIntance().getHeroDatas().get(pos).getHero_id();

					// 判断装备等级是否符合
					if (Singleton.getIntance().getHeroDatas().get(pos).getHero_lev() < Singleton.getIntance().equips.equipMap
							.get(newEquip.getInt("goods_id")).getInt("min_lev")) {
						GameManager.getIntance().getListener().showToast("人物等级不够");
						playerlist.setVisible(false);
					}
					// 武器
					else if (type == 1 || type == 2 || type == 3) {
						// 判断人物职业是否符合
						if ((role == 1 && type == 1)) {
							setzhuangbei(oldEquip, newEquip, hero_id, pos, type);
							zhanliLabel2.setText(Singleton.getIntance().getUserData().getZhanli() + "");
						} else if (role == 2 && type == 3) {
							setzhuangbei(oldEquip, newEquip, hero_id, pos, type);
							zhanliLabel2.setText(Singleton.getIntance().getUserData().getZhanli() + "");
						} else if (role == 3 && type == 2) {
							setzhuangbei(oldEquip, newEquip, hero_id, pos, type);
							zhanliLabel2.setText(Singleton.getIntance().getUserData().getZhanli() + "");
						} else {
							GameManager.getIntance().getListener().showToast("该装备不可以装在此人物身上");
							playerlist.setVisible(false);
						}
					} else {
						// Items of types other than 1 to 3 pass without a role check.
						setzhuangbei(oldEquip, newEquip, hero_id, pos, type);
						zhanliLabel2.setText(Singleton.getIntance().getUserData().getZhanli() + "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		/**
		 * 主div，包含leftDivision和rightDivision
		 */
		Division layout = new Division();
		layout.setSize(938, 463);

		/**
		 * leftDivision 包含左边的：头像，名字，属性，简介，战力
		 */
		leftDivision.setSize(340, 440);
		// 二级div
		Division l_upDivision = new Division();
		l_upDivision.setSize(338, 130);
		Division iconDiv = new Division(LoadHomeAssets.atlas_home.findRegion("217"));
		// 添加画像
		iconImage = new Image(LoadHomeAssets.atlas_home.findRegion("30"));
		iconDiv.add(iconImage);

		// 到右边div
		Division l_up_rightDiv = new Division();
		l_up_rightDiv.setSize(106, 128);
		l_up_rightDiv.add(nameLabel).row();

		// 简介div
		Division dateDiv = new Division();
		dateDiv.setSize(338, 230);
		// 设置简介换行
		introLabel.setWrap(true);
		introLabel.setWidth(395);
		introLabel.setFontScale(0.8f);

		dateDiv.addActor(neirongDiv);
		dateDiv.addActor(introLabel);

		// neirongDiv and introLabel are placed by absolute coordinates inside dateDiv, not by
		// table cells.
		neirongDiv.setPosition(100, 180);
		introLabel.setPosition(10, 40);

		// 到左边div
		l_upDivision.add(iconDiv, true).padLeft(-50);
		l_upDivision.add(l_up_rightDiv, true).padLeft(60);

		// 到leftdivision 战力div
		Division l_zhanli_Division = new Division(LoadPubAssets.atlas_public.findRegion("54"));
		Label zhanliLabel = new Label("战力: ", LoadPubAssets.skin, "orange");
		l_zhanli_Division.add(zhanliLabel).padTop(18);
		l_zhanli_Division.add(zhanliLabel2).padTop(18);

		// 到left
		leftDivision.add(l_upDivision).row();
		leftDivision.add(dateDiv, true).row();
		leftDivision.add(l_zhanli_Division);

		// 右边父div
		Division rightDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
		rightDivision.setSize(575, 440);

		// 列表div
		listDivision.setSize(575, 365);
		listDivision.addActor(listDivision1);
		listDivision.addActor(listDivision2);
		listDivision.addActor(listDivision3);

		// 包括按钮的右边下边div
		Division r_btn_Division = new Division(LoadPubAssets.atlas_public.findRegion("54"));

		// 左右page键
		ImageButton btn_left = new ImageButton(LoadPubAssets.skin, "jiantou");
		ImageButton btn_right = new ImageButton(LoadPubAssets.skin, "jiantoufan");

		// 添加监听
		btn_left.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Stays at 1 or more; the rows are cleared before setList so that it does not add
				// slots to the rows already filled.
				currentpage--;
				if (currentpage <= 0) {
					currentpage = 1;
				}
				listDivision1.clear();
				listDivision2.clear();
				listDivision3.clear();
				setPage(); // 设置了页码
				setList(equipmentCount, currentpage);
			}
		});
		btn_right.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				currentpage++;
				// Clamped to page, which setPage keeps at 1 or more; the right arrow on the last
				// page rebuilds that same page.
				if (currentpage >= page) {
					currentpage = page;
				}
				listDivision1.clear();
				listDivision2.clear();
				listDivision3.clear();
				setPage(); // 设置了页码
				// 排列装备
				setList(equipmentCount, currentpage);

			}
		});

		// 初始化按钮
		btn_zhuangbei = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("01"), LoadPubAssets.skin, "red");
		btn_zhengli = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("02"), LoadPubAssets.skin, "red");
		btn_diuqi = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("03"), LoadPubAssets.skin, "red");
		btn_shiyong = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("16"), LoadPubAssets.skin, "red");

		// 添加使用按钮监听
		btn_shiyong.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Use needs a selected item; otherwise a dialog offers the store, which opens only
				// when user_mission_id is above 18.
				if (equipmentCount != 0 && current_eqitem != null) {
					Bag.useEquip(current_eqitem.goodJsonObject, EquimentScreen.this);
				} else {
					final MessageDialog quxiaoDialog = MessageDialog.make("去商城", "取消", "当前未选中任何道具");
					quxiaoDialog.show(gameStage);
					quxiaoDialog.setLeftClickListener(new SingleClickListener() {
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							if (Singleton.getIntance().user_mission_id > 18) {
								GameManager.getIntance().change(new StoreScreen(), true);
							} else {
								GameManager.getIntance().getListener().showToast("等级不够，商城暂未开启");
							}
						};
					});
				}
			}
		});
		// Hidden at start, and shown by setneirong only for ids 1039 to 1042.
		btn_shiyong.setVisible(false);
		// 添加整理按钮监听
		btn_zhengli.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Reloads the whole bag from the server; getBagAfter resets to page 1.
				getBag();
			}
		});
		// 添加丢弃按钮监听
		btn_diuqi.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Discard asks for confirmation first; Bag.updateBag then reports back through
				// updateBagSuccess on this screen.
				if (equipmentCount != 0 && current_eqitem != null) {

					final MessageDialog querenDialog = MessageDialog.make("确定", "取消", "是否丢弃" + nameLabel.getText() + "?");
					querenDialog.show(gameStage);
					querenDialog.setLeftClickListener(new SingleClickListener() {
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							Bag.updateBag(current_eqitem.goodJsonObject, EquimentScreen.this);
						};
					});
				} else {
					final MessageDialog quxiaoDialog = MessageDialog.make("去商城", "取消", "当前未选中任何装备");
					quxiaoDialog.show(gameStage);
					quxiaoDialog.setLeftClickListener(new SingleClickListener() {
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);

							if (Singleton.getIntance().user_mission_id > 18) {
								GameManager.getIntance().change(new StoreScreen(), true);
							} else {
								GameManager.getIntance().getListener().showToast("等级不够，商城暂未开启");
							}
						};
					});
				}
			}
		});

		r_btn_Division.add(btn_left).padTop(30);
		r_btn_Division.add(pageLabel).padTop(30).padLeft(10);
		r_btn_Division.add(btn_right).padTop(30).padLeft(10);
		r_btn_Division.add(btn_zhuangbei).padTop(30).padLeft(40);
		r_btn_Division.add(btn_zhengli).padLeft(20).padTop(30);
		r_btn_Division.add(btn_diuqi).padLeft(20).padTop(30);
		// Added as a free actor, not a table cell, and placed by hand so it can sit where
		// btn_zhuangbei is when that button is hidden.
		r_btn_Division.addActor(btn_shiyong);
		btn_shiyong.setPosition(140, -20);

		rightDivision.addActor(r_btn_Division);
		rightDivision.addActor(listDivision);
		// 设置r_btn_Division的位置
		r_btn_Division.setPosition(rightDivision.getWidth() / 2 - r_btn_Division.getWidth() / 2, r_btn_Division.getHeight());
		listDivision.setPosition(rightDivision.getWidth() / 2 - listDivision.getWidth() / 2, r_btn_Division.getHeight() + 30);

		// 装备按钮监听
		btn_zhuangbei.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (current_posX != -1) {
					playerlist.setVisible(true);
					// 设置playerlist在左边还是右边展开
					int row = 2 - current_posY;
					switch (row) {
					case 0:
						// The hero list opens to the right of the slot, for example posX 1 gives x
						// 292; in the last column, posX 4, it moves left to x 393.
						if (current_posX != 4) {
							playerlist.setPosition((current_posX + 1) * 111 + 70, 2 * 60);
						} else {
							playerlist.setPosition((current_posX - 1) * 111 + 60, 2 * 60);
						}
						break;

					case 1:
						if (current_posX != 4) {
							playerlist.setPosition((current_posX + 1) * 111 + 70, 2 * 80);
						} else {
							playerlist.setPosition((current_posX - 1) * 111 + 60, 2 * 80);
						}
						break;
					case 2:
						if (current_posX != 4) {
							playerlist.setPosition((current_posX + 1) * 111 + 70, (2 - current_posY) * 111);
						} else {
							playerlist.setPosition((current_posX - 1) * 111 + 60, (2 - current_posY) * 111);
						}
						break;

					default:
						break;
					}

				} else {

					final MessageDialog quxiaoDialog = MessageDialog.make("去商城", "取消", "当前未选中任何装备");
					quxiaoDialog.show(gameStage);
					quxiaoDialog.setLeftClickListener(new SingleClickListener() {
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);

							if (Singleton.getIntance().user_mission_id > 18) {
								GameManager.getIntance().change(new StoreScreen(), true);
							} else {
								GameManager.getIntance().getListener().showToast("等级不够，商城暂未开启");
							}

						};
					});
				}
			}
		});

		// 添加左右div
		layout.add(leftDivision, true);
		layout.add(rightDivision, true).padLeft(5);

		panel.add(layout, true);
		// 向装备列表添加人物列表
		listDivision.addActor(playerlist);
		playerlist.setVisible(false);
		// 设置装备总数，装备列表，总页数

		getBag();

		gameStage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Any first-pointer touch on the stage hides an open playerlist; the event still
				// goes on to super.touchDown.
				if (pointer == 0) {
					if (playerlist.isVisible())
						playerlist.hidden();
				}
				return super.touchDown(event, x, y, pointer, button);
			}

		});

	}

	public void addtoplayer(int pos, JSONObject oldEquip, JSONObject newEquip) {
		try {
			if (oldEquip != null) {

				// The old item is inserted at the new item's index, then the new item is removed,
				// so the old item takes its place: [A, new, C] becomes [A, old, new, C], then [A,
				// old, C].
				goods_list.add(goods_list.indexOf(newEquip), oldEquip);
				goods_list.remove(newEquip);
				// The same slot now shows the returned item and is deselected, while the left
				// panel shows that item's stats.
				current_eqitem.setGood(oldEquip.getInt("goods_id"));
				current_eqitem.goodid = oldEquip.getInt("goods_id");
				current_eqitem.goodJsonObject = oldEquip;

				playerlist.setVisible(false);
				
				current_posX = -1;
				current_posY = -1;
				
				current_eqitem.setNonClick();
				current_eqitem = null;

				// 设置当前装备属性
				setneirong(oldEquip);
			} else {
				current_posX = -1;
				current_posY = -1;
				// With nothing unequipped, the slot is emptied without rebuilding the grid. The bag
				// keeps a copy marked server_id -1 in its place, as the item itself is now the hero's.
				JSONObject empty = new JSONObject(newEquip.toString());
				empty.put("server_id", -1);
				// indexOf matches newEquip by equals; the slot stays, marked empty, until the grid
				// is rebuilt.
				goods_list.set(goods_list.indexOf(newEquip), empty);
				current_eqitem.setEquit();
				current_eqitem.goodJsonObject = empty;
				current_eqitem = null;
			}

			GameManager.getIntance().getListener().showToast("装备成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取背包内装备数据
	 */
	private void getBag() {

		// Bag.getBag runs off the render thread; its result comes back through getBagAfter.
		GameManager.getIntance().startThread(new Runnable() {

			@Override
			public void run() {

				Bag.getBag(EquimentScreen.this);

			}
		});

	}

	@Override
	public TextureRegion setTitleTexture() {
		return LoadHomeAssets.atlas_home.findRegion("41");
	}

	@Override
	public void updateBagSuccess() {

		// Called after a confirmed discard: the slot is marked empty in place and the selection
		// and left panel are cleared, without rebuilding the grid.
		current_posX = -1;
		current_posY = -1;
		current_eqitem.setEquit();
		try {
			// Marking the object -1 makes addEqitem draw this entry as empty whenever the page is
			// rebuilt.
			current_eqitem.goodJsonObject.put("server_id", -1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		current_eqitem = null;
		clearneirong();
	}

	@Override
	public void getBagAfter(final JSONObject data) {
		// The bag is rebuilt on the libGDX render thread, where the grid and its page buttons read
		// goods_list and the page fields.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				listDivision1.clear();
				listDivision2.clear();
				listDivision3.clear();
				goods_list.clear();
				currentpage = 1;
				equpiArray.clear();

				try {
					// arrayNonE entries add count copies each, and arrayE entries add count - 1
					// copies; a count of 1 in arrayE adds none.
					JSONArray arrayNonE = data.getJSONArray("arrayNonE");
					JSONArray arrayE = data.getJSONArray("arrayE");
					for (int i = 0; i < arrayNonE.size(); i++) {
						try {
							for (int j = 0; j < arrayNonE.getJSONObject(i).getInt("count"); j++) {
								equpiArray.add(arrayNonE.getJSONObject(i));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					for (int i = 0; i < arrayE.size(); i++) {
						try {
							for (int j = 0; j < arrayE.getJSONObject(i).getInt("count")-1; j++) {
								equpiArray.add(arrayE.getJSONObject(i));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				/*
				 * 把获得的装备id以等级，商品id，服务器id，储存到数组
				 */
				for (int i = 0; i < equpiArray.size(); i++) {
					try {
						JSONObject src = equpiArray.getJSONObject(i); // 送过来的数据

						int id = src.getInt("goods_id");
						// The server's goods_lev is stored as lev, the key setneirong reads for
						// level-adjusted stats.
						int lev = src.getInt("goods_lev");
						// 放入商品对象
						JSONObject equip = new JSONObject(Singleton.getIntance().equips.equipMap.get(id).toString());// 先放入静态数据
						equip.put("lev", lev);// 更新等级
						equip.put("server_id", src.getInt("server_id"));// 放入Server_id
						equip.put("goods_id", id);
						goods_list.add(equip);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// 假如总数不为0，显示第一页，否则显示空
				equipmentCount = goods_list.size();
				// 15 slots per page: 16 items give 2 pages, 15 give 1, and 0 give 0, which setPage
				// turns into 1.
				page = (int) Math.ceil(equipmentCount / 15.0);
				setPage();
				setList(equipmentCount, 1);
				// setList has already selected the page's first item; the left panel and position (0,0)
				// are set to it once more.
				if (equipmentCount != 0) {
					setneirong(goods_list.get(0));
					current_posX = 0;
					current_posY = 0;

				}

			}
		});
	}

	@Override
	public void useEquip(int equip) {
		int oldtili = Singleton.getIntance().getUserData().getUser_tili();
		int newtili = 0;

		// Ids 1039, 1040, 1041 and 1042 restore 5, 10, 20 and 50 stamina; any other id leaves
		// newtili at 0.
		switch (equip) {
		case 1039:
			newtili = oldtili + 5;
			break;
		case 1040:
			newtili = oldtili + 10;
			break;
		case 1041:
			newtili = oldtili + 20;
			break;
		case 1042:
			newtili = oldtili + 50;
			break;
		}
		// Stamina is capped at 200 and the excess goes to tili2; for example, 180 plus 50 gives
		// tili 200 and adds 30 to tili2.
		if (newtili > 200) {
			Singleton.getIntance().getUserData().setUser_tili(200);
			Singleton.getIntance().getUserData()
					.setUser_tili2(newtili - 200 + Singleton.getIntance().getUserData().getUser_tili2());
		} else {
			Singleton.getIntance().getUserData().setUser_tili(newtili);
		}

		current_posX = -1;
		current_posY = -1;
		// One unit is used up, so its slot is marked empty and deselected, in the same way as a
		// discard.
		current_eqitem.setEquit();
		try {
			current_eqitem.goodJsonObject.put("server_id", -1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		current_eqitem = null;
		clearneirong();

	}

}
