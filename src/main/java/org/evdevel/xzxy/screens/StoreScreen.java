/*
 * Builds the shop screen and runs its purchase flow. content() lays out a detail panel on the left
 * and, on the right, a tabbed grid of goods and the player's two coin balances. Clicking a grid
 * cell calls setIntro, which stores the selected good id and price in static fields and asks
 * setneirong to redraw the name, stats, price, icon and which buy button shows. The buy buttons
 * read those static fields: the copper and yuanbao buttons confirm through a dialog and call
 * Shop.buyItem with this screen as callback, and the money button requests billing parameters from
 * the server and starts billing. buySuccess then refreshes the balance labels.
 */
package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.actor.Shop;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.dialog.ChongzhiDialog;
import org.evdevel.xzxy.dialog.MessageDialog;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 商城入口    
 */
public class StoreScreen extends UIScreen implements TitleBar.TitleBarListener,Shop.ShopInterface {
	/**
	 * Created in content(); setneirong and changeTitleBarItem toggle their visibility, so
	 * content() must have run before either is called.
	 */
	static TextImageButton btn_tqBuy,btn_ybBuy,btn_rmbBuy;	
	/**
	 * The cell drawn as selected; each cell click and each rebuild of a tab's first row replace
	 * it.
	 */
	public static Storeitem currentStoreitem;
	public static Storeitem jianStoreitem;
	public static Storeitem baoziStoreitem;
	
	static Image iconImage;
	/**
	 * These static labels are built when the class is first loaded, so LoadPubAssets.skin must
	 * already be loaded by then; setneirong overwrites the text shown here.
	 */
	public static Label nameLabel = new Label("流云剑",LoadPubAssets.skin,"blue");
	public static Label gradeLabel = new Label("强化等级 青铜1级",LoadPubAssets.skin,"khaki");
	public static Label introLabel = new Label("简介:流云系列套装中的流云剑,剑身铭刻流云图案,锋芒毕露,势不可挡.",LoadPubAssets.skin,"khaki");
	/**
	 * Selected good id and price that the buy buttons use; setIntro sets both, and current_money
	 * holds the yuanbao price when the good has no copper price.
	 */
	public static int current_goodid = 1001;
	public static int current_money = 0;
	
	/**
	 * Start from the balances in user data when the screen is built; setcoin re-reads them after a
	 * purchase.
	 */
	Label tqcoinLabel2 = new Label(Singleton.getIntance().getUserData().user_mcoin+"",LoadPubAssets.skin,"khaki");
	Label ybcoinLabel2 = new Label(Singleton.getIntance().getUserData().user_hcoin+"",LoadPubAssets.skin,"khaki");	
	private  ArrayList<HorizontalGroup>  horizontal;
	/**
	 * Stat rows and the price row; setneirong clears and refills them each time the selection
	 * changes.
	 */
	static Division neirongDiv = new Division();
	static Division jiageDiv = new Division();

