/*
 * 修罗决 hits the caster's mubiao target either with a random instant kill or with normal tripled
 * damage, then records the result. skill() stores a one-entry "stunt" JSON array (target id, name
 * value 1050, damage) in the world's history container. On a kill, 1000000000 is recorded as the
 * damage. createEffect() builds one TX005 visual per entry of a target-id-to-damage map.
 */
package org.evdevel.xzxy.effects.entity;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.DataWorld;
import com.evdevel.gdx.core.interfaces.FightWorld;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.effects.Effect;
import org.evdevel.xzxy.effects.TX005;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

/**
 * 修罗决
 */
public class DTX005 extends SkillData {


	public DTX005(){
		skillname = "修罗决";
	}

	@Override
	public List<Effect> createEffect(Role src, World world,Map<Integer, Float> map) {
		List<Effect> lists = new ArrayList<Effect>();

		for (Integer target : map.keySet()) {
			Role r = ((FightWorld)world).findRole(target);
			float sh = map.get(target);
			TX005 tx005 = new TX005(ArcticAction.load("arc/luoshajue.arc"), LoadFightingAssets.atlas_luoshajue.findRegion("luoshajue"), sh, src, r);
			lists.add(tx005);
		}
		return lists;
	}

	@Override
	public void skill(SpriteData src, DataWorld world,Fight.FightListener fightListener) {
		try {
			Integer mubiao = src.getMubiao();
			SpriteData r = world.findSpriteData(mubiao);
			
			if(fightListener!=null){
				fightListener.fightMessage("【"+(src.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+src.rolename+"】释放绝技【"+this.skillname+"】");
			}

			float sh;
			// 4% chance of an instant kill
			if(new Random().nextInt(100)<4){
				sh = 1000000000;
				if(fightListener!=null){
					fightListener.fightMessage("【"+(r.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+r.rolename+"】受到【"+this.skillname+"】影响，被秒杀了");
				}
				r.onWound(sh);
			}else{
				// Physical damage tripled plus ten per level, e.g. physical 40 at level 2 gives
				// 120+20 = 140.
				sh = src.getWuLiShangHai(r)*3+src.lev*10;
				
				if(fightListener!=null){
					fightListener.fightMessage("【"+(r.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+r.rolename+"】受到【"+this.skillname+"】影响，造成【"+Math.floor(sh)+"】伤害");
				}
				r.onWound(sh);
			}

			// The array is built after the branch, so both cases record the same shape, with sh
			// holding whichever amount was applied.
			JSONArray array = new JSONArray();
			JSONObject obj = new JSONObject();
			obj.put("mubiao", mubiao);
			obj.put("name", 1050);
			obj.put("sh", sh);
			array.put(obj);

			world.getHistoryContainer().put("stunt", array);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
