/*
 * Sets up a battle against another player's heroes. The constructor loads both teams, orders them
 * by baseshenfa and takes the first turn at once. Enemy heroes are mirrored across the formation
 * and given ids shifted by 10.
 */
package org.evdevel.xzxy.spritedata.entity;

import java.util.List;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.data.roleactor.PlayerData;
import org.evdevel.xzxy.data.roleactor.SpriteData;

public class PK extends Fight {
	
	private List<HeroData> enemyHeroDatas;
	
	public PK(List<HeroData> enemyHeroDatas) {
		super();
		this.enemyHeroDatas = enemyHeroDatas;
		loadPlayer();
		loadEnemy();
		
		toOrder();

		next();
	}

	public  void loadEnemy() {
		for(HeroData data : enemyHeroDatas){
			if(data.getIsteam() == 0)
				continue;
			
			int pos = 0;
			// Mirrors the column within each row of three: pos 3 becomes 5, pos 4 stays 4 and pos
			// 5 becomes 3, giving ids 15, 14 and 13.
			switch (data.pos%3) {
			case 0:pos = data.pos +2;break;
			case 1:pos = data.pos;break;
			case 2:pos = data.pos -2;break;
			}
		
			SpriteData spriteData = PlayerData.create(data.getHero_class());
			spriteData.setAsRole(SpriteData.ENEMY);
			spriteData.setId(pos + 10);
			spriteData.setHeroData(data);
			bornth(spriteData);
				
			badSpriteDatas.add(spriteData);
			enemycount ++;
		}
		
		fightSpriteDatas.addAll(badSpriteDatas);
	
	}
	
}