	/**
	 * Redraws the detail panel for one good from two lookups: the equipment JSON (name, type,
	 * prices, intro, min_lev, magdef, hp) and the computed property JSON (attack, defence, hit,
	 * dodge values).
	 */
	public static void setneirong(int goodid){
		System.out.println(goodid);
		// Clearing first keeps rows from the previous selection from piling up under the new ones.
		neirongDiv.clear();
		jiageDiv.clear();		
		JSONObject neirong = Singleton.getIntance().equips.equipMap.get(goodid);
		JSONObject neirong2 = Singleton.getIntance().equips.getEquipsProperty(goodid);
		
		// Left-hand labels hold the stat name and right-hand labels the value; labels a type does
		// not use stay empty but are still added, so the grid keeps three rows.
		Label ptgjLabel = new Label("", LoadPubAssets.skin,"orange");
		Label jjgjLabel = new Label("", LoadPubAssets.skin,"orange");
		Label jsdjLabel = new Label("", LoadPubAssets.skin,"orange");
		Label ptgjLabel2 = new Label("", LoadPubAssets.skin,"khaki");
		Label jjgjLabel2 = new Label("", LoadPubAssets.skin,"khaki");
		Label jsdjLabel2 = new Label("", LoadPubAssets.skin,"khaki");
		ptgjLabel.setFontScale(0.8f);jjgjLabel.setFontScale(0.8f);jsdjLabel.setFontScale(0.8f);
		ptgjLabel2.setFontScale(0.8f);jjgjLabel2.setFontScale(0.8f);jsdjLabel2.setFontScale(0.8f);
		
		
		
		Label tqjgLabel = new Label("铜钱价格:", LoadPubAssets.skin,"lightred");
		Label tqjgLabel2 = new Label("200", LoadPubAssets.skin,"khaki");
		tqjgLabel.setFontScale(0.8f);
		tqjgLabel2.setFontScale(0.8f);
		// If any key is missing, the JSONException is printed and the labels keep whatever was set
		// before the failure; they are still added below.
		try {
			int type = neirong.getInt("type");
			nameLabel.setText(neirong.getString("name"));
			
			// A buy_mcoin of -1 marks a good sold only for yuanbao; this check comes before the
			// type 10 check, so a type 10 good priced at -1 also gets the yuanbao button.
			int mcoin=neirong.getInt("buy_mcoin");
			if(mcoin==-1){
			   tqjgLabel.setText("元宝价格:");
			   mcoin=neirong.getInt("buy_hcoin");
			   btn_ybBuy.setVisible(true);
			   btn_tqBuy.setVisible(false);
			}else if(type==10){
				 tqjgLabel.setText("共: ");
				 btn_tqBuy.setVisible(false);
				 btn_ybBuy.setVisible(false);
				 btn_rmbBuy.setVisible(true);
			}else{
				tqjgLabel.setText("铜钱价格:");
				 btn_tqBuy.setVisible(true);
				 btn_ybBuy.setVisible(false);
				 btn_rmbBuy.setVisible(false);
			}
			if(type == 10){
				// The stored price is shown divided by 100 with the yuan suffix, e.g. buy_mcoin
				// 600 gives "6.0元"; the row is moved right to fit the longer text.
				tqjgLabel2.setText(""+mcoin/100f+"元");
				jiageDiv.setPosition(150,100);
			}else{
				tqjgLabel2.setText(String.valueOf(mcoin));
				jiageDiv.setPosition(100,100);
			}
			
			introLabel.setText("简介:"+neirong.getString("intro"));
			// Types 1 to 3 show attack, skill attack and level; type 4 shows defence, hit and
			// level; types 5 to 8 show one stat plus level in the second row, leaving the third
			// row blank. Types 7 and 8 read magdef and hp from the equipment JSON instead of the
			// property JSON, and any other type leaves all stat labels empty.
			switch (type) {
				case 1:
				case 2:
				case 3:
					ptgjLabel.setText("普通攻击:");
					jjgjLabel.setText("绝技攻击:");
					jsdjLabel.setText("最低装配等级:");
					ptgjLabel2.setText(String.valueOf(neirong2.getInt("equipgongjili")));
					jjgjLabel2.setText(String.valueOf(neirong2.getInt("equipmofagongji")));
					jsdjLabel2.setText(neirong.getString("min_lev")+"级");
					break;
				case 4:
					ptgjLabel.setText("防御力:");
					jjgjLabel.setText("命中:");
					jsdjLabel.setText("最低装配等级:");
					ptgjLabel2.setText(String.valueOf(neirong2.getInt("equipfangyuli")));
					jjgjLabel2.setText(String.valueOf(neirong2.get("equipmingzhong")));
					jsdjLabel2.setText(neirong.getString("min_lev")+"级");
					break;
				case 5:
					ptgjLabel.setText("防御力:");
					 jjgjLabel.setText("最低装配等级:");
					ptgjLabel2.setText(String.valueOf(neirong2.getInt("equipfangyuli")));
					jjgjLabel2.setText(neirong.getString("min_lev")+"级");
					break;
				case 6:
					ptgjLabel.setText("闪避:");
					 jjgjLabel.setText("最低装配等级:");
					ptgjLabel2.setText(String.valueOf(neirong2.get("equipshanbi")));
					jjgjLabel2.setText(neirong.getString("min_lev")+"级");
					break;
				case 7:
					ptgjLabel.setText("法术防御:");
					 jjgjLabel.setText("最低装配等级:");
					ptgjLabel2.setText(String.valueOf(neirong.getInt("magdef")));
					jjgjLabel2.setText(neirong.getString("min_lev")+"级");
					break;
				case 8:
					ptgjLabel.setText("生命:");
					 jjgjLabel.setText("最低装配等级:");
					ptgjLabel2.setText(String.valueOf(neirong.getInt("hp")));
					jjgjLabel2.setText(neirong.getString("min_lev")+"级");
					break;
				default:
					break;
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		
		jiageDiv.add(tqjgLabel);
		jiageDiv.add(tqjgLabel2).row();
		neirongDiv.add(ptgjLabel);
		neirongDiv.add(ptgjLabel2).row().padTop(10);
		neirongDiv.add(jjgjLabel);
		neirongDiv.add(jjgjLabel2).row().padTop(10);
		neirongDiv.add(jsdjLabel);
		neirongDiv.add(jsdjLabel2).row().padTop(10);
		// Good 1070 has no atlas region of its own and uses region 1069; every other good uses the
		// region named by its id.
		if(goodid == 1070)
			iconImage.setDrawable(new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion("1069")));
		else
			iconImage.setDrawable(new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion(goodid+"")));

	}

	

