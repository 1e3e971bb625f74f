/*
 * Runs a fight against another player's heroes. The constructor builds PK fight data from the
 * enemy hero list and takes its history before build uses it. loadEnemy spawns those heroes
 * mirrored on the right. win shows a spoils dialog with reputation, and lost adds reputation; both
 * report the outcome to the server when type is 1.
 */
package org.evdevel.xzxy.fights;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;
import com.evdevel.xzxy.exp.ExpandFightOver;

import java.util.List;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.dialog.SpoilsDialog;
import org.evdevel.xzxy.roleactor.Player;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.PK;
import org.evdevel.xzxy.utils.Singleton;

public class PKScreen extends FightScreen {
	/**
	 * Only the value 1 triggers the server messages and the larger reputation amounts below.
	 */
	public int type; // 1 竞技
	private int enemy_id;

	/**
	 * fight and history must be set here, because the inherited build reads both.
	 */
	public PKScreen(List<HeroData> enemyHeroDatas, int type,int enemy_id) {
		// 战斗数据加载
		fight = new PK(enemyHeroDatas);
		history = fight.history;
		this.type = type;
		this.enemy_id = enemy_id;
	}

	@Override
	public void loadEnemy() {
		List<SpriteData> badSpriteDatas = fight.badSpriteDatas;
		SpriteData spriteData;
		Role player;
		for (int i = 0; i < badSpriteDatas.size(); i++) {
			spriteData = badSpriteDatas.get(i);
			player = Player.create(spriteData.getClass().getName().replace("org.evdevel.xzxy.data.role.S", ""));

			player.setAsRole(Role.ENEMY);
			// Flipping before the 0.8 scaling keeps the sign: a scaleX of 1 becomes -1 and then
			// -0.8, so enemies face left.
			player.setScaleX(-player.getScaleX());

			player.maxhp = spriteData.maxhp;
			player.hp = player.maxhp;
			player.basenuqi = spriteData.basenuqi;
			player.nuqi = player.basenuqi;
			player.basenuqizengjia = spriteData.basenuqizengjia;
			player.skills = spriteData.skills;
			player.stunts = spriteData.stunts;

			player.setScale(player.getScaleX() * 0.8f, player.getScaleY() * 0.8f);
			player.setId(spriteData.getId());
			// Enemy ids are offset by 10. For example, id 14 gives row 1 and column 1, so x =
			// width-360+100+40 = width-220.
			int row = (player.getId() - 10) / 3;
			int col = (player.getId() - 10) % 3;
			player.setPosition(combatArea.getWidth() - 360 + col * intervalX + row * 40, 70 + (2 - row) * intervalY);
			bornth(player);
			fightRoles.add(player);
		}
	}

	@Override
	public void win(){
		super.win();
		SpoilsDialog sd = new SpoilsDialog(){
			@Override
			public void init() {
				// A type 1 fight grants 20 reputation and sends "jingjiwin" with our user id and
				// the enemy id; any other type grants 1. gameStage1 is set before super.init runs.
				isPK = true;
				if(PKScreen.this.type == 1){
					shengwang = 20;
					ExpandFightOver.addshengwang(20);
					JSONObject object  = new JSONObject();
					try{

						object.put("user_id", Singleton.getIntance().getUserData().getUser_id());
						object.put("enemy_id", PKScreen.this.enemy_id);
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
					GameManager.getIntance().send("jingjiwin", object);
				}else{
					shengwang = 1;
					ExpandFightOver.addshengwang(1);
				}
				gameStage1 = PKScreen.this.gameStage;
				super.init();
			}
			@Override
			public void build() {
				// Hands our roles to the dialog before its own build runs.
				myRoles = PKScreen.this.myRoles;
				super.build();
			}
		};
		sd.show(gameStage);

	}

	@Override
	protected void lost() {
		// In a type 1 fight, a loss still adds 10 reputation and sends "jingjilose" with an empty
		// payload before the base loss dialog appears.
		if(type == 1){
			ExpandFightOver.addshengwang(10);//10声望
			GameManager.getIntance().send("jingjilose", "");
		}
		super.lost();
	}
}
