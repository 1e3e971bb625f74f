/*
 * Sets up a battle against enemies listed in a design string, optionally reporting to a
 * FightListener. The constructor reads design and reward from the JSON, loads both sides, orders
 * them and takes the first turn. win and lost notify the listener before the base class records
 * the result.
 */
package org.evdevel.xzxy.spritedata.entity;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import org.evdevel.xzxy.data.roleactor.EnemyData;
import org.evdevel.xzxy.data.roleactor.SpriteData;

public class War extends Fight {
	public FightListener fightListener;

	public War(JSONObject data){
		this(data , null);
	}
	
	public War(JSONObject data, FightListener fightListener) {
		// The listener is stored before loading because bornth, reached from both loadPlayer and
		// loadEnemy, hands it to every sprite.
		this.fightListener = fightListener;
		try {
			this.data = data.getString("design");
			this.reward = data.getString("reward");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadPlayer();
		loadEnemy();
		toOrder();
		next();
	}

	public void loadEnemy() {
		// design lists enemies as code,level pairs joined by semicolons: "001,3;005,4" yields two
		// enemies with ids 10 and 11 at levels 3 and 4.
		String[] datas = this.data.split(";");
		for(int i =0 ; i< datas.length ; i++){
			String[] data = datas[i].split(",");
			if(data.length == 0)
				continue;
			
			SpriteData spriteData = EnemyData.create(data[0]);
			spriteData.setId(i+10);
			spriteData.setLev(Integer.parseInt(data[1]));
			bornth(spriteData);
				
			badSpriteDatas.add(spriteData);
			enemycount ++;
		}
		
		fightSpriteDatas.addAll(badSpriteDatas);
	}

	@Override
	public void win() {
		if (fightListener != null) {
			fightListener.fightMessage("恭喜，战斗胜利!");
			fightListener.win(mySpriteDatas, reward);
		}
		super.win();
	}

	@Override
	public void lost(){
		if (fightListener != null) {
			fightListener.fightMessage("很遗憾，战斗失利");
			fightListener.lost();
		}
		super.lost();
	}

	@Override
	public void bornth(SpriteData spriteData) {
		super.bornth(spriteData);
		if (fightListener != null) {
			spriteData.setFightListener(fightListener);
		}
	}

}
