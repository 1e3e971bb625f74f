/*
 * A physical area attack. skill() picks every sprite on the side opposite the caster, works out
 * damage per target, applies it through onWound, reports each step to the optional listener, and
 * stores one JSON record per target under "stunt". createEffect() builds one TX009 animation for
 * each id-to-amount map entry, resolving each id through the FightWorld cast.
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
import org.evdevel.xzxy.effects.TX009;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

public class DTX009 extends SkillData {

    public DTX009() {
        skillname = "疾风击";
    }

    @Override
    public List<Effect> createEffect(Role src, World world,
                                     Map<Integer, Float> map) {
        List<Effect> lists = new ArrayList<Effect>();
        for (int key : map.keySet()) {
            Role r = ((FightWorld) world).findRole(key);
            float sh = map.get(key);
            TX009 tx009 = new TX009(
                    ArcticAction.load("arc/jifengji.arc"),
                    LoadFightingAssets.atlas_jifengji.findRegion("jifengji"),
                    sh, src, r);
            lists.add(tx009);
        }
        return lists;
    }

    @Override
    public void skill(SpriteData src, DataWorld world,
                      Fight.FightListener fightListener) {
        try {
            List<SpriteData> roles = world
                    .findSpriteDatas(src.getRole() == SpriteData.PLAYER ? SpriteData.ENEMY : SpriteData.PLAYER);

            if (fightListener != null)
                fightListener.fightMessage("【"
                        + (src.getRole() == SpriteData.PLAYER ? "己方：" : "敌方：") + src.rolename
                        + "】释放绝技【" + skillname + "】");

            JSONArray array = new JSONArray();

            for (SpriteData spriteData : roles) {
                // Damage is worked out per target, because getWuLiShangHai receives the defender,
                // plus a flat level bonus, e.g. a base of 80 at lev 3 gives 80 + 30 = 110.
                float sh = src.getWuLiShangHai(spriteData) + src.lev * 10;
                if (fightListener != null)
                    fightListener.fightMessage("【"
                            + (spriteData.getRole() == SpriteData.PLAYER ? "己方：" : "敌方：")
                            + spriteData.rolename + "】受到【" + skillname
                            + "】影响，造成【" + Math.floor(sh) + "】伤害");

                spriteData.onWound(sh);

                JSONObject obj = new JSONObject();
                obj.put("mubiao", spriteData.getId());
                obj.put("name", 1054);
                obj.put("sh", sh);
                array.put(obj);
            }
            // If an exception occurs inside the loop, the exception handler skips this put, so
            // targets already wounded have no history entry.
            world.getHistoryContainer().put("stunt", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
