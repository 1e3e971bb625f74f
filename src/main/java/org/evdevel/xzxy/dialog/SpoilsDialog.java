/*
 * Shows the rewards after a won battle. The caller must fill the public fields before build:
 * myRoles, exp, tongqian or shengwang, isPK, gameStage1, and optionally the item JSON and
 * missionLoad. build draws a banner, a grid of role cards, the coin or reputation line, any
 * dropped item and an OK button that switches to HomeScreen. It then calls addReward, which
 * updates local user data, may advance mission status, and sends a "reward" message. Last, it adds
 * a floating item-detail box to gameStage1, which hides on a first-pointer touch.
 */
package org.evdevel.xzxy.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.xzxy.actor.FloatingBox;
import com.evdevel.xzxy.actor.GoodsDiv;
import com.evdevel.xzxy.exp.ExpandFightOver;
import com.evdevel.xzxy.mission.MissionLoad;

import java.util.List;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.drawables.DivisionDrawable;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.utils.Singleton;

/**
 *	战斗胜利奖励
 */
public class SpoilsDialog extends BaseDialog {
	public List<Role> myRoles;
	public FloatingBox aBox;
	public int exp;
	public int tongqian;
	public int shengwang;
	public int lev;
	public boolean isPK = false;
	public MissionLoad missionLoad;
	
	/**
	 * The manager instance is fetched once, when the class loads, and shared by all dialogs of
	 * this type.
	 */
	public static GameManager game = GameManager.getIntance();
	
	public JSONObject	object = null;
	public Stage gameStage1;
	@Override
	public void build() {
		NinePatch border = new NinePatch(LoadPubAssets.atlas_public.findRegion("62"), 40, 40, 40, 40);
		DivisionDrawable.DivisionDrawableStyle style = new DivisionDrawable.DivisionDrawableStyle(border, 0, 0);
		NinePatch background = new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 48, 48, 48, 48);
		DivisionDrawable dd = new DivisionDrawable(background, 646, 386, style);
		add(dd);
		Image success = new Image(LoadFightingAssets.atlas_core.findRegion("162"));
		// The banner sits 30 left of the panel and 30 above its top edge, so it overhangs the
		// top-left corner.
		success.setPosition(-30, dd.getHeight()-success.getHeight()+30);
		dd.addActor(success);
		
		
		Division division = new Division(500,230);
		division.setPosition(success.getX()+success.getWidth()-20, success.getY());
		dd.addActor(division);
		// myRoles must be set, or size() throws. A row break follows each odd index, giving two
		// cards per row: with three roles, indices 0 and 1 share the first row and index 2 starts
		// the second.
		for(int i=0;i<myRoles.size();i++){
			Role role = myRoles.get(i);
			division.add(getPlayerInfo(role));
			if(i%2==1)
				division.row().padTop(10);
		}
		
		Image line = new Image(LoadPubAssets.atlas_public.findRegion("54fan"));
		line.setWidth(dd.getWidth());
		// The line is as wide as the panel, so its x offset is 0. It sits just under the banner
		// and overlaps it by 10.
		line.setPosition((dd.getWidth()-line.getWidth())/2, success.getY()-line.getHeight()+10);
		dd.addActor(line);
		
		Division div = new Division(dd.getWidth(), 117);
		div.pad(15);
		dd.addActor(div);
		
		//战斗奖励铜钱
		Image awardLable = new Image(LoadFightingAssets.atlas_core.findRegion("163"));
		div.add(awardLable).top().left().expand();
		Label labelqianLabel;
		// A PK shows reputation and any other battle shows coins. Only the coin value is passed on
		// by addReward.
		if(isPK){
			 labelqianLabel = new Label("获得"+shengwang+"声望", LoadPubAssets.skin, "orange");
		}else{
			 labelqianLabel = new Label("获得"+tongqian+"铜钱", LoadPubAssets.skin, "orange");
		}
		
		div.add(labelqianLabel).left().expand();
		
