/*
 * Shows a dialog listing the stages of one or two dungeons, 20 stages each, as rows of four items
 * with five rows per dungeon. setFB builds the list, and each item's state comes from getState,
 * which compares the stage with the user's progress. For the stage that equals the progress,
 * getState loads the mission script and records arrowP, and setArrow then places an animated arrow
 * on that item and scrolls to its row. setArrow reads both arrowP and the list's rows, so it
 * relies on the adapter's views having been built when setAdapter returns.
 */
package org.evdevel.xzxy.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.xzxy.actor.ZhuxianFBItem;
import com.evdevel.xzxy.mission.MissionLoad;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.dialog.UIDialog;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 副本选择界面
 */
public class ZhuxianFBScreen extends UIDialog {
	public ZhuxianFBScreen(int map) {
		// Map numbers are offset by 3 from dungeon indexes, so map 3 shows dungeon 0, "冰岩洞".
		conten(map  -3);
	}

	public ZhuxianFBScreen(int firstFbnum,int secondFbnum) {
		conten(firstFbnum,secondFbnum);
	}

	public void conten(int fbnum) {
		Division layout = new Division();
		layout.setSize(938, 463);
		int [] fbnums ={fbnum};
		layout.add(setFB(fbnums));
		panel.add(layout, true);
	}
	public void conten(int firstFbnum ,int secondFbnum) {
		Division layout = new Division();
		layout.setSize(938, 463);
		int[] fbnums = { firstFbnum,secondFbnum };
		layout.add(setFB(fbnums));
		panel.add(layout, true);
	}

	/**
	 * Indexed by dungeon number, 0 to 5.
	 */
	String[] fbNameStrings = { "冰岩洞", "忘忧谷", "女蜗庙", "神木林", "归墟之海", "涿鹿之野" };
	private MissionLoad mLoad;

	public ListView setFB(final int[] fbnums) {
		// Stored before any item is built because getState uses it to place the arrow.
		firstFb = fbnums[0];
		ListView listview = new ListView(930, 405, 5);
		listview.getTable().setMargin(9);
		listview.setAdapter(new Adapter<HorizontalGroup>() {
			@Override
			public Actor getView(int position) {
				HorizontalGroup row = new HorizontalGroup();
				row.setWidth(930);
				row.setMargin(1);
				// position / 5 picks the dungeon, so rows 0-4 show the first and rows 5-9 the
				// second. For dungeons 1 and 2, row 7, column 2 is labelled 30 (7*4+2) and is
				// stage 2*20 + (2*4+2) = 50.
				String fbName = fbNameStrings[fbnums[position / 5]];
				ZhuxianFBItem nFbItem1 = new ZhuxianFBItem(fbName, position * 4 + 0, getState(fbnums[position / 5] * 20+((position % 5) * 4 + 0)), fbnums[position / 5]);
				ZhuxianFBItem nFbItem2 = new ZhuxianFBItem(fbName, position * 4 + 1, getState(fbnums[position / 5] * 20+((position % 5) * 4 + 1)), fbnums[position / 5]);
				ZhuxianFBItem nFbItem3 = new ZhuxianFBItem(fbName, position * 4 + 2, getState(fbnums[position / 5] * 20+((position % 5) * 4 + 2)), fbnums[position / 5]);
				ZhuxianFBItem nFbItem4 = new ZhuxianFBItem(fbName, position * 4 + 3, getState(fbnums[position / 5] * 20+((position % 5) * 4 + 3)), fbnums[position / 5]);
				// This replaces the margin of 1 set above.
				row.setMargin(70);
				row.addActor(nFbItem1);
				row.addActor(nFbItem2);
				row.addActor(nFbItem3);
				row.addActor(nFbItem4);
				return row;
			}

			@Override
			public int getCount() {
				return fbnums.length * 5;
			}
		});
		setArrow(listview);
		return listview;
	}

	private void setArrow(ListView listView) {

		if (arrowP != -1) {
			Image arrowImage = new Image(LoadPubAssets.atlas_public.findRegion("364"));
			// Rows are 173 high and columns 233 wide, and y counts up from the last row. For arrowP 9
			// in a list of 5 rows that is row 2, column 1, position (233, 386), and a scroll of 346.
			int height = (listView.getTable().getChildren().size - 1 - arrowP / 4) * (173) + 40;
			arrowImage.setPosition((arrowP % 4) * 233, height);
			final ZhuxianFBItem item = (ZhuxianFBItem) ((HorizontalGroup) listView.getTable().getChildren().get(arrowP / 4)).getChildren().get(arrowP % 4);
			arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-10, 0, 0.5f), Actions.run(new Runnable() {
				@Override
				public void run() {
				}
			}), Actions.moveBy(10, 0, 0.5f), Actions.run(new Runnable() {
				@Override
				public void run() {
					item.getLightimg().setVisible(true);
				}
			}))));
			((VerticalGroup) listView.getScrollPane().getWidget()).addActor(arrowImage, true);
			System.err.println(arrowP / 4 * 173);
			listView.getScrollPane().setScrollY(arrowP / 4 * 173);
		}
	}

	/**
	 * -1 means no stage is current, and setArrow then draws nothing.
	 */
	private int arrowP = -1;
	/** The list's first dungeon: a stage of the second one is 20 places further down. */
	private int firstFb;

	/**
	 * Left empty because the constructors build the content through conten.
	 */
	@Override
	public void content() {

	}

	/**
	 * Pads the mission id to three digits: id 7 gives "script/mission007.s" and id 44 gives
	 * "script/mission044.s".
	 */
	public void loadScript() throws Exception {

		String missionString = "";
		if (Singleton.getIntance().user_mission_id < 10) {
			missionString = "script/mission00" + Singleton.getIntance().user_mission_id + ".s";
		} else {
			missionString = "script/mission0" + Singleton.getIntance().user_mission_id + ".s";
		}

		mLoad = new MissionLoad(missionString);

	}

	@Override
	public TextureRegion setTitleTexture() {
		return LoadHomeAssets.atlas_home.findRegion("327");
	}

	/*
	 * 0: 进度已超过该副本 1: 当前任务进行中 2: 其他情况
	 */
	public int getState(int stage) {
		int state = 0;
		// Stages behind the user's progress are done (0), stages ahead are 2, and only the stage
		// equal to the progress is checked further.
		int user_progress = Singleton.getIntance().getUserData().getUser_progress();
		if (user_progress > stage) {
			state = 0;
		} else if (user_progress < stage) {
			state = 2;
		} else {
			try {
				// From mission 96 on, the current stage counts as done and no script is read.
				if (Singleton.getIntance().user_mission_id < 96) {
					loadScript();
					String[] mStrings = mLoad.motion;
					// The stage is current only if its mission script has motion lines and the
					// mission status is 1.
					if (mStrings != null && Singleton.getIntance().user_mission_status == 1) {
						state = 1;
						// Keeps the arrow on this stage's place in the list: its place within its
						// 20-stage dungeon, after the first dungeon's 20 when it is in the second. If
						// an exception occurs, state stays 0.
						arrowP = (stage / 20 == firstFb ? 0 : 20) + stage % 20;
					} else {
						state = 2;
					}
				} else {
					state = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return state;
	}
}
