/*
 * 横扫千军 sweeps the whole row of three that holds the caster's target. skill() damages each occupied
 * slot in that row and stores one "stunt" entry per hit (id, name value 1049, damage) in the
 * world's history container. createEffect() works differently from the single-target skills: it
 * resolves every id in the map into one array of roles and builds a single TX004 that receives the
 * whole map.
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

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.effects.Effect;
import org.evdevel.xzxy.effects.TX004;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

/**
 * 横扫千军
 */
public class DTX004 extends SkillData {


	public DTX004(){
		skillname = "横扫千军";
	}

	@Override
	public List<Effect> createEffect(Role src, World world,Map<Integer, Float> map) {
		List<Effect> lists = new ArrayList<Effect>();

		Role[] des = new Role[map.size()];
		int i = 0;
		for (Integer target : map.keySet()) {
			des[i] = ((FightWorld)world).findRole(target);
			i++;
		}
		TX004 tx004 = new TX004(ArcticAction.load("arc/hengsao.arc"), LoadFightingAssets.atlas_hengsao.findRegion("hengsao"), map, src, des);
		lists.add(tx004);
		return lists;
	}

	@Override
	public void skill(SpriteData src, DataWorld world,Fight.FightListener fightListener) {
		try {

			JSONArray array = new JSONArray();
			int mubiao = src.getMubiao();
			// column of the target within its row of three
			int col = (mubiao>=10 ? mubiao-10 : mubiao)%3;
			
			if(fightListener!=null){
				fightListener.fightMessage("【"+(src.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+src.rolename+"】释放绝技【"+this.skillname+"】");
			}

			for (int i = 0; i < 3; i++) {
				SpriteData r = world.findSpriteData(mubiao-col+i);
				// Empty slots in the row are skipped and get no entry.
				if(r!=null){
					// Physical damage tripled plus ten per level.
					float sh = src.getWuLiShangHai(r)*3+src.lev*10;
					
					if(fightListener!=null){
						fightListener.fightMessage("【"+(r.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+r.rolename+"】受到【"+this.skillname+"】影响，造成【"+Math.floor(sh)+"】伤害");
					}
					r.onWound(sh);
					JSONObject obj = new JSONObject();
					obj.put("mubiao", r.getId());
					obj.put("name", 1049);
					obj.put("sh", sh);
					array.put(obj);
				}
			}
			world.getHistoryContainer().put("stunt", array);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
