/*
 * Shows a recharge screen: build stacks a bordered background, a close button, a title image and a
 * list of five purchase rows, each a ChongzhiItem. Pressing a row's buy button starts a thread
 * that asks the server for a billing parameter. It then hands that parameter, together with a
 * consume code, to the platform listener's doBilling.
 */
package org.evdevel.xzxy.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TextImageButton;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.drawables.DivisionDrawable;

/**
 * 充值界面
 */
public class ChongzhiDialog extends BaseDialog {

	@Override
	public void build() {
		// Both nine-patches keep 40 pixel borders fixed, so the 960 by 540 background scales only
		// its middle.
		NinePatch border = new NinePatch(
				LoadPubAssets.atlas_public.findRegion("62"), 40, 40, 40, 40);

		DivisionDrawable.DivisionDrawableStyle style = new DivisionDrawable.DivisionDrawableStyle(border, 0, 0);

		NinePatch ninePatch = new NinePatch(
				LoadPubAssets.atlas_public.findRegion("50"), 40, 40, 40, 40);
		DivisionDrawable dd = new DivisionDrawable(ninePatch, 960, 540, style);
		add(dd);

		// The overlay division matches the background size, so the close button placed from its
		// width and height lands in the top right corner.
		Division division = new Division(dd.getWidth(), dd.getHeight());
		ImageButton close = new ImageButton(LoadPubAssets.skin, "close");
		close.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide();
			};
		});
		close.setPosition(division.getWidth() - close.getWidth(),
				division.getHeight() - close.getHeight());

		ListView listView = new ListView(900, 450, 0);
		// Items are already built actors, so getView just returns the stored one.
		Adapter<Division> adapter = new Adapter<Division>() {

			@Override
			public Actor getView(int position) {
				return getItem(position);
			}

		};

		// Each tier gives tempHcoin[i] coins for a price of ten times that in hundredths: 10 coins
		// cost 100, shown as ￥1.0.
		int[] tempHcoin = { 10, 20, 40, 60, 80 };
		for (int i = 0; i < 5; i++) {
			adapter.addItem(new ChongzhiItem(i, tempHcoin[i]+"锭元宝", "获得"
					+ tempHcoin[i] + "个元宝", tempHcoin[i] * 10));
		}
		listView.setAdapter(adapter);
		Image titleImage = new Image(LoadHomeAssets.atlas_home.findRegion("350"));
		titleImage.setPosition(350, 480);
		division.add(listView).padBottom(-40).padLeft(10);
		division.addActor(close);
		division.addActor(titleImage);
		dd.addActor(division);
	}

	public class ChongzhiItem extends Division {
		Division bg;
		Image iconImage;

		public ChongzhiItem(int position, String name, String intro, int price) {
			// Icon region names count up from 1059 by position, so row 0 uses region 1059 and row
			// 4 uses 1063.
			iconImage = new Image(LoadPubAssets.atlas_public.findRegion(""
					+ (position + 1059)));
			setSize(885, 82);

			Division itemDivision;
			// Even rows get a nine-patch stripe and odd rows stay plain, which alternates the list
			// background.
			if (position % 2 == 0)
				itemDivision = new Division(new NinePatch(
						LoadPubAssets.atlas_public.findRegion("67"), 10, 10,
						10, 10));
			else
				itemDivision = new Division();

			itemDivision.setSize(880, 80);

			TextImageButton goumaiButton = new TextImageButton(
					LoadHomeAssets.atlas_home.findRegion("17"),
					LoadPubAssets.skin, "red");
			goumaiButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The purchase runs on a separate thread because post returns the server's
					// reply directly, and doBilling needs that reply.
					GameManager.getIntance().startThread(new Runnable() {
						private String jiFeicodeIndex;

						@Override
						public void run() {
							try {
								JSONObject object = new JSONObject();
								// Row position maps to a goods id by adding 1060, so the five rows
								// give 1060 to 1064 and all take the first branch: 1062 becomes
								// BILLING_APP_ID03.
								int current_goodid = position + 1060;// 当前商品Id
								object.put("goods_id", current_goodid);
								jiFeicodeIndex = "";
								if (current_goodid <= 1064) {
									jiFeicodeIndex = "BILLING_APP_ID" + "0"
											+ (current_goodid - 1060 + 1);
								} else {
									jiFeicodeIndex = "BILLING_APP_ID" + "0"
											+ (current_goodid - 1070 + 7);
								}

								object.put("consumecode", jiFeicodeIndex);
								System.err.println("canbuy" + jiFeicodeIndex);
								// The server's reply to createCpp, cast to a String, goes to
								// doBilling with the consume code; a JSON error stops before
								// either call.
								String CPParam = (String) GameManager
										.getIntance().post("createCpp",
												object);
								GameManager.getIntance()
										.getListener()
										.doBilling(jiFeicodeIndex,
												CPParam);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
				}
			});

			Label nameL = new Label(name, LoadPubAssets.skin, "khaki");
			// The price is in hundredths, so dividing by 100.0f turns 400 into 4.0 for the label.
			Label priceL = new Label("￥" + (price / 100.0f) + "元",
					LoadPubAssets.skin, "khaki");
			Label introL = new Label(intro, LoadPubAssets.skin, "khaki");

			itemDivision.addActor(iconImage);
			itemDivision.addActor(nameL);
			itemDivision.addActor(introL);
			itemDivision.addActor(priceL);
			itemDivision.addActor(goumaiButton);

			iconImage.setPosition(20, 20);
			// Icons are scaled to 70 percent so they fit the 80 pixel row.
			iconImage.setScale(0.7f);
			nameL.setPosition(80, 20);
			introL.setPosition(200, 20);
			priceL.setPosition(480, 20);
			goumaiButton.setPosition(760, 12);
			add(itemDivision, true);
		}
	}
}