		if(object!=null){
			//生成装备并加到界面
			GoodsDiv goodsDiv = new GoodsDiv(LoadPubAssets.atlas_public.findRegion("50"), LoadPubAssets.atlas_public.findRegion("50"));
			goodsDiv.setEquipment(object);
			goodsDiv.resetImage(80, 80);
			//显示浮动框
			goodsDiv.addListener(new SingleClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GoodsDiv goodsDiv = (GoodsDiv) event.getListenerActor();
					aBox.setZIndex(99);
					aBox.show(goodsDiv.getEquipment());
					// Point (width, 0) is the item's bottom-right corner; converted to stage
					// coordinates, it places the box just right of the item.
					Vector2 vector2 = new Vector2(goodsDiv.getWidth(), 0);
					goodsDiv.localToStageCoordinates(vector2);
					aBox.setPosition(vector2.x, vector2.y);
				}
			});
			div.add(goodsDiv).left().expand();
		}else{
			//空出位置
			div.add().top().left().expand();
			div.add().top().left().expand();
		}
		
		TextButton ok = new TextButton("确定", LoadPubAssets.skin);
		ok.addListener(new SingleClickListener(){
	
		
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, 3,true);
			}
	});
		div.add(ok).bottom().right().expand();
		
		// addReward runs inside build, so each build sends one reward message.
		addReward();
		
		//显示装备浮动框
		aBox = new FloatingBox(50, 50);
		aBox.setVisible(false);
		gameStage1.addActor(aBox);
		// On a touch-down of the first pointer the box hides. A tap on the item hides it on
		// touch-down, and the click on release shows it again with that item.
		gameStage1.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer==0&&aBox.isVisible())
					aBox.hidden();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 *	获得单个战士信息
	 */
	public Division getPlayerInfo(Role role){
		// The card holds the role's portrait region on the left and a column on the right: an
		// optional level-up tag, the role name and the exp gained.
		Division back = new Division();
		
		// The region name is the role's class name with the package prefix removed and lowercased,
		// so org.evdevel.xzxy.role.Foo becomes "foo".
		Division left = new Division(LoadPubAssets.atlas_public.findRegion(role.getClass().getName().replace("org.evdevel.xzxy.role.", "").toLowerCase()));
		
		Label issj = null;
		
		// The field is used as this.exp because the local Label declared below is also named exp.
		// A result above 0 adds the "升级!" tag.
		if(ExpandFightOver.isshengji(role.hero_id,this.exp)>0){
			 issj = new Label("升级!",LoadPubAssets.skin,"orange");
		}
		
		Label player = new Label(role.rolename,LoadPubAssets.skin,"blue");
		player.setWidth(96);
		
		Label exp = new Label("经验+"+this.exp, LoadPubAssets.skin, "orange");
		exp.setFontScale(.8f);
		
		Division right = new Division();
		right.pad(5);
		if(issj!=null)
			right.add(issj).left().row();
		right.add(player,true).left().row();
		right.add(exp).left();
		
		back.add(left);
		back.add(right).bottom().padBottom(10);
		
		return back;
	}
	
	public void addReward(){
		JSONObject object = new JSONObject();
		JSONObject objexp = new JSONObject();
		JSONObject objtongqian = new JSONObject();
		try {
			objtongqian.put("type", 0);
			// The coin amount goes into the message and into the local setQian call negated, both
			// with type 0.
			objtongqian.put("money", -tongqian);
			objexp.put("nowexp", exp);
			Singleton.getIntance().getUserData().setQian(0, -tongqian);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			object.put("exp", objexp);
			object.put("tongqian", objtongqian);
			int progress = Singleton.getIntance().getUserData().getUser_progress();
			// Progress index = map * 20 + section, so map 2, section 5 gives 45. An earlier stage
			// or a PK sends -1 and leaves progress unchanged. Otherwise progress goes up by one.
			int curPropress = Singleton.getIntance().getCurMapIndex()*20+Singleton.getIntance().getCurSectionIndex();
			if(isPK || curPropress<progress)
				object.put("user_progress", -1);
			else
			{
				object.put("user_progress", progress+1);
				Singleton.getIntance().getUserData().setUser_progress(progress+1);
			}
			
			// The mission check is skipped for PK and when the mission id is 96 or more. Ids are
			// zero-padded to three digits: 7 gives script/mission007.s and 42 gives
			// script/mission042.s.
			if(!isPK && Singleton.getIntance().user_mission_id<96){
			if(missionLoad==null){
				String scriptPath;
				if(Singleton.getIntance().user_mission_id<10){
					scriptPath = "script/mission00"+Singleton.getIntance().user_mission_id+".s";
				}else{
					scriptPath = "script/mission0"+Singleton.getIntance().user_mission_id+".s";
				}
				missionLoad = new MissionLoad(scriptPath);
			}
			String[] lastStr = missionLoad.motion;
			if(lastStr!=null){
				int last = lastStr.length;
				// Worked case: motion ["5", …, "4"] with map index 2 and section index 3 matches
				// (3+1 = 4 and 5−3 = 2). Status becomes 2 and is sent. A non-numeric entry throws
				// NumberFormatException, which the JSONException catch does not handle.
				if(Singleton.getIntance().getCurSectionIndex()+1==Integer.parseInt(lastStr[last-1])&&Singleton.getIntance().getCurMapIndex()==Integer.parseInt(lastStr[0])-3){
					Singleton.getIntance().user_mission_status = 2;
					game.controller.send("updateMissionStatus", 2, false);
				}
			}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The reward is sent even if building the JSON threw part way through, with whatever keys
		// were set by then.
		GameManager.getIntance().send("reward", object, false);
	}
}
