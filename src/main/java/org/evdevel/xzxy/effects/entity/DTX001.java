/*
 * 裂地拳 hits every sprite on the side opposite the caster. skill() computes and applies the damage
 * on the data side. It then records each hit in a JSON array stored under "stunt" in the world's
 * history container, one object per target holding its id, the fixed name value 1046 and the
 * damage. createEffect() turns a map of target id to damage into one TX001 visual per entry.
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
import org.evdevel.xzxy.effects.TX001;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

/**
 * 裂地拳
 */
public class DTX001 extends SkillData {


	public DTX001(){
		skillname = "裂地拳";
	}

	@Override
	public List<Effect> createEffect(Role src, World world,Map<Integer, Float> map) {
		List<Effect> lists = new ArrayList<Effect>();

		// One effect is built per map entry, and an empty map gives an empty list. The world must
		// be a FightWorld or the cast throws.
		for (Integer target : map.keySet()) {
			Role r = ((FightWorld)world).findRole(target);
			float sh = map.get(target);
			TX001 tx001 = new TX001(ArcticAction.load("arc/diliequan.arc"),new TextureRegion(LoadFightingAssets.diliequan), sh, src, r);

			lists.add(tx001);
		}
		return lists;
	}

	@Override
	public void skill(SpriteData src, DataWorld world,Fight.FightListener fightListener) {
		try {

			JSONArray array = new JSONArray();

			// A PLAYER caster targets the ENEMY side; any other caster targets the PLAYER side.
			List<SpriteData> spriteDatas = world.findSpriteDatas(src.getRole() == SpriteData.PLAYER ? SpriteData.ENEMY : SpriteData.PLAYER);
			
			if(fightListener!=null){
				fightListener.fightMessage("【"+(src.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+src.rolename+"】释放绝技【"+this.skillname+"】");
			}


			for (SpriteData spriteData : spriteDatas) {
				// Physical damage plus ten per caster level, e.g. physical 50 against this target
				// at level 3 gives 50+30 = 80.
				float sh = src.getWuLiShangHai(spriteData)+src.lev*10;
				
				if(fightListener!=null){
					fightListener.fightMessage("【"+(spriteData.getRole()==SpriteData.PLAYER?"己方：":"敌方：")+spriteData.rolename+"】受到【"+this.skillname+"】影响，造成【"+(int)Math.floor(sh)+"】伤害");
				}
				spriteData.onWound(sh);

				JSONObject obj = new JSONObject();
				obj.put("mubiao",spriteData.getId());
				obj.put("name", 1046);
				obj.put("sh", sh);
				array.put(obj);
			}

			world.getHistoryContainer().put("stunt", array);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
