/*
 * A self-buff that raises the caster's attack. skill() derives the amount from the caster's own
 * magic value and level, applies it with tigaogongjili, and records a single JSON entry under
 * "skill". islaunch() fires on about 15% of checks. createEffect() ignores its map and world and
 * returns one TX011 animation for the caster.
 */
package org.evdevel.xzxy.effects.entity;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.DataWorld;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.effects.Effect;
import org.evdevel.xzxy.effects.TX011;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

public class DTX011 extends SkillData {

    public DTX011() {
        skillname = "天罡战气";
    }

    @Override
    public List<Effect> createEffect(Role src, World world, Map<Integer, Float> map) {
        List<Effect> lists = new ArrayList<Effect>();
        // Only the caster is passed, so the map's ids and amounts play no part in the visual.
        TX011 tx011 = new TX011(ArcticAction.load("arc/tiangangshixue.arc"), new TextureRegion(LoadFightingAssets.tiangangshixue), src);
        lists.add(tx011);
        System.out.println("天罡战气");
        return lists;
    }

    @Override
    public void skill(SpriteData src, DataWorld world, Fight.FightListener fightListener) {
        try {
            if (fightListener != null)
                fightListener.fightMessage("【"
                        + (src.getRole() == SpriteData.PLAYER ? "己方：" : "敌方：") + src.rolename
                        + "】释放法术【" + skillname + "】");

            // The formula matches the defence buff, e.g. a magic value of 300 at lev 2 gives 30 +
            // 20 = 50.
            float sh = src.getFaShuShangHai(src) / 10.0F + src.lev * 10;
            if (fightListener != null)
                fightListener.fightMessage("【"
                        + (src.getRole() == SpriteData.PLAYER ? "己方：" : "敌方：") + src.rolename
                        + "】受到【" + skillname + "】影响，攻击提升【"
                        + Math.floor(sh) + "】点");
            // The value is applied before the JSON record, so a serialisation failure still leaves
            // the attack raised.
            src.tigaogongjili(sh);
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("mubiao", src.getId());
            obj.put("name", 1043);
            obj.put("sh", sh);
            array.put(obj);
            world.getHistoryContainer().put("skill", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean islaunch() {

        // The check draws from 1 to 100 and passes on 15 of those values.
        return (new Random().nextInt(100) + 1 <= 15);
    }
}
