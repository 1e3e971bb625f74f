/*
 * 天魔音 hits every sprite on the side opposite the caster and sets jinengfengyin on each of them.
 * skill() applies the damage and the flag per target and collects one "stunt" entry per hit (id,
 * name value 1052, damage). These entries form a JSON array stored in the world's history
 * container. createEffect() builds one TX007 visual per entry of a target-id-to-damage map.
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
import org.evdevel.xzxy.effects.TX007;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

/**
 * 天魔音
 */
public class DTX007 extends SkillData {


	public DTX007(){
		skillname = "天魔音";
	}

	@Override
	public List<Effect> createEffect(Role src, World world,Map<Integer, Float> map) {

		List<Effect> lists = new ArrayList<Effect>();

		for (Integer target : map.keySet()) {
			Role r = ((FightWorld)world).findRole(target);
			float sh = map.get(target);
			TX007 tx007 = new TX007(ArcticAction.load("arc/tianmoyin.arc"), new TextureRegion(LoadFightingAssets.tianmoyin), sh, src, r);
			lists.add(tx007);
		}
		return lists;
	}

	@Override
	public void skill(SpriteData src, DataWorld world,Fight.FightListener fightListener) {
		try {

			JSONArray array = new JSONArray();

			// A PLAYER caster targets the ENEMY side; any other caster targets the PLAYER side. An
			// empty side records an empty array.
			List<SpriteData> spriteDatas = world.findSpriteDatas(src.getRole() == SpriteData.PLAYER ? SpriteData.ENEMY : SpriteData.PLAYER);
			
			if(fightListener!=null){
				fightListener.fightMessage("【"+(src.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+src.rolename+"】释放绝技【"+this.skillname+"】");
			}

			for (SpriteData spriteData : spriteDatas) {
				// Plain physical damage with no level bonus, unlike the other area skill.
				float sh = src.getWuLiShangHai(spriteData);
				
				if(fightListener!=null){
					fightListener.fightMessage("【"+(spriteData.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+spriteData.rolename+"】受到【"+this.skillname+"】影响，造成【"+Math.floor(sh)+"】伤害");
				}

				spriteData.onWound(sh);

				// The flag is set after onWound for each target, so every sprite on that side gets
				// it, whatever damage it took.
				spriteData.jinengfengyin = true;

				JSONObject obj = new JSONObject();
				obj.put("mubiao",spriteData.getId());
				obj.put("name", 1052);
				obj.put("sh", sh);
				array.put(obj);
			}

			world.getHistoryContainer().put("stunt", array);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
