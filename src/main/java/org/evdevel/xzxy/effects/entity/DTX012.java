/*
 * A spell that damages every sprite on the side opposite the caster. It uses the same per-target
 * physical formula as DTX009, but stores its records under "skill", fires on about 30% of
 * islaunch() checks, and prints whole-number damage. createEffect() builds one TX012 animation per
 * id-to-amount map entry, and reuses the bingwu assets that DTX010 also uses.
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
import java.util.Random;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.effects.Effect;
import org.evdevel.xzxy.effects.TX012;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

public class DTX012 extends SkillData {

    public DTX012() {
        skillname = "寒冰风暴";
    }

    @Override
    public List<Effect> createEffect(Role src, World world, Map<Integer, Float> map) {
        List<Effect> lists = new ArrayList<Effect>();
        for (int key : map.keySet()) {
            // The cast to FightWorld is needed for findRole, so a plain World throws
            // ClassCastException.
            Role r = ((FightWorld) world).findRole(key);
            float sh = map.get(key);
            TX012 tx012 = new TX012(ArcticAction.load("arc/bingwu.arc"), new TextureRegion(LoadFightingAssets.bingwu), sh, src, r);
            lists.add(tx012);
        }
        return lists;
    }

    @Override
    public void skill(SpriteData src, DataWorld world, Fight.FightListener fightListener) {
        try {
            // Only a PLAYER caster hits ENEMY; every other role value targets the PLAYER side.
            List<SpriteData> spriteDatas = world.findSpriteDatas(src.getRole() == SpriteData.PLAYER ? SpriteData.ENEMY : SpriteData.PLAYER);

            if (fightListener != null)
                fightListener.fightMessage("【" + (src.getRole() == SpriteData.PLAYER ? "己方：" : "敌方：") + src.rolename + "】释放法术【" + skillname + "】");

            JSONArray array = new JSONArray();

            for (SpriteData spriteData : spriteDatas) {
                // Damage uses getWuLiShangHai rather than the magic value, e.g. a base of 60 at
                // lev 4 gives 60 + 40 = 100.
                float sh = src.getWuLiShangHai(spriteData) + src.lev * 10;
                if (fightListener != null)
                    fightListener.fightMessage("【" + (spriteData.getRole() == SpriteData.PLAYER ? "己方：" : "敌方：") + spriteData.rolename
                            + "】受到【" + skillname + "】影响，受到【" + (int) Math.floor(sh) + "】伤害");

                spriteData.onWound(sh);

                JSONObject obj = new JSONObject();
                obj.put("mubiao", spriteData.getId());
                obj.put("name", 1044);
                obj.put("sh", sh);
                array.put(obj);
            }
            // Stored only after every target is processed, so an exception midway leaves earlier
            // damage applied but unrecorded.
            world.getHistoryContainer().put("skill", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean islaunch() {
        // 30 of the 100 outcomes from 1 to 100 pass, twice the chance of the two buffs.
        return (new Random().nextInt(100) + 1 <= 30);
    }
}
