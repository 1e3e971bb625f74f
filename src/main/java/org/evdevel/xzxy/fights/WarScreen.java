/*
 * Runs a fight against monsters built from a JSON payload. loadEnemy spawns the monsters on the
 * right without mirroring them. win parses the fight's comma-separated reward string into an
 * equipment drop chance, copper and experience, then shows them in a spoils dialog.
 */
package org.evdevel.xzxy.fights;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;
import com.evdevel.xzxy.exp.ExpandFightOver;

import java.util.List;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.dialog.SpoilsDialog;
import org.evdevel.xzxy.monster.Monster;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.War;

public class WarScreen extends FightScreen {

	/**
	 * Like the PK constructor, this must set fight and history before the inherited build runs.
	 */
	public WarScreen(JSONObject  data) {
		//战斗数据加载
		fight = new War(data);
		history = fight.history;
	}

	@Override
	public void loadEnemy() {
		List<SpriteData> badSpriteDatas = fight.badSpriteDatas;
		Role monster;
		SpriteData spriteData;
		for(int i=0;i<badSpriteDatas.size();i++){
			spriteData = badSpriteDatas.get(i);
			// Monster types come from class names with the "org.evdevel.xzxy.data.monster.SM"
			// prefix removed.
			monster = Monster.create(spriteData.getClass().getName().replace("org.evdevel.xzxy.data.monster.SM", ""));
			monster.maxhp = spriteData.maxhp;
			monster.hp = monster.maxhp;
			monster.basenuqi = spriteData.basenuqi;
			monster.nuqi = monster.basenuqi;
			monster.basenuqizengjia = spriteData.basenuqizengjia;
			monster.skills = spriteData.skills;
			monster.stunts = spriteData.stunts;
			monster.setScale(monster.getScaleX() * 0.8f, monster.getScaleY() * 0.8f);
			monster.setId(spriteData.getId());
			int row = (monster.getId()-10)/3;
			int col = (monster.getId()-10)%3;
			monster.setPosition(combatArea.getWidth() - 360 +col*intervalX+row*40, 70+(2-row)*intervalY);
			bornth(monster);
			fightRoles.add(monster);
		}
	}

	@Override
	public void win(){
		super.win();
		System.out.println("战斗胜利");
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_shengli);
		// Fields by position: 0 is a "*"-separated list of equipment ids, 1 is the drop odds, 2 is
		// copper and 3 is experience, so at least four fields are needed.
		String[] datas = fight.reward.split(",");
		JSONObject object = null;
		// An empty odds field means no equipment roll at all.
		if(datas[1] == null || datas[1].trim().equals("")){
			//什么都没有
		}else{
			float odds = Float.valueOf(datas[1]);//掉落概率
			// The roll is 1 to 100. For example, odds of 0.3 give 30, so rolls 1 through 30 drop
			// an item: a 30% chance.
			if(odds*100 >= random.nextInt(100)+1){
				System.out.println("装备"+datas[0]);
				String[] data = datas[0].split("\\*");
				// One id is picked uniformly from the "*" list.
				int code = Integer.valueOf(data[random.nextInt(data.length)]);
				int lev = 1;
				
                JSONArray json = GameManager.getIntance().getListener().getJson("select * from equip where id="+code);
				try {
					// The first row of the equip query becomes the drop; its levels are set to 1
					// and it is added to the bag.
					JSONObject obj = json.getJSONObject(0);
					System.out.println(obj);
					// object is the same JSONObject, so the level fields written next also appear
					// in what the dialog shows.
					object = obj; 
					obj.put("goods_lev",lev);
					obj.put("lev",lev);
					ExpandFightOver.setBag(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		System.out.println("铜钱"+datas[2]);
		System.out.println("经验"+datas[3]);
		// A final copy, because the anonymous dialog below cannot capture the reassigned object.
		final JSONObject objequip = object;
		SpoilsDialog sd = new SpoilsDialog(){
			@Override
			public void init() {
				// Copper and experience are parsed only here, when the dialog initialises.
				tongqian = Integer.parseInt(datas[2]);
				exp = Integer.parseInt(datas[3]);
				gameStage1 = WarScreen.this.gameStage;
				
				// Without a drop, the dialog's own object is left as it is.
				if(objequip != null){
					
					this.object = objequip;
				}
				
				super.init();
			}
			@Override
			public void build() {
				// Shares our roles with the dialog before its build runs.
				myRoles = WarScreen.this.myRoles;
				super.build();
			}
		};
		sd.show(gameStage);
	}

}