	/**
	 * Both arguments are ignored; the labels always show the balances currently in user data.
	 */
	public void setcoin(int tqcoin,int ybcoin){
		tqcoinLabel2.setText(Singleton.getIntance().getUserData().user_mcoin+"");
		ybcoinLabel2.setText(Singleton.getIntance().getUserData().user_hcoin+"");
	}
	public StoreScreen() {
	}
	Division dateDiv = new Division();
	
	Division l_upDivision = new Division();
	TextImageButton btn_chzhBuy;
	@Override
	public void content() {
		// Reset on each build; setLibao appends every row it creates to this list.
		horizontal = new ArrayList<HorizontalGroup>();
		Division layout = new Division();
		layout.setSize(938, 463);
			Division leftDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
			leftDivision.setSize(340, 440);
				// Top of the left panel: the icon frame and, beside it, the good name.
				l_upDivision.setSize(338, 120);
					Division iconDiv = new Division(LoadHomeAssets.atlas_home.findRegion("217"));
						iconImage = new Image(LoadPubAssets.atlas_public.findRegion("1001"));
						iconDiv.add(iconImage);
					Division l_up_rightDiv = new Division();
					l_up_rightDiv.setSize(106, 128);
						l_up_rightDiv.add(nameLabel).row();
				introLabel.setFontScale(0.8f);
				// Middle of the left panel; neirongDiv, jiageDiv and introLabel are placed by
				// absolute position, not table layout, so setneirong's setPosition calls move the
				// price row freely.
				dateDiv.setSize(338, 230);
				dateDiv.addActor(neirongDiv);
				dateDiv.addActor(jiageDiv);
				neirongDiv.setPosition(100,180);
				jiageDiv.setPosition(100,100);
				dateDiv.addActor(introLabel);
					introLabel.setPosition(10, 20);
			// Wrapping at a 395 width lets long intros run onto several lines instead of one.
			introLabel.setWidth(395);
			introLabel.setWrap(true);
				l_upDivision.add(iconDiv,true).padLeft(-50);
				l_upDivision.add(l_up_rightDiv,true).padLeft(60);
				// Bottom of the left panel holds the buy buttons; copper, yuanbao and top-up sit
				// in the table, and the money button is placed on top by absolute position.
				Division l_btn_Division = new Division(LoadPubAssets.atlas_public.findRegion("54"));
					btn_tqBuy = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("14"),LoadPubAssets.skin,"red");
					btn_ybBuy = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("13"),LoadPubAssets.skin,"red");
					btn_chzhBuy = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("12"),LoadPubAssets.skin,"red");
					btn_rmbBuy = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("17"),LoadPubAssets.skin,"red");
					
					
					// Money purchase: builds a request with the good id and a consume code, posts
					// it as createCpp, and passes the returned string with the code to the
					// platform listener's doBilling.
					btn_rmbBuy.addListener(new SingleClickListener() {
						private String jiFeicodeIndex;
						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							
							System.out.println("current_goodid:"+current_goodid);
							// The request and billing call run in the Runnable passed to
							// startThread, not inside the click handler.
							GameManager.getIntance().startThread(new Runnable() {
								
								@Override
								public void run() {
									try {
										
										JSONObject object  = new JSONObject();
										object.put("goods_id", current_goodid);
										jiFeicodeIndex = "";
										// The consume code suffix is derived from the good id:
										// 1061 gives 2, while 1069, 1070 and 1071 give 6, 7 and 8.
										if(current_goodid<=1064){
											jiFeicodeIndex = "YOUR_CONSUME_CODE_PREFIX"+(current_goodid-1060+1);
										}else{
											jiFeicodeIndex = "YOUR_CONSUME_CODE_PREFIX"+(current_goodid-1070+7);
										}
										object.put("consumecode", jiFeicodeIndex);
										System.out.println("canbuy"+jiFeicodeIndex);
										String CPParam = (String) GameManager.getIntance().post("createCpp", object);
										GameManager.getIntance().getListener().doBilling(jiFeicodeIndex, CPParam);									
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
							

						}
					});
				l_btn_Division.add(btn_tqBuy).padTop(20);
				l_btn_Division.add(btn_ybBuy).padLeft(5).padTop(20);
				l_btn_Division.add(btn_chzhBuy).padLeft(5).padTop(20);
				// Added as a plain actor so it overlaps the other buttons' slot; it starts hidden,
				// as does the yuanbao button, leaving copper as the default.
				l_btn_Division.addActor(btn_rmbBuy);
				btn_rmbBuy.setPosition(165,-15);
				btn_rmbBuy.setVisible(false);
				btn_ybBuy.setVisible(false);
				
				// Copper purchase asks for confirmation first; only the dialog's left "购买" button
				// sends the order, with payment type 0.
				btn_tqBuy.addListener(new SingleClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);				
						MessageDialog querengoumaiDialog = MessageDialog.make("购买", "取消", "是否购买"+nameLabel.getText()+"?");
						querengoumaiDialog.show(gameStage);
						querengoumaiDialog.setLeftClickListener(new SingleClickListener() {
							 @Override
		                             public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y); 
					              sendSelectGood(0);	    
							 }
						});
					}
				});
				
				// Top-up opens the recharge dialog and buys nothing itself.
				btn_chzhBuy.addListener(new SingleClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						ChongzhiDialog chongzhiDialog = new ChongzhiDialog();
						chongzhiDialog.show(gameStage);
					}
				});
				
				// Same flow as the copper button but sends payment type 1.
				btn_ybBuy.addListener(new SingleClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						MessageDialog querengoumaiDialog = MessageDialog.make("购买", "取消", "是否购买"+nameLabel.getText()+"?");
						querengoumaiDialog.show(gameStage);
						querengoumaiDialog.setLeftClickListener(new SingleClickListener() {
							 @Override
		                             public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								sendSelectGood(1);	    		  
							 }
						});
					}
				});
			
			leftDivision.add(l_upDivision).row();
			leftDivision.add(dateDiv,true).row();
			leftDivision.add(l_btn_Division,true);
			
			
			Division rightDivision = new Division();
			rightDivision.setSize(575, 440);
			
				Division listDivision = new Division();
				listDivision.setSize(575, 365);
					// Three tab items using atlas regions 30, 31 and 32; selecting one calls
					// changeTitleBarItem on this screen.
					TitleBar titleBar = new TitleBar(true);
							for (int i = 0; i < 3; i++) {
								TitleBarItem item = new TitleBarItem(
										LoadHomeAssets.atlas_home.findRegion(String.valueOf(i+30)), LoadPubAssets.skin);
								titleBar.addTitleBarItem(item, true, 0);
							}
							titleBar.setTitleBarListener(this);
					// The field goodDivision is the container that tabs swap content into; the
					// equipment grid is shown first.
					goodDivision.setSize(462, 362);
					goodDivision.add(setZhuangbei(), true );

					listDivision.add(titleBar).padBottom(100);
					listDivision.add(goodDivision,true).padLeft(-2);
					// The title bar is drawn above the goods grid, which it overlaps through
					// padBottom and the negative left pad.
					goodDivision.setZIndex(0);
					titleBar.setZIndex(1);
				Division r_price_Division = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
				r_price_Division.setSize(575, 65);
					Division ybicon = new Division(LoadPubAssets.atlas_public.findRegion("75"));
					Division tqicon = new Division(LoadPubAssets.atlas_public.findRegion("74"));
					Division ypbg = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("50"), 20, 20, 20, 20));
					Division tqbg = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("50"), 20, 20, 20, 20));
					ypbg.setSize(110, 35);
					tqbg.setSize(110, 35);
				r_price_Division.add(ybicon);
				r_price_Division.add(ypbg,true).padLeft(5);
				r_price_Division.add(tqicon).padLeft(200);
				r_price_Division.add(tqbg,true).padLeft(5);
				// The balance labels sit inside their backgrounds: copper on the right, yuanbao on
				// the left.
				tqbg.add(tqcoinLabel2);
				ypbg.add(ybcoinLabel2);
				rightDivision.add(listDivision, true).row().padTop(10);
				rightDivision.add(r_price_Division,true);
				
				
	    layout.add(leftDivision,true);
	    layout.add(rightDivision,true).padLeft(5);
		panel.add(layout,true);
	}
	public List<JSONObject> zhuangbei = new ArrayList<JSONObject>();
	Division goodDivision = new Division();
	/**
	 * Builds the equipment tab: an 8-row list, four goods per row.
	 */
	public Division setZhuangbei() {
		Division goodDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
		goodDivision.setSize(460, 360);
		// Appends every entry of clotheses to zhuangbei on each call, so the list grows each time
		// this tab is rebuilt.
		for (int i = 0; i < Singleton.getIntance().equips.clotheses.size(); i++) {
			zhuangbei.add(Singleton.getIntance().equips.clotheses.get(i));
		}
		for (int i = 0; i < Singleton.getIntance().equips.equipMap.size(); i++) {
			Singleton.getIntance().equips.equipMap.get(i+1001+"");
		}
		ListView listview = new ListView(455, 340, 3);
		listview.setAdapter(new Adapter<HorizontalGroup>() {
			@Override
			public Actor getView(int position) {
				HorizontalGroup row = new HorizontalGroup();
				// Row p shows goods 1001+4p to 1004+4p, so the eight rows cover ids 1001 to 1032.
				Storeitem storeitem1 = new Storeitem(position * 4 + 1001);
				Storeitem storeitem2 = new Storeitem(position * 4 + 1002);
				Storeitem storeitem3 = new Storeitem(position * 4 + 1003);
				Storeitem storeitem4 = new Storeitem(position * 4 + 1004);
				row.setMargin(1);
				row.addActor(storeitem1);
				row.addActor(storeitem2);
				row.addActor(storeitem3);
				row.addActor(storeitem4);
				// Building row 0 selects its first cell and fills the detail panel, so each tab
				// opens with its first good shown.
				if (position == 0) {
				    currentStoreitem = storeitem1;
					storeitem1.setClick();
					setIntro(1001);
				}
				return row;
			}

			@Override
			public int getCount() {
				return 8;
			}
		});
		goodDivision.add(listview ).padLeft(8);
		return goodDivision; 
	}
	//体力包

	public Division setTilibao() {
		Division goodDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
		goodDivision.setSize(460, 360);
		ListView listview = new ListView(455, 340, 3);
		listview.setAdapter(new Adapter<HorizontalGroup>() {
			@Override
			public Actor getView(int position) {
				HorizontalGroup row = new HorizontalGroup();
				Storeitem storeitem1 = new Storeitem(position * 4 + 1039);
				Storeitem storeitem2 = new Storeitem(position * 4 + 1040);
				Storeitem storeitem3 = new Storeitem(position * 4 + 1041);
				row.setMargin(1);
				row.addActor(storeitem1);
				row.addActor(storeitem2);
				row.addActor(storeitem3);
				if (position == 0) {
				    currentStoreitem = storeitem1;
					storeitem1.setClick();
					setIntro(1039);
				}
				return row;
			}

			@Override
			public int getCount() {
				return 1;
			}
		});
		goodDivision.add(listview ).padLeft(8);
		return goodDivision;
	}
	
	//礼包
	public Division setLibao() {
		
		Division goodDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
		goodDivision.setSize(460, 360);
		ListView listview = new ListView(455, 340, 3);
		listview.setAdapter(new Adapter<HorizontalGroup>() {
			@Override
			public Actor getView(int position) {
				HorizontalGroup row = new HorizontalGroup();
					if (position == 0) {
						Storeitem storeitem1 = new Storeitem(1069);
						Storeitem storeitem2 = new Storeitem(1070);
						Storeitem storeitem3 = new Storeitem(1071);
						row.setMargin(1);
						row.addActor(storeitem1);
						row.addActor(storeitem2);
						row.addActor(storeitem3);
						    currentStoreitem = storeitem1;
							storeitem1.setClick();
							setIntro(1069);
						}
				// Each row built here is also kept in horizontal.
				horizontal.add(row);
				return row;
			}

			@Override
			public int getCount() {
				return 1;
			}
			
		});
		goodDivision.add(listview ).padLeft(8);
		return goodDivision;
	}
	
	@Override
	public TextureRegion setTitleTexture() {
		return LoadHomeAssets.atlas_home.findRegion("36");
	}
	
	/**
	 * One selectable grid cell: the good's icon on a frame whose background shows the selected
	 * state.
	 */
	public class Storeitem extends Division{
		public int goodid;
		Division bg;
		public Image iconImage;
		
		public Storeitem(int goodidd) {
			goodid = goodidd;
			bg = new Division(LoadHomeAssets.atlas_home.findRegion("217"));
			if(goodidd == 1070)
				iconImage =  new Image(LoadPubAssets.atlas_public.findRegion("1069"));
			else
				iconImage = new Image(LoadPubAssets.atlas_public.findRegion(goodid+""));
			bg.add(iconImage);
			iconImage.addListener(new SingleClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Deselects the previously selected cell before selecting this one;
					// currentStoreitem must already be set, which the first row's build ensures.
					if (currentStoreitem != Storeitem.this) {
						currentStoreitem.setNonClick();
					}
					currentStoreitem = Storeitem.this;
					currentStoreitem.setClick();	
					setIntro(goodid);
				}
			});
			add(bg);
			// The cell takes the frame's size so rows in the grid line up.
			setSize(bg.getWidth(), bg.getHeight());
		}
		
		public void setClick() {
			bg.setBackground (new TextureRegionDrawable(LoadHomeAssets.atlas_home.findRegion("218")));
		}
		
		public void setNonClick() {
			bg.setBackground (new TextureRegionDrawable(LoadHomeAssets.atlas_home.findRegion("217")));
		}
	}
	
	/**
	 * Makes goodid the current good: redraws the detail panel and stores the price the buy buttons
	 * send.
	 */
	public void setIntro(int goodid){
		JSONObject equipJson = Singleton.getIntance().equips.equipMap.get(goodid);
		setneirong(goodid);
		current_goodid = goodid;
		try {
			// A copper price of -1 means the good is sold for yuanbao, so its yuanbao price is
			// stored instead; e.g. buy_mcoin -1 with buy_hcoin 50 stores 50.
			if(equipJson.getInt("buy_mcoin")==-1){
				current_money = equipJson.getInt("buy_hcoin");
			}else{
				current_money = equipJson.getInt("buy_mcoin");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void changeTitleBarItem(Actor actor) {
		// The tab actor's name must parse as an integer; 0, 1 and 2 select equipment, stamina
		// packs and gift packs, and any other number changes nothing.
		switch (Integer.parseInt(actor.getName())) {
		case 0:
			btn_tqBuy.setVisible(true);
			btn_ybBuy.setVisible(false);
			btn_rmbBuy.setVisible(false);
			goodDivision.clear();
			goodDivision.add(setZhuangbei(), true );
			neirongDiv.setVisible(true);
			dateDiv.setVisible(true);
			l_upDivision.setVisible(true);
			break;
		// Stamina and gift tabs hide the stat rows and keep only price and intro.
		case 1:
			btn_tqBuy.setVisible(true);
			btn_ybBuy.setVisible(false);
			btn_rmbBuy.setVisible(false);
			goodDivision.clear();
			goodDivision.add(setTilibao(), true);
			neirongDiv.setVisible(false);
			dateDiv.setVisible(true);
			l_upDivision.setVisible(true);
			break;
		case 2:
			// The gift tab shows only the money button, since its goods are bought through
			// billing.
			btn_tqBuy.setVisible(false);
			btn_ybBuy.setVisible(false);
			btn_rmbBuy.setVisible(true);
			goodDivision.clear();
			goodDivision.add(setLibao(), true);
			neirongDiv.setVisible(false);
			dateDiv.setVisible(true);
			l_upDivision.setVisible(true);
			break;

		default:
			break;
		}

	}
	/**
	 * Sends the current good and price to Shop.buyItem with type 0 for copper or 1 for yuanbao;
	 * this screen receives the result through the ShopInterface callbacks, and any exception is
	 * printed.
	 */
	private void sendSelectGood(int type) {
		JSONObject obj = new JSONObject();
	    try {
			obj.put("goodid", current_goodid);
			Shop.buyItem(current_goodid, current_money, type, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void buySuccess() {
		System.out.println("商店购买成功");
		setcoin(Singleton.getIntance().getUserData().user_mcoin,Singleton.getIntance().getUserData().user_hcoin);
	}
	@Override
	public void close() {
		GameManager.getIntance().change(new HomeScreen(), false);
		
	}
}
