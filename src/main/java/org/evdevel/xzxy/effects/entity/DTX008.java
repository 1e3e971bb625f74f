/*
 * A healing skill that works in two passes. skill() heals every sprite that world.findSpriteDatas
 * returns for the caster's own side, sends text to the optional listener, and stores one JSON
 * record per target under "stunt" in the world's history container. createEffect() runs
 * separately: for each entry of a role-id-to-amount map, it builds one TX008 animation aimed at
 * that role.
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
import org.evdevel.xzxy.effects.TX008;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

public class DTX008 extends SkillData {

    public DTX008() {
        skillname = "恩慈之雨";
    }

    @Override
    public List<Effect> createEffect(Role src, World world,
                                     Map<Integer, Float> map) {
        List<Effect> lists = new ArrayList<Effect>();
        // Each value is unboxed to float at the next-but-one line, so every key must map to a
        // non-null value.
        for (int key : map.keySet()) {
            // The cast requires the world to be a FightWorld; any other World throws
            // ClassCastException.
            Role r = ((FightWorld) world).findRole(key);
            float sh = map.get(key);
            TX008 tx008 = new TX008(
                    ArcticAction.load("arc/encizhiyu.arc"),
                    LoadFightingAssets.atlas_encizhiyu.findRegion("encizhiyu"),
                    sh, src, r);
            lists.add(tx008);
        }
        return lists;
    }

    @Override
    public void skill(SpriteData src, DataWorld world,
                      Fight.FightListener fightListener) {
        try {
            JSONArray array = new JSONArray();
            // The caster's own role is passed, so the heal lands on its side rather than the
            // opposing side.
            List<SpriteData> roles = world
                    .findSpriteDatas(src.getRole());

            if (fightListener != null)
                fightListener.fightMessage("【"
                        + (src.getRole() == SpriteData.PLAYER ? "己方：" : "敌方：") + src.rolename
                        + "】释放绝技【" + skillname + "】");

            for (SpriteData spriteData : roles) {
                // The heal depends only on the caster's level and is the same for each target,
                // e.g. lev 4 gives 4 * 25 = 100.
                float sh = src.lev * 25;
                if (fightListener != null)
                    fightListener.fightMessage("【"
                            + (spriteData.getRole() == SpriteData.PLAYER ? "己方：" : "敌方：")
                            + spriteData.rolename + "】受到【" + skillname
                            + "】影响，治疗【" + Math.floor(sh) + "】血量");

                // The heal is applied before its record is built, so a JSONException on this
                // target leaves the heal in place.
                spriteData.treatment(sh);
                JSONObject obj = new JSONObject();
                obj.put("mubiao", spriteData.getId());
                obj.put("name", 1053);
                // The heal is stored under "zl", whereas the damage and buff skills store their
                // amount under "sh".
                obj.put("zl", sh);
                array.put(obj);
            }
            // The array is stored only after the loop, so an exception midway leaves earlier heals
            // applied with nothing recorded.
            world.getHistoryContainer().put("stunt", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
