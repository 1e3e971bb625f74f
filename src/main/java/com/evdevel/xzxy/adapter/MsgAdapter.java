/*
 * Turns each message JSON object into a 780 by 150 card with a sender and time header, a wrapped
 * content area and a delete button. Deleting posts the message id as delmessage and, on a non-null
 * reply, passes the id back through the Reflashlist callback so the owner can drop that item.
 */
package com.evdevel.xzxy.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.Adapter;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class MsgAdapter extends Adapter<JSONObject> {
	/**
	 * Must be set through setReflashlist before a delete button is clicked, since the handler
	 * calls it on a successful reply.
	 */
	private Reflashlist reflashlist;

	public void setReflashlist(Reflashlist reflashlist) {
		this.reflashlist = reflashlist;
	}

	@Override
	public Actor getView(int position) {
		Division itemDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("67"), 10, 10, 10, 10));
		itemDivision.setTouchable(Touchable.enabled);
		itemDivision.setSize(780, 150);
		Division titleDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 10, 10, 10, 10));
		titleDivision.setSize(770, 50);
		Division neirongDivision = new Division();
		neirongDivision.setSize(770, 50);
		Division delDivision = new Division();
		delDivision.setSize(770, 50);
		JSONObject email = items.get(position);
		TextButton delButton = new TextButton("删除", LoadPubAssets.skin);
		delButton.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try {
					JSONObject obj = (JSONObject) GameManager.getIntance().post("delmessage", (Integer) email.get("id"));
					// A null reply leaves the list untouched and shows no toast.
					if (obj != null) {
						reflashlist.reflashlist((Integer) email.get("id"));
						GameManager.getIntance().getListener().showToast("已成功删除该消息");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		try {
			Label tileLabel = new Label("发件人：" + email.getString("nick_name"), LoadPubAssets.skin, "blue");
			titleDivision.left().add(tileLabel).minWidth(400);
			// The last two characters of send_time are cut, so a value of 21 characters shows its
			// first 19.
			Label timeLabel = new Label(email.getString("send_time").substring(0, email.getString("send_time").length() - 2), LoadPubAssets.skin, "khaki");
			titleDivision.add(timeLabel);
			Label neirongLabel = new Label(email.getString("context"), LoadPubAssets.skin, "khaki");
			neirongLabel.setFontScale(0.8f);
			neirongLabel.setSize(710, 80);
			neirongLabel.setWrap(true);
			neirongDivision.left().top();
			// The content label is sized 710 by 80 and set to wrap, so long text breaks into lines
			// inside the card.
			neirongDivision.add(neirongLabel, true).row();
			delDivision.right().add(delButton);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These rows are added even if parsing failed part way, so a bad item still yields a card,
		// possibly with an empty header, content or delete row.
		itemDivision.add(titleDivision, true).row();
		itemDivision.add(neirongDivision, true).row();
		itemDivision.add(delDivision, true);

		return itemDivision;
	}

	public interface Reflashlist {
		void reflashlist(int id);
	}

}
