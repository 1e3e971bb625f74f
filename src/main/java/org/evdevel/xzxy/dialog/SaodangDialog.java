/*
 * Runs a "sweep": repeated automatic battles against the monster set in obj, paid for in stamina
 * at 5 per round. The caller must set obj and mytili before build, because build reads obj's
 * "design" string and the round controls are capped by mytili. The right pane picks the number of
 * rounds (numlun, cost nowtili) or "spend all remaining stamina". The sweep button deducts
 * stamina, then starts a thread that calls gofight once per round. Each battle's listener posts a
 * result row to the left list, grants rewards, and stores the battle log in fightMsg for that
 * row's 详情 button.
 */
package org.evdevel.xzxy.dialog;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.xzxy.actor.FightDetail;
import com.evdevel.xzxy.actor.Reflash;
import com.evdevel.xzxy.exp.CutTili;
import com.evdevel.xzxy.exp.ExpandFightOver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.drawables.DivisionDrawable;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.spritedata.entity.Fight;
import org.evdevel.xzxy.spritedata.entity.War;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 扫荡
 *
 */
public class SaodangDialog extends BaseDialog {

	/**
	 * Holds one result text per finished battle; each item becomes one row of the left list.
	 */
	Adapter<String> adapter;

	/**
	 * Number of rounds chosen with the arrows, kept at 1 or more. nowtili is always set to numlun
	 * * 5, for example 3 rounds cost 15.
	 */
	public int numlun;
	public int nowtili;
	private Random random;
	public JSONObject obj; // 怪物信息
	/**
	 * Player's available stamina, set from outside. It caps the right arrow and is refreshed after
	 * each deduction.
	 */
	public int mytili;
	private Label tiliLabel;
	private Label numlunLabel;
	private Reflash reflash;
	/**
	 * Battle log text keyed by list row position, read by the 详情 button of that row.
	 */
	private Map<Integer, String> fightMsg;
	/**
	 * Last row position passed to getView. win and lost use it as the key when storing a log.
	 */
	private int index;

