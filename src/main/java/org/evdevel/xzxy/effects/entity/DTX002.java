/*
 * 崩山击 strikes the caster's chosen target, and also the sprite at the neighbouring id behind it if
 * one is found, for double damage. skill() applies the damage and records each hit in a "stunt"
 * JSON array in the world's history container. Each entry holds the target id, the name value 1047
 * and the damage. createEffect() builds one TX002 visual per entry of a target-id-to-damage map,
 * looking each role up in the FightWorld.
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
import org.evdevel.xzxy.effects.TX002;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

/**
 * 崩山击
 *
 */
public class DTX002 extends SkillData {


	public DTX002(){
		skillname = "崩山击";
		
	}

	@Override
	public List<Effect> createEffect(Role src, World world,Map<Integer, Float> map) {
		List<Effect> lists = new ArrayList<Effect>();

		for (Integer target : map.keySet()) {
			Role r = ((FightWorld)world).findRole(target);
			float sh = map.get(target);
			TX002 tx002 = new TX002(ArcticAction.load("arc/bengshanji.arc"), new TextureRegion(LoadFightingAssets.bengshanji), sh, src, r);
			lists.add(tx002);
		}
		return lists;
	}

	@Override
	public void skill(SpriteData src, DataWorld world,Fight.FightListener fightListener) {
		try {
			JSONArray array = new JSONArray();
			// The target is the caster's mubiao id, which must resolve to a sprite in this world.
			Integer mubiao = src.getMubiao();
			SpriteData role = world.findSpriteData(mubiao);

			if(fightListener!=null){
				fightListener.fightMessage("【"+(src.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+src.rolename+"】释放绝技【"+this.skillname+"】");
			}

			float sh = src.getWuLiShangHai(role)+src.lev*10;
			if(fightListener!=null){
				fightListener.fightMessage("【"+(role.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+role.rolename+"】受到【"+this.skillname+"】影响，造成【"+(int)Math.floor(sh)+"】伤害");
			}
			role.onWound(sh);

			JSONObject obj = new JSONObject();
			obj.put("mubiao",mubiao);
			obj.put("name", 1047);
			obj.put("sh", sh);
			array.put(obj);

			//攻击目标后排检测
			int mbid = role.getId();
			// The sprite behind sits one id lower on the PLAYER side and one id higher otherwise.
			// A PLAYER target with id 5 checks 4, and an enemy target with id 11 checks 12.
			int hdid = mbid + (role.getRole()==SpriteData.PLAYER ? -1 : 1);
			SpriteData houpai = world.findSpriteData(hdid);
			if(houpai!=null){
				
				// This uses the same formula as the main hit, then doubles it: physical 50 at
				// caster level 3 gives (50+30)*2 = 160.
				float houpaiSh = (src.getWuLiShangHai(houpai)+src.lev*10)*2;
				if(fightListener!=null){
					fightListener.fightMessage("【"+(houpai.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+houpai.rolename+"】受到【"+this.skillname+"】影响，造成【"+(int)Math.floor(houpaiSh)+"】伤害");
				}
				houpai.onWound(houpaiSh);
				
				JSONObject houpaiObj = new JSONObject();
				houpaiObj.put("mubiao",houpai.getId());
				houpaiObj.put("name", 1047);
				houpaiObj.put("sh", houpaiSh);
				array.put(houpaiObj);
			}

			world.getHistoryContainer().put("stunt", array);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
