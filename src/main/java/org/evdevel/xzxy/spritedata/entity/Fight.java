/*
 * Runs a turn-based battle between the player's team and an enemy side, with one sprite acting per
 * call to next. Sprites enter through bornth, which indexes them by id and binds them to this
 * world. Subclasses fill mySpriteDatas and badSpriteDatas, append them to fightSpriteDatas, call
 * toOrder to sort that list by baseshenfa, and then call next. Each turn opens a fresh JSONObject
 * in history, which getHistoryContainer exposes as curJson. death shrinks the turn list and the
 * side counters until one side reaches zero, and then win or lost writes a closing result entry.
 */
package org.evdevel.xzxy.spritedata.entity;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.interfaces.DataWorld;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.data.roleactor.PlayerData;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 回合制数据世界
 */
public  class Fight implements DataWorld {
	/**
	 * The player's side; badSpriteDatas holds the other side, and fightSpriteDatas holds both in
	 * turn order.
	 */
	public List<SpriteData> mySpriteDatas = new ArrayList<SpriteData>();
	public List<SpriteData> badSpriteDatas = new ArrayList<SpriteData>();
	public List<SpriteData> fightSpriteDatas = new ArrayList<SpriteData>();
	public  String data;
	public  String reward;
	/**
	 * Living sprites keyed by id: bornth adds them, death removes them, and the find methods read
	 * them while holding this map's lock.
	 */
	public Map<Integer, SpriteData> spriteDatasMap = new HashMap<Integer, SpriteData>();
	/**
	 * Count of living sprites on each side, raised as sprites load and lowered in death; next ends
	 * the fight when either count reaches zero.
	 */
	public  int enemycount;
	public  int playercount;
	/**
	 * Position in fightSpriteDatas of the next sprite to act.
	 */
	public int index;
	public Random random = new Random();
	public boolean gameover = false;

	public Fight(){
		
	}
	public List<JSONObject> history = new ArrayList<JSONObject>();
	
	@Override
	public  void next() {
		if(getHistoryContainer()!=null)
			System.out.println(getHistoryContainer());
		
		int length = fightSpriteDatas.size();
		// Defeat is checked first, so if both counts are zero at once the fight is lost; gameover
		// makes sure win or lost runs only once.
		if(playercount == 0  && !gameover) {
			gameover = true;
			lost();
		}
		if(enemycount == 0 && !gameover){
			gameover = true;
			win();
		}
		
		if(!gameover) {
			// Wraps to the start after the last sprite, beginning a new round: with four sprites,
			// index 4 becomes 0.
			if (index > length - 1) {
				index = 0;
			}
			JSONObject obj = new JSONObject();
			// The acting sprite's turn gets its own entry, so anything written through
			// getHistoryContainer during onFight lands in it.
			history.add(obj);
			curJson = obj;
			
			SpriteData spriteData = fightSpriteDatas.get(index++);
			spriteData.onFight();
		}
	}
	
	
	public void loadPlayer(){
		List<HeroData> heroDatas = Singleton.getIntance().getHeroDatas();
		// Heroes whose isteam is 0 are left out, and the sprite id is the hero's pos.
		for(HeroData data : heroDatas){
			if(data.getIsteam() == 0)
				continue;
			int pos = data.pos;
			SpriteData spriteData = PlayerData.create(data.getHero_class());
			spriteData.setId(pos);
			spriteData.setHeroData(data);
			bornth(spriteData);
		
			mySpriteDatas.add(spriteData);
			playercount ++;
		}
		
		fightSpriteDatas.addAll(mySpriteDatas);
	}
	

	@Override
	public  void bornth(SpriteData spriteData) {
		synchronized (spriteDatasMap) {
			// A sprite whose id is already in the map replaces the earlier one there, though both
			// stay in the lists.
			spriteDatasMap.put(spriteData.getId(), spriteData);
			spriteData.setWorld(this);
		}
	}
	
	

	/**
	 * 重新排序
	 */
	public void toOrder(){
		// Pairwise swaps leave the largest remaining baseshenfa at position i, so the list ends in
		// descending order, and equal values swap on a coin flip. With [3, 7, 5], i=0 swaps with 7
		// to give [7, 3, 5], then i=1 swaps 3 and 5 to give [7, 5, 3].
		for(int i = 0 ;i < fightSpriteDatas.size(); i++){
			for(int j = i+1; j < fightSpriteDatas.size(); j++){
				SpriteData sd0 = fightSpriteDatas.get(i);
				SpriteData sd1 = fightSpriteDatas.get(j);
				if(sd0.baseshenfa < sd1.baseshenfa){
					SpriteData temp = fightSpriteDatas.get(i);
					fightSpriteDatas.set(i, fightSpriteDatas.get(j));
					fightSpriteDatas.set(j, temp);
				}else if(sd0.baseshenfa == sd1.baseshenfa){
					if( random.nextInt(2) == 0){
						SpriteData temp = fightSpriteDatas.get(i);
						fightSpriteDatas.set(i, fightSpriteDatas.get(j));
						fightSpriteDatas.set(j, temp);
					}
				}
			}
		}
		
	}

	@Override
	public  void death(SpriteData spriteData) {
		synchronized (spriteDatasMap) {
			// A sprite before index leaves the list; index steps back with it, so the next sprite
			// keeps its turn.
			int i = fightSpriteDatas.indexOf(spriteData);
			if (i != -1 && i < index)
				index--;
			fightSpriteDatas.remove(spriteData);
			spriteDatasMap.remove(spriteData.getId());
			// Any role other than PLAYER counts against the enemy side.
			if(spriteData.getRole() == SpriteData.PLAYER){
				playercount --;
			}else{
				enemycount --;
			}
			
		}
	}
	
	public void win() {
		try {
			// Appends a closing entry holding only result true and prints it.
			JSONObject obj = new JSONObject();
			history.add(obj);
			curJson = obj;
			curJson.put("result", true);
		
			
			System.out.println(getHistoryContainer());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void lost(){
		try {
			JSONObject obj = new JSONObject();
			history.add(obj);
			curJson = obj;
			curJson.put("result", false);
			System.out.println(getHistoryContainer());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public List<SpriteData> findSpriteDatas(Integer role) {
		// Builds a new list on each call, in the map's iteration order rather than turn order.
		List<SpriteData> spriteDatas = new ArrayList<SpriteData>();
		synchronized (spriteDatasMap) {
			Collection<SpriteData> values = spriteDatasMap.values();
			for (SpriteData spriteData : values) {
				if (spriteData.getRole() == role)
					spriteDatas.add(spriteData);
			}
			return spriteDatas;
		}
	}

	@Override
	public  SpriteData findSpriteData(Integer id) {
		synchronized (spriteDatasMap) {
			return spriteDatasMap.get(id);
		}
	}

	public JSONObject curJson;
	@Override
	public JSONObject getHistoryContainer() {
		return curJson;
	}
	
	/**
	 * Callbacks that War uses to report battle messages and the outcome; win receives the player's
	 * sprites and the reward string.
	 */
	public static interface FightListener{
		public void fightMessage(String message);
		public void lost();
		public void win(List<SpriteData> spriteDatas , String reward);
	}
}
