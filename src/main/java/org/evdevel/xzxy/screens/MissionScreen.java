/*
 * Shows six daily tasks with their progress and lets the player claim a reward once a task's
 * target is reached. loadData calls sendPrize, which posts "getPrize" and, on code 0, rebuilds
 * every row through setPrize and setItem. Claiming posts "lingquPrize" with the row index; on
 * success it fetches the list again and adds the returned coins to the user data. A progress value
 * of -1 marks a reward that has already been claimed.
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

/**
 * Daily task list with six rows. Index pos runs from 0 to 5 and picks the same task in
 * titleString, shuliangString and isWancheng.
 */
public class MissionScreen extends UIScreen implements TitleBar.TitleBarListener {

	private String[] titleString = {"每日购买体力","每日竞技场挑战15次","每日提升一次战力","每日挑战精英副本","每日强化20次装备","每日升级10次技能"};
	/**
	 * These are the targets shown in each row. They match the thresholds in isWancheng.
	 */
	String[] shuliangString = {"1","15","1","10","20","10"};
	
	/**
	 * Holds the task rows. setPrize clears it before each rebuild, so a refresh replaces the old
	 * rows and never doubles them.
	 */
	Division layout = new Division();
	@Override
	public void content() {
		// Six rows of 60 in height fit within this 463-high area.
		layout.setSize(938, 463);
		panel.add(layout,true);
	}
	@Override
	protected void loadData() {
		//获取任务进度
		sendPrize();
		
	}
	
	
	/**
	 * 设置任务奖励
	 */
	private void setPrize(JSONObject result){
		// Rows are added in index order 0 to 5 to match titleString. If a key is missing, the
		// JSONException stops the loop, and the rows added so far stay on screen.
		layout.clear();
		try {
			int buytili = result.getInt("buy_tili");
			layout.add(setItem(0, buytili),true).row();
			int battlecount = result.getInt("battle_count");
			layout.add(setItem(1, battlecount),true).row();
			int tizhanli = result.getInt("tizhanli");
			layout.add(setItem(2, tizhanli),true).row();
			int tiaozhanfuben = result.getInt("tiaozhanfuben");
			layout.add(setItem(3, tiaozhanfuben),true).row();
			int qianghuacount = result.getInt("qianghua_count");
			layout.add(setItem(4, qianghuacount),true).row();
			int shengjicount = result.getInt("shengji_count");
			layout.add(setItem(5, shengjicount),true).row();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * True only for the value -1, the server's marker for a task whose reward has already been
	 * claimed.
	 */
	private boolean isLingqu(int item){
		boolean islingqu = false;
		switch (item) {
		case -1:
			islingqu = true;
			break;
		default:
			islingqu = false;
			break;
		}
		return islingqu;
	}
	/**
	 * Compares progress with each task's target. For example, pos 1 with item 15 gives true, and
	 * with item 14 gives false. An index outside 0 to 5 gives false.
	 */
	private boolean isWancheng(int pos,int item){
		boolean iswancheng = false;
		switch (pos) {
		case 0:
			if(item>=1){
				iswancheng = true;
			}
			break;
		case 1:
			if(item>=15){
				iswancheng = true;
			}
			break;
		case 2:
			if(item>=1){
				iswancheng = true;
			}
			break;
		case 3:
			if(item>=10){
				iswancheng = true;
			}
			break;
		case 4:
			if(item>=20){
				iswancheng = true;
			}
			break;
		case 5:
			if(item>=10){
				iswancheng = true;
			}
			break;
		default:
			iswancheng = false;
			break;
		}
		return iswancheng;
	}
	/**
	 * 获取任务奖励
	 */
	private void sendPrize(){
		JSONObject obj= new JSONObject();
		JSONObject data;
		try {
			// The post is a blocking call. Any exception, including a missing "code", is caught
			// and printed, and the current rows are left as they were.
			data = (JSONObject) GameManager.getIntance().controller.post("getPrize", obj);
			switch (data.getInt("code")) {
			case 0:
				JSONObject result = data.getJSONObject("result");
				setPrize(result);
				break;
			case 1:
				GameManager.getIntance().getListener().showToast( "创建人物失败,请重试");
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 领取奖励
	 * @param pos 编号
	 */
	private void sendLingquPrize(int pos){
		JSONObject obj= new JSONObject();
		JSONObject data;
		try {
			obj.put("pos", pos);
			data = (JSONObject) GameManager.getIntance().controller.post("lingquPrize", obj);
			switch (data.getInt("code")) {
			case 0:	
				// Fetches the list again before updating the coin balance, so the claimed row is
				// redrawn with -1 from the server.
				sendPrize();
				GameManager.getIntance().getListener().showToast(data.getString("info"));
				// Adds the "jiaqian" amount from the response to the locally held mcoin value.
				Singleton.getIntance().getUserData().setUser_mcoin(Singleton.getIntance().getUserData().getUser_mcoin()+data.getInt("jiaqian"));
				break;
			case 1:
				GameManager.getIntance().getListener().showToast(data.getString("info"));
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 创建一行任务条目
	 * @param pos 编号
	 * @param item 当前进度，-1表示已领取
	 */
	private Division setItem(final int pos,int item){
		boolean iswancheng = isWancheng(pos, item);
		boolean islingqu = isLingqu(item);
		final Division itemDivision;
		// Odd rows get a nine-patch background and even rows are plain, which gives the list
		// alternating stripes.
		if(pos%2==0){
			itemDivision = new Division();
		}else{
			itemDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("67"), 10, 10, 10, 10));
		}
		itemDivision.setSize(930, 60);
		
		Label titleLabel = new Label(titleString[pos], LoadPubAssets.skin,"orange");
		// Starts with the unfinished text, for example "未完成(7/15)" for pos 1 and item 7. The
		// branches below overwrite it when the task is done or claimed.
		Label wanchengLabel = new Label("未完成("+item+"/"+shuliangString[pos]+")", LoadPubAssets.skin,"khaki");
		
		itemDivision.addActor(titleLabel);
		itemDivision.addActor(wanchengLabel);
		titleLabel.setPosition(50, 15);
		wanchengLabel.setPosition(400, 15);
		TextImageButton btn;
		// Only a completed row gets a red button with a click listener. Otherwise the grey button
		// does nothing.
		if(iswancheng){
			btn = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("168"),LoadPubAssets.skin,"red");
			itemDivision.addActor(btn);
			btn.setPosition(800, 5);
			wanchengLabel.setText("已完成("+shuliangString[pos]+"/"+shuliangString[pos]+")");
			btn.addListener(new ClickListener()	{

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					sendLingquPrize(pos);
				}
			});
		}else{
			btn = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("168"),LoadPubAssets.skin,"huise");
			itemDivision.addActor(btn);
			btn.setPosition(800, 5);
		}
		// With item -1, isWancheng is false, so the grey button is created and then hidden, and a
		// completed image is drawn in its place.
		if(islingqu){
			wanchengLabel.setText("已完成");
			btn.setVisible(false);
			Image wanchengImage = new Image(LoadHomeAssets.atlas_home.findRegion("214"));
			itemDivision.addActor(wanchengImage);
			wanchengImage.setPosition(800, 5);
		}
		return itemDivision;
	}
	@Override
	public TextureRegion setTitleTexture() {
		return LoadHomeAssets.atlas_home.findRegion("37");
	}
	@Override
	public void changeTitleBarItem(Actor actor) {
		
	}

}
