/*
 * 风雷破 deals tripled damage to the caster's mubiao target and sets its xingdongjinzhi flag. skill()
 * applies both and stores a one-entry "stunt" JSON array (target id, name value 1051, damage) in
 * the world's history container. createEffect() builds one TX006 visual per entry of a
 * target-id-to-damage map, looking roles up in the FightWorld.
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
import org.evdevel.xzxy.effects.TX006;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

/**
 * 风雷破
 */
public class DTX006 extends SkillData {


	public DTX006(){
		skillname = "风雷破";
	}

	@Override
	public List<Effect> createEffect(Role src, World world,Map<Integer, Float> map) {
		List<Effect> lists = new ArrayList<Effect>();

		for (Integer target : map.keySet()) {
			Role r = ((FightWorld)world).findRole(target);
			float sh = map.get(target);
			TX006 tx006 = new TX006(ArcticAction.load("arc/fengleipo.arc"), new TextureRegion(LoadFightingAssets.fengleipo), sh, src, r);
			lists.add(tx006);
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

			// Physical damage tripled plus ten per level, e.g. physical 30 at level 4 gives 90+40
			// = 130.
			float sh = src.getWuLiShangHai(r)*3+src.lev*10;

			if(fightListener!=null){
				fightListener.fightMessage("【"+(r.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+r.rolename+"】受到【"+this.skillname+"】影响，造成【"+Math.floor(sh)+"】伤害");
			}

			// The flag is set on every cast, whatever the damage, and before onWound runs.
			r.xingdongjinzhi = true;
			r.onWound(sh);


			JSONArray array = new JSONArray();
			JSONObject obj = new JSONObject();
			obj.put("mubiao", mubiao);
			obj.put("name", 1051);
			obj.put("sh", sh);
			array.put(obj);

			world.getHistoryContainer().put("stunt", array);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