	@Override
	public void build() {
		numlun = 1;
		nowtili = numlun * 5;
		random = new Random();
		fightMsg=new HashMap<Integer, String>();
		NinePatch border=new NinePatch(LoadPubAssets.atlas_public.findRegion("62"),40,40,40,40);
		DivisionDrawable.DivisionDrawableStyle divisionDrawableStyle=new DivisionDrawable.DivisionDrawableStyle(border,0,0);
		NinePatch patch = new NinePatch(LoadPubAssets.atlas_public.findRegion("50"), 40, 40, 40, 40);
		DivisionDrawable dd = new DivisionDrawable(patch, BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT,divisionDrawableStyle);
		this.add(dd);
		Division division = new Division(dd.getWidth(), dd.getHeight());

		ImageButton close = new ImageButton(LoadPubAssets.skin, "close");
		close.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide();
			}
		});

		division.addActor(close);
		// Puts the close button flush in the top-right corner of the content area.
		close.setPosition(
				division.getWidth() - close.getWidth(), division.getHeight()
						- close.getHeight());
		ListView listView = new ListView(360, 430, 0);
		listView.setScrollY(true);
		
		adapter = new Adapter<String>() {

			@Override
			public Actor getView(int position) {
				Division division = new Division();
				String msg = getItem(position);
				// index keeps the most recently built row position.
				index=position;
				Label count = new Label("第" + (position + 1) + "次战斗", LoadPubAssets.skin,"red");
				count.setAlignment(Align.left);
				Label content = new Label(msg, LoadPubAssets.skin);
				content.setFontScale(0.8f);
				content.setAlignment(Align.left);
				content.setWrap(true);
				TextButton button=new TextButton("详情", LoadPubAssets.skin);
				// The row position is stored in the button name, so the click can recover it. The
				// detail view is numbered fightIndex + 1, matching the "第n次" label.
				button.setName(String.valueOf(position));
				button.addListener(new SingleClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						int fightIndex=Integer.parseInt(event.getListenerActor().getName());
						FightDetail detail=new FightDetail(fightIndex+1, fightMsg.get(fightIndex));
						detail.show(getStage());
					}
				});
				division.add(count).left().padLeft(5);
				division.add(button).left().row();
				// The message spans both columns above it at a fixed width of 440, so setWrap
				// breaks long reward text into lines.
				division.add(content).colspan(2).left().padLeft(5).width(440);
				
				division.layout();
				division.pack();
				return division;
			}
		};

		listView.setAdapter(adapter);
		NinePatch	ninePatch = new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40);
		Division leftDivision = new Division(ninePatch);// 战斗log框
		leftDivision.setSize(360, 463);
		leftDivision.add(listView);

		Division rightDivision = new Division();
		Label saodanglunshuLabel = new Label("扫荡轮数", LoadPubAssets.skin,"orange");
		
		ninePatch = new NinePatch(LoadPubAssets.atlas_public.findRegion("49"),40, 40, 40, 40);
		Division saodangDivision = new Division(ninePatch);
		saodangDivision.setSize(380, 150);
		
		ButtonGroup buttonGroup = new ButtonGroup();
		CheckBox spendAllBox = new CheckBox("", LoadPubAssets.skin, "toggle");
		CheckBox roundsBox = new CheckBox("", LoadPubAssets.skin, "toggle");
		// In a ButtonGroup, at most one of the two toggles is checked, so "spend all" and "fixed
		// rounds" are exclusive.
		buttonGroup.add(spendAllBox, roundsBox);
		saodangDivision.add(spendAllBox).padRight(22);
		saodangDivision.add(new Label("消耗完剩余体力", LoadPubAssets.skin,"khaki")).colspan(5);
		saodangDivision.row();
		saodangDivision.add(roundsBox).padRight(22);
		saodangDivision.add(new Label("扫荡", LoadPubAssets.skin,"khaki"));
		ImageButton btn_left = new ImageButton(LoadPubAssets.skin, "jiantou");
		Group group_left =new Group();
		// The group is given half the arrow's size and scaled by 0.5, so the arrow is drawn at
		// half size and the table cell matches it.
		group_left.setSize(btn_left.getWidth()/2, btn_left.getHeight()/2);
		group_left.addActor(btn_left);
		group_left.setScale(0.5f);
		saodangDivision.add(group_left);
		group_left.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				numlun--;
				// Floors the count at 1: from 1 a click goes to 0 and is reset to 1, so the cost
				// stays 5.
				if (numlun <= 1) {
					numlun = 1;
				}
				nowtili = numlun * 5;
				// Pads with a zero below 10, for example a cost of 5 shows "05"; numlunLabel pads
				// the round count the same way.
				tiliLabel.setText("轮需体力"
						+ (nowtili < 10 ? "0" + nowtili : nowtili) + "点");
				numlunLabel.setText(new StringBuilder().append((numlun < 10) ? "0" + numlun : numlun).toString());
			}
		});
		numlunLabel = new Label(new StringBuilder().append((numlun < 10) ? "0" + numlun : numlun).toString(),LoadPubAssets.skin);

		saodangDivision.add(numlunLabel).padLeft(4).padRight(4);

		ImageButton btn_right = new ImageButton(LoadPubAssets.skin, "jiantoufan");
		Group group_right =new Group();
		group_right.setSize(btn_right.getWidth()/2, btn_right.getHeight()/2);
		group_right.addActor(btn_right);
		group_right.setScale(0.5f);
		saodangDivision.add(group_right);
		group_right.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				numlun++;
				// With mytili 12, going from 2 rounds to 3 needs 15 > 12, so numlun goes back to 2
				// and the toast says 2 rounds. nowtili keeps its old value.
				if (numlun * 5 > mytili) {
					numlun--;
					GameManager.getIntance().getListener()
							.showToast("抱歉,您的体力值最多只能进行" + numlun + "轮");
				} else
					nowtili = numlun * 5;
				tiliLabel.setText("轮需体力"
						+ (nowtili < 10 ? "0" + nowtili : nowtili) + "点");
				numlunLabel.setText(new StringBuilder().append((numlun < 10) ? "0" + numlun : numlun).toString());
			}
		});
		tiliLabel = new Label("轮需体力"
				+ (nowtili < 10 ? "0" + nowtili : nowtili) + "点", LoadPubAssets.skin,"khaki");
		saodangDivision.add(tiliLabel);
		ninePatch = new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40,40, 40, 40);
		Division guaiwuDivision = new Division(ninePatch);
		guaiwuDivision.setSize(380, 150);
		try {
			
			// Entries of "design" are separated by ';'. The first comma field of each entry is
			// counted, so "a,x;a,y;b,z" gives a twice and b once.
			String[] datas=obj.getString("design").split(";");
			Map<String, Integer> map=new HashMap<String, Integer>();
			for (int i = 0; i < datas.length; i++) {
				String[] data=datas[i].split(",");
				if(data.length==0){
					continue;
				}
				if (map.containsKey(data[0])) {
					int value=map.get(data[0])+1;
					map.put(data[0], value);
				} else {
					map.put(data[0], 1);
				}
			}
			String result="";
			// The result text lists each role name with its count as "name*count,", in HashMap
			// iteration order, with a comma after every entry.
			for(String key:map.keySet()){
				result+=Singleton.getIntance().getRoleName(key)+"*"+map.get(key)+",";
			}
			
			Label info = new Label(result, LoadPubAssets.skin,"khaki");
			info.setWrap(true);
			guaiwuDivision.add(info).left().padTop(-40).padLeft(5).width(360);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Label guaiwuLabel = new Label("怪物", LoadPubAssets.skin,"orange");
		
		TextImageButton btn_saodang = new TextImageButton(
				LoadHomeAssets.atlas_home.findRegion("169"),LoadPubAssets.skin,"redlittle");
		btn_saodang.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// One round costs 5, so less than 5 stamina blocks the sweep.
				if (mytili < 5) {
					GameManager.getIntance().getListener()
							.showToast("您的体力不足，不能进行战斗!");
				} else {
					if(spendAllBox.isChecked()){
						// Spend-all uses whole rounds only: with 23 stamina, numlun becomes 4 and
						// 20 is deducted. If CutTili returns false, no battle starts.
						numlun=mytili/5;
						if(!CutTili.cuttili(5*numlun)){//消耗完所有体力
							return;
						}
					}else{
						if(!CutTili.cuttili(nowtili)){
							return;
						}
					}
					// After the deduction, mytili is reloaded as the sum of the user's two stamina
					// fields. The labels are not redrawn here.
					mytili=Singleton.getIntance().getUserData().getUser_tili()+Singleton.getIntance().getUserData().getUser_tili2();
					GameManager.getIntance().startThread(new Runnable(){
						@Override
						public void run() {
							// count is copied once when the thread starts, so the number of
							// battles is fixed for this sweep.
							int count=numlun;
							for(int i=0;i<count;i++){
								// Each round sends "tiaozhanboss" with the total round count, then
								// runs one battle, in sequence on this background thread.
								GameManager.getIntance().send("tiaozhanboss", count);
								gofight();
							}
						}
						
					});
				}
			}
		});
		rightDivision.add(saodanglunshuLabel).left().padTop(20).row();
		rightDivision.add(saodangDivision,true).padTop(20).row();
		rightDivision.add(guaiwuLabel).left().padTop(20).row();
		rightDivision.add(guaiwuDivision,true).padTop(20).row();
		rightDivision.add(btn_saodang).right().padTop(10);
		division.add(leftDivision,true);
		division.add(rightDivision).padLeft(100);
		
		dd.addActor(division);
	}
	
	/**
	 * Passes the same experience amount to ExpandFightOver.isshengji for every hero in the
	 * singleton's hero list.
	 */
	public void doshengjiSD(int exp) {
		for (HeroData heroData : Singleton.getIntance().getHeroDatas()) {
			ExpandFightOver.isshengji(heroData.hero_id, exp);
		}
	}

	

	// 开始战斗
	public void gofight() { 
		// Collects every fightMessage line of this single battle. win or lost stores the text in
		// fightMsg.
		final com.badlogic.gdx.utils.StringBuilder strbuild = new com.badlogic.gdx.utils.StringBuilder();
		new War(obj, new Fight.FightListener() {

			@Override
			public void win(List<SpriteData> list, String reward) { // 随机获取奖励经验币
				// From how the fields are used: [0] is a '*'-separated list of equipment ids, [1]
				// the drop odds, [2] copper coins, [3] experience.
				String[] datas=reward.split(",");
				final com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
				sb.append("战斗结果:\n");
				for(int i=0;i<list.size();i++){
					SpriteData spriteData=list.get(i);
					// Every sprite in the list is shown with the same experience value, datas[3].
					sb.append("【"+spriteData.rolename+"】"+"获得"+"【"+datas[3]+"】"+"经验。\n");
				}
				sb.append("战斗奖励:\n获得"+"【"+datas[2]+"】铜钱。");
				
				if (datas[1] != null && !datas[1].trim().equals("")) {
					float odds = Float.valueOf(datas[1]);
					// With odds 0.3, 30 is compared against a random 1..100, which gives a 30%
					// drop chance; odds of 1 or more always drop.
					if ((odds * 100) >= random.nextInt(100) + 1) { // 获得装备
						String[] data=datas[0].split("\\*");
						// Picks one id at random from the list, for example "12*15" gives 12 or
						// 15.
						int code=Integer.valueOf(data[random.nextInt(data.length)]);
						int lev = 1;
						// Takes the first row of the equip table for that id, sets its level to 1
						// and puts it in the bag. If reading the row throws, the item is skipped
						// and no drop text is added.
						JSONArray json =GameManager.getIntance().getListener().getJson("select * from equip where id="+code);
						try {
							JSONObject equip=json.getJSONObject(0);
							sb.append("\n"+"获得"+"【"+equip.getString("name") + "】。");
							equip.put("goods_lev", lev);
							ExpandFightOver.setBag(equip);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}
				// Coins and experience are granted after any item, then every hero gets the same
				// level-up check.
				ExpandFightOver.setReward(Integer.parseInt(datas[2]), Integer.parseInt(datas[3]));
				doshengjiSD(Integer.parseInt(datas[3]));
				// The sweep's thread gets here: the list's row and its log are added on the render
				// thread, where getView sets index and the 详情 click reads fightMsg.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						adapter.addItem(sb.toString());
						fightMsg.put(index, strbuild.toString());
					}
				});
			}

			@Override
			public void lost() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// A lost battle adds a fixed failure row and grants no rewards, but its
						// log is still stored for the 详情 button.
						adapter.addItem("很遗憾战斗失败！");
						fightMsg.put(index, strbuild.toString());
					}
				});
			}

			@Override
			public void fightMessage(String msg) {
				// Each message is added as its own line.
				strbuild.append(msg+"\n");
			}
		});
	}

	@Override
	public void hide() {
		// If the current screen is the home screen, its main view is refreshed before the dialog
		// closes.
		if(GameManager.getIntance().getBaseScreen() instanceof HomeScreen){
			((HomeScreen)GameManager.getIntance().getBaseScreen()).reflashmain();
		}
		
		super.hide();
	}
    
}
