/*
 * Shows up to six named boss entries in a scrolling list of at most two rows. The constructor
 * builds everything through conten, and each entry's state comes from the user's stored progress.
 * The count passed in decides how many entries appear, so a count above six would index past the
 * six names.
 */
package org.evdevel.xzxy.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.xzxy.actor.ZhuxianFBItem;

import java.util.ArrayList;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.utils.Singleton;

public class BossDialog extends UIDialog {

	public BossDialog(final int count) {
		conten(count);
	}

	ArrayList<String> list;

	public void conten(final int count) {
		list = new ArrayList<String>();
		list.add("涂山女娇");
		list.add("禺疆");
		list.add("赤水献");
		list.add("风伯飞廉");
		list.add("雨师屏翳");
		list.add("蚩尤");

		Division layout = new Division();
		layout.setSize(938, 463);

		ListView listView = new ListView(830, 410, 10);
		listView.setAdapter(new Adapter<HorizontalGroup>() {

			@Override
			public Actor getView(int position) {
				HorizontalGroup row = new HorizontalGroup();
				row.setMargin(60);
				if (position == 0) {
					// the first row holds at most four items, the rest go to the second row
					for (int i = 0; i < count && i < 4; i++) {
						ZhuxianFBItem nFbItem = new ZhuxianFBItem(
								list.get(i), i, getState(i), -1);
						row.addActor(nFbItem);
					}
					return row;
				}
				// Row two holds entries four onward, so count 6 builds indices 4 and 5, while any
				// count of four or less adds nothing here.
				for (int i = 0; i < count - 4; i++) {
					ZhuxianFBItem nFbItem = new ZhuxianFBItem(
							list.get(i + 4), i + 4, getState(i + 4), -1);
					row.addActor(nFbItem);
				}
				return row;
			}

			@Override
			public int getCount() {
				// One row when count is four or less, two otherwise; count 0 still yields one
				// empty row.
				return count <= 4 ? 1 : 2;
			}

		});
		layout.add(listView);

		panel.add(layout, true);
	}

	protected int getState(int i) {
		// Every 20 progress points unlock one entry by integer division: progress 45 gives 2, so
		// entries 0 and 1 get state 0 and all later ones get 2.
		return Singleton.getIntance().getUserData().getUser_progress() / 20 > i ? 0
				: 2;
	}

	@Override
	public TextureRegion setTitleTexture() {
		return LoadHomeAssets.atlas_home.findRegion("332");
	}

	@Override
	public void content() {

	}
}
