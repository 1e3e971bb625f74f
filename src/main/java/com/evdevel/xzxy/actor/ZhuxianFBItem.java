/*
 * Builds one stage tile: a background holding the stage number image, name label, two mirrored
 * side pieces, a hidden highlight and a hidden lock, with a sweep button over it. The state
 * argument picks the look, and initialize adds the enter-stage click only for unlocked tiles. Both
 * clicks build a checkpoint id from map and num, query it through the game listener, and pass the
 * first row to a SaodangDialog or a new WarScreen.
 */
package com.evdevel.xzxy.actor;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.xzxy.exp.CutTili;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.dialog.SaodangDialog;
import org.evdevel.xzxy.fights.WarScreen;
import org.evdevel.xzxy.utils.Singleton;

public class ZhuxianFBItem extends Division {
	Division bgDivision, lockDivision;
	Image lockImage, lightimg;
	TextureRegion lightRegion, nonlightRegion;
	boolean isChecked;
	boolean isDisabled;

	public int pos;

	int state = 0;	//1:高亮并隐藏扫荡，2:锁定
	private int num,map;
	
	Label neirongLabel;	//副本名称
	private Image numimg;	//副本号

	public ZhuxianFBItem(String neirong, int fbnum, int state,int map) {
		this.state = state;
		// Only the remainder by 20 is kept, so fbnum 23 gives num 3.
		this.num = fbnum%20;
		this.map = map;
		lockImage = new Image(LoadHomeAssets.atlas_home.findRegion("197"));
		lightimg = new Image(LoadHomeAssets.atlas_home.findRegion("194"));// 亮光效果

		lockDivision = new Division(LoadHomeAssets.atlas_home.findRegion("196"));// 锁效果
		bgDivision = new Division(LoadHomeAssets.atlas_home.findRegion("193"));	// 背景
		nonlightRegion = LoadHomeAssets.atlas_home.findRegion("193");
		lightRegion = LoadHomeAssets.atlas_home.findRegion("194");
		Image left = new Image(LoadHomeAssets.atlas_home.findRegion("195"));
		Image right = new Image(LoadHomeAssets.atlas_home.findRegion("195"));

		lockDivision.add(lockImage);
		lightimg.setTouchable(Touchable.disabled);

		// Setting the origin to half the width before scaling by -1 flips the right piece around
		// its own centre, so it mirrors the left one.
		right.setOriginX(right.getWidth() / 2);
		right.setScaleX(-1);
		
		if(map==-1){
			neirongLabel = new Label(neirong, LoadPubAssets.skin,"default");// 副本名称
			// The photo atlas region is named num+21, so num 3 loads region 24; num 5 is drawn
			// slightly smaller than the rest.
			numimg = new Image(LoadHomeAssets.atlas_photo.findRegion((num+21)+""));// 副本号
			numimg.setTouchable(Touchable.disabled);
			if(num==5)numimg.setScale(0.52f);
			else
				numimg.setScale(0.6f);
			numimg.setPosition(0,0);
		}else{
			neirongLabel = new Label(neirong, LoadPubAssets.skin,"khaki");// 副本名称
			// The two additions run before the empty string is appended, so num 3 looks up region
			// 176 rather than a concatenation.
			numimg = new Image(LoadHomeAssets.atlas_home.findRegion(num+173+""));// 副本号
			numimg.setPosition(42,80);
		}
		neirongLabel.setFontScale(0.8f);

		bgDivision.addActor(numimg);
		bgDivision.addActor(neirongLabel);
		bgDivision.addActor(left);
		bgDivision.addActor(right);
		// Child order sets drawing order: the highlight is added after the number, name and side
		// pieces, and the lock last, so each covers what came before.
		bgDivision.addActor(lightimg); 
		lightimg.setVisible(false);
		bgDivision.addActor(lockDivision);
		lockDivision.setVisible(false);
		lockDivision.setPosition(15, 15);
		neirongLabel.setPosition(bgDivision.getWidth() / 2- neirongLabel.getWidth() / 2 + 5, 50);

		left.setPosition(8, 10);
		right.setPosition(110, 10);
		
		TextImageButton saodangbtn = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("169"),LoadPubAssets.skin,"redlittle");
		saodangbtn.setPosition(42, 10);
		saodangbtn.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				//显示扫荡界面
				GameManager.getIntance().startThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONArray array = new JSONArray();
							// When map is -1 the id is (num+1)*100+20, so num 2 gives 320.
							// Otherwise it is this tile's own stage: map 1 and num 4 give 205.
							if(map==-1){
									array = GameManager.getIntance().getListener()
											.getJson("select * from checkpoint where id = " + ((num+1)*100+20));
							}else{
									array = GameManager.getIntance().getListener()
											.getJson("select * from checkpoint where id = " + ((map+1)*100+num+1));
							}
							final JSONObject data = array.getJSONObject(0);
								SaodangDialog saodangDialog = new SaodangDialog(){
									@Override
									public void build() {
										// build is overridden so that mytili, the sum of both tili
										// values from user data, and obj are set before the base
										// dialog builds from them.
										mytili = Singleton.getIntance().getUserData().getUser_tili()+Singleton.getIntance().getUserData().getUser_tili2();
										this.obj = data;
										super.build();
									}
								};
								saodangDialog.show(GameManager.getIntance().getBaseScreen().getGameStage());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				
			}
		});
		add(bgDivision, true);
		this.setSize(bgDivision.getWidth(), bgDivision.getWidth());
		addActor(saodangbtn);
		// initialize needs bgDivision to exist; with state 2 it adds no click handler, so a locked
		// tile cannot be entered.
		initialize(this.state);
		switch (state) {
		case 1:
			saodangbtn.setVisible(false);
			lightimg.setVisible(true);
			break;
		case 2:
			lockDivision.setVisible(true);
			saodangbtn.setTouchable(Touchable.disabled);
			//添加锁
			break;

		default:
			break;
		}
	}
	
	private void initialize(int state){
		if (state!=2){
			bgDivision.setTouchable(Touchable.enabled);
			bgDivision.addListener(new SingleClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The stage is entered only when CutTili.cuttili() returns true; otherwise the
					// click does nothing, not even the highlight.
					if(CutTili.cuttili()){
						//显示进入副本界面
						lightimg.setVisible(true);
						Singleton.getIntance().setCurMapIndex(map);
						Singleton.getIntance().setCurSectionIndex(num);
						Singleton.getIntance().setLastMapType(1); 
						JSONArray array;
						if(map==-1){
								// For map -1 the current map index is replaced by num right after
								// being set to -1, and the id uses the sweep button's formula.
								Singleton.getIntance().setCurMapIndex(num);
								array = GameManager.getIntance().getListener()
										.getJson("select * from checkpoint where id = " + ((num+1)*100+20));
						}else{
								// The singleton indices were just set to map and num, so map 0 and
								// num 2 give id 103.
								array = GameManager.getIntance().getListener()
										.getJson("select * from checkpoint where id = " + ((Singleton.getIntance().getCurMapIndex()+1)*100+Singleton.getIntance().getCurSectionIndex()+1));
						}
						// An empty result, or a JSONException while reading it, leaves the current
						// screen unchanged.
						if (array.length() > 0) {
							JSONObject object;
							try {
								object = array.getJSONObject(0);
								GameManager.getIntance().change(new WarScreen(object), LoadType.DISS_LOAD, 2, true);
							} catch (JSONException e) {
							}

						}
					}
				}
			});
		}
	}
	
	public void setPos(int pos) {
		this.pos = pos;
	}

	/**
	 * setLight and setNonLight swap the background between the two regions kept from construction,
	 * wrapping a new drawable each call.
	 */
	public void setLight() {
		bgDivision.setBackground(new TextureRegionDrawable(lightRegion));
	}

	public void setNonLight() {
		bgDivision.setBackground(new TextureRegionDrawable(nonlightRegion));
	}
	
	public Image getLightimg() {
		return lightimg;
	}

}
