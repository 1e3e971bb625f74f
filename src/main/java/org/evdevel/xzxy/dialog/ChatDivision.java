/*
 * Builds a small chat panel with a toggle strip on top, a message list in the middle and a text
 * field with a send button at the bottom. Clicking the strip expands or collapses the panel by
 * attaching or removing the list. Sending validates the text, shows it locally through
 * ChatAdapter, then sends it to the server as a chat event. Messages added through addMessage
 * enter the same adapter, so local and incoming lines share one list.
 */
package org.evdevel.xzxy.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.login.MinGanCi;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class ChatDivision {

	protected boolean chatExpanded = false;
	/**
	 * Checks run in order and stop at the first failure: empty text, a sensitive word, then more
	 * than 16 characters as counted by String.length. Each failure only shows a toast and keeps
	 * the typed text.
	 */
	private SingleClickListener send = new SingleClickListener(Input.Buttons.LEFT) {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			String content = neirongEditView.getText();
			if (content.equals("")) {
				GameManager.getIntance().getListener()
						.showToast("请至少输入一个字符");
				return;
			}
			if (MinGanCi.isMinGan(content)) {
				GameManager.getIntance().getListener()
						.showToast("您输入的内容包含敏感词");
				return;
			}
			if (content.length() > 16) {
				GameManager.getIntance().getListener()
						.showToast("您发送的消息不能超过16个字节");
				return;
			}
			// The line is shown and the field cleared before the network send, so a JSON error
			// still leaves the message in the list.
			adapter.addItem(new String[] {
					Singleton.getIntance().getUserData().user_nickname + ":",
					content });
			neirongEditView.setText("");
			JSONObject obj = new JSONObject();
			try {
				obj.put("user_name", Singleton.getIntance().getUserData().user_nickname);
				obj.put("content", content);
				GameManager.getIntance().send("chat", obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};
	ClickListener showchatClickListener = new SingleClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// chatExpanded records whether the panel is expanded: 240 high with the message list
			// attached, or 70 high with the list removed.
			if (!chatExpanded) {
				// The strip height follows the panel height: 190 of 240 when expanded, 30 of 70
				// when collapsed.
				chatDivision.setHeight(240);
				jiantouDivision.setHeight(190);
				chatExpanded = true;
				talkDivision.add(talkListView);
			} else {
				chatDivision.setHeight(70);
				jiantouDivision.setHeight(30);
				chatExpanded = false;
				talkDivision.clear();
			}

		};
	};
	/**
	 * The background is a nine-patch with 5 pixel fixed borders, so the panel can change height
	 * without stretching its corners.
	 */
	private Division chatDivision = new Division(new NinePatch(
			LoadHomeAssets.atlas_home.findRegion("270"), 5, 5, 5, 5));
	private Division jiantouDivision = new Division(180, 28);
	private Image jiantouImage;
	private Division talkDivision;
	private ListView talkListView;
	private ChatAdapter adapter;
	private EditView neirongEditView;

	public ChatDivision() {
		jiantouDivision.setTouchable(Touchable.enabled);
		jiantouImage = new Image(LoadHomeAssets.atlas_home.findRegion("271"));
		jiantouDivision.addListener(showchatClickListener);
		jiantouDivision.add(jiantouImage).padTop(3);
		chatDivision.add(jiantouDivision, true).row();

		// 聊天内容
		talkDivision = new Division();
		// The list and its adapter are created once and kept in fields, so collapsing only
		// detaches the list, and messages added while collapsed are still there when it is shown
		// again.
		talkListView = new ListView(180, 170, 0);
		talkListView.setPosition(85, 110);
		adapter = new ChatAdapter();
		talkListView.setAdapter(adapter);
		// Adding and then clearing leaves talkDivision empty, so the panel starts collapsed,
		// matching chatExpanded being false.
		talkDivision.add(talkListView);
		talkDivision.clear();
		chatDivision.add(talkDivision).row();

		Division editDivision = new Division(
				LoadHomeAssets.atlas_home.findRegion("269"));
		HorizontalGroup editGroup = new HorizontalGroup();

		neirongEditView = new EditView("", LoadPubAssets.skin,
				GameManager.getIntance().keyBoardInterface);
		neirongEditView.setSize(140, 30);
		editGroup.addActor(neirongEditView);

		Division fasongDivision = new Division(
				LoadHomeAssets.atlas_home.findRegion("267"));
		Image fasongImage = new Image(
				LoadHomeAssets.atlas_home.findRegion("268"));
		fasongDivision.add(fasongImage);
		fasongDivision.addListener(send);
		editGroup.addActor(fasongDivision);

		editDivision.add(editGroup);
		editDivision.setPosition(0, 0);
		// The edit row is added last and aligned to the bottom so it stays in place when the panel
		// height changes.
		chatDivision.bottom().add(editDivision).fill();
		
		chatDivision.size(200, 240);
		// Height 70 is the collapsed size, matching chatExpanded being false and the empty
		// talkDivision.
		chatDivision.setHeight(70);
	}

	public Division getChatDivision() {
		return chatDivision;
	}

	/**
	 * Callers should pass the sender label and then the message text, because ChatAdapter reads
	 * data[0] as the name and data[1] as the content.
	 */
	public void addMessage(String... data) {
		adapter.addItem(data);
	}

	class ChatAdapter extends Adapter<String[]> {

		@Override
		public Actor getView(int position) {
			VerticalGroup item = new VerticalGroup();
			// Rows are disabled for touch, so only the list itself receives input.
			item.setTouchable(Touchable.disabled);
			item.setWidth(650);
			item.setGravity(VerticalGroup.LEFT | VerticalGroup.BOTTOM);
			item.setMargin(0);
			String[] data = getItem(position);
			// The name is drawn smaller in yellow above the content, which wraps at 220 pixels.
			Label namelable = new Label(data[0], LoadPubAssets.skin);
			namelable.setColor(Color.YELLOW);
			namelable.setFontScale(0.8f);
			HorizontalGroup contentGroup = new HorizontalGroup();
			Label content = new Label(data[1], LoadPubAssets.skin);
			content.setWidth(220);
			content.setWrap(true);
			contentGroup.addActor(content);
			item.addActor(namelable);
			item.addActor(contentGroup);
			return item;
		}

	}

}
