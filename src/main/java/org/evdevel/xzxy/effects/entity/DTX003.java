/*
 * 噬血狂杀 deals one heavy hit to the caster's mubiao target and records it. skill() applies the
 * damage and stores a one-entry "stunt" JSON array (target id, name value 1048, damage) in the
 * world's history container. createEffect() maps each target-id-to-damage entry to a TX003 visual
 * on the matching FightWorld role.
 */
package org.evdevel.xzxy.effects.entity;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.DataWorld;
import com.evdevel.gdx.core.interfaces.FightWorld;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.effects.Effect;
import org.evdevel.xzxy.effects.TX003;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

/**
 * 噬血狂杀
 *
 */
public class DTX003 extends SkillData {


	public DTX003(){
		skillname = " 噬血狂杀";
		
	}


	@Override
	public List<Effect> createEffect(Role src, World world,Map<Integer, Float> map) {
		List<Effect> lists = new ArrayList<Effect>();

		for (Integer target : map.keySet()) {
			Role r = ((FightWorld)world).findRole(target);
			float sh = map.get(target);
			TX003 tx003 = new TX003(ArcticAction.load("arc/tiangangshixue.arc"), new TextureRegion(LoadFightingAssets.tiangangshixue), sh, src, r);
			lists.add(tx003);
		}
		return lists;
	}

	@Override
	public void skill(SpriteData src, DataWorld world,Fight.FightListener fightListener) {
		try {

			JSONArray array = new JSONArray();
			Integer mubiao = src.getMubiao();
			SpriteData role = world.findSpriteData(mubiao);

			// Messages go through the listener only when one is given; the damage is applied
			// either way.
			if(fightListener!=null){
				fightListener.fightMessage("【"+(src.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+src.rolename+"】释放绝技【"+this.skillname+"】");
			}

			// Twice the physical damage plus twenty per level, e.g. physical 50 at level 3 gives
			// 100+60 = 160.
			float sh = src.getWuLiShangHai(role)*2+src.lev*20;
			
			if(fightListener!=null){
				fightListener.fightMessage("【"+(role.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+role.rolename+"】受到【"+this.skillname+"】影响，造成【"+(int)Math.floor(sh)+"】伤害");
			}

			role.onWound(sh);


			JSONObject obj = new JSONObject();
			obj.put("mubiao",mubiao);
			obj.put("name", 1048);
			obj.put("sh", sh);
			array.put(obj);
			
			world.getHistoryContainer().put("stunt", array);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
