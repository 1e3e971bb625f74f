/*
 * Shows a ranking list inside the UIScreen panel. content() builds a header bar of six title items
 * above a bordered ListView. loadData() posts a "setRank" request with an empty body, keeps the
 * returned "rank" array and calls setRank(), which gives the list an adapter that builds one row
 * per array entry through setitem(). content() must have created listview before setRank() runs,
 * and the list stays empty until a reply with code 0 arrives.
 */
package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;

public class RankScreen extends UIScreen {
	private ListView listview;
	public JSONArray rankArray; // 0排行 1姓名 2等级 3.场次 4胜率 5.连胜场次
	
	@Override
	public TextureRegion setTitleTexture() {
		return LoadHomeAssets.atlas_home.findRegion("38");
	}
	
	@Override
	public void content() {
		Division layout = new Division();
		Division tagDivision = new Division();
		Division listDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"),40,40,40,40));
		listDivision.setSize(900, 405);
		
		TitleBar bar = new TitleBar(false);
		
		// Six items use regions "42" to "47" and alternate styles: even i gets "rankshore" and odd
		// i gets "ranklong", so i = 1 uses region "43" with "ranklong".
		for(int i = 0;i < 6;i++){
			TitleBarItem item = new TitleBarItem(LoadHomeAssets.atlas_home.findRegion(String.valueOf(i+42)),LoadPubAssets.skin,i % 2 ==0 ? "rankshore" : "ranklong");
			bar.addTitleBarItem(item, false,5);
		}
		
		tagDivision.add(bar);
		
		listview = new ListView(890, 390, 5);
		listview.setSelect(true);
		// The 10-unit left pad plus the 890-wide list fills the 900-wide division.
		listDivision.add(listview,true).padLeft(10);
		
	
		layout.add(tagDivision).row();
		// The negative top pad pulls the list 5 units up toward the header bar.
		layout.add(listDivision,true).padTop(-5);
		panel.add(layout);
	}
	
	public void setRank(){
		listview.setAdapter(new Adapter<HorizontalGroup>() {
			@Override
			public Actor getView(int position) {
				HorizontalGroup row = new HorizontalGroup();
				row.setGravity(HorizontalGroup.CENTER);
				// The position is 0-based, so adding 1 gives the shown rank: entry 0 is displayed
				// as 1. An entry that is not a JSONObject throws ClassCastException here.
				row.addActor(setitem(position+1,(JSONObject) rankArray.get(position)));
				return row;
			}
			@Override
			public int getCount() {
				// rankArray is assigned in loadData just before setRank, so it is non-null
				// whenever this adapter exists.
				return rankArray.size();
			}
		});
		
	}
	public Division setitem(int pos,JSONObject paihang){
		Division itemDivision ;
		// Even ranks (2, 4, …) get a nine-patch background and odd ranks get none, which gives
		// alternating striped rows.
		if(pos % 2 == 0){
			itemDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("67"), 10, 10, 10, 10));
		}else{
			itemDivision= new Division();
		}
		itemDivision.setSize(880, 60);
		Label paihangL = new Label(String.valueOf(pos), LoadPubAssets.skin,"khaki");
		// All five labels are created before any of them is added. If one key is missing,
		// getString throws and the row keeps only its background, with not even the rank label
		// shown.
		try {
			Label nameL = new Label(paihang.getString("user_nickname"), LoadPubAssets.skin,"khaki");
			Label gradeL = new Label(paihang.getString("user_lev"), LoadPubAssets.skin,"khaki");
			Label changciL = new Label(paihang.getString("user_win"), LoadPubAssets.skin,"khaki");
			Label shenglvL = new Label(paihang.getString("winning"), LoadPubAssets.skin,"khaki");
			Label lianshengL = new Label(paihang.getString("lscount"), LoadPubAssets.skin,"khaki");
			itemDivision.addActor(paihangL);
			itemDivision.addActor(nameL);
			itemDivision.addActor(gradeL);
			itemDivision.addActor(changciL);
			itemDivision.addActor(shenglvL);
			itemDivision.addActor(lianshengL);
			
			// Every label sits 15 units up in the 60-tall row, and the x offsets from 60 to 750
			// form the columns.
			paihangL.setPosition(60, 15);
			nameL.setPosition(140, 15);
			gradeL.setPosition(350, 15);
			changciL.setPosition(480, 15);
			shenglvL.setPosition(630, 15);
			lianshengL.setPosition(750, 15);
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		return itemDivision;
	}
	@Override
	protected void loadData() {

		JSONObject obj = new JSONObject();

		try {
			JSONObject data = (JSONObject) GameManager.getIntance().controller.post("setRank", obj);
			// Only codes 0 and 1 are handled, and any other code leaves the list unset. A failed
			// post, a null reply or a missing key ends in the catch below.
			switch (data.getInt("code")) {
			case 0:
				rankArray = data.getJSONArray("rank");
				setRank();
				break;
			case 1:
				GameManager.getIntance().getListener().showToast("创建人物失败,请重试");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
