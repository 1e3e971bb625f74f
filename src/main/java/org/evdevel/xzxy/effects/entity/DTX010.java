/*
 * A self-buff that raises the caster's defence. skill() works out the amount from the caster's own
 * magic value and level, applies it with tigaofangyuli, and stores a single JSON record under
 * "skill" instead of "stunt". islaunch() lets the skill fire on about 15% of checks.
 * createEffect() ignores the map and world and plays one TX010 animation on the caster.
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
import org.evdevel.xzxy.effects.TX010;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

public class DTX010 extends SkillData {

    public DTX010() {
        skillname = "真元护体";
    }

    @Override
    public List<Effect> createEffect(Role src, World world, Map<Integer, Float> map) {
        List<Effect> lists = new ArrayList<Effect>();
        // This reuses the same arc file and bingwu texture as DTX012.
        TX010 tx010 = new TX010(ArcticAction.load("arc/bingwu.arc"), new TextureRegion(LoadFightingAssets.bingwu), src);
        lists.add(tx010);
        System.out.println("真元护体");
        return lists;
    }

    @Override
    public void skill(SpriteData src, DataWorld world, Fight.FightListener fightListener) {
        try {
            if (fightListener != null)
                fightListener.fightMessage("【"
                        + (src.getRole() == SpriteData.PLAYER ? "己方：" : "敌方：") + src.rolename
                        + "】释放法术【" + skillname + "】");

            // The 10.0F divisor forces float division, so fractions survive, e.g. 205 / 10 + lev 5
            // * 10 = 20.5 + 50 = 70.5.
            float sh = src.getFaShuShangHai(src) / 10.0F + src.lev * 10;
            if (fightListener != null)
                fightListener.fightMessage("【"
                        + (src.getRole() == SpriteData.PLAYER ? "己方：" : "敌方：") + src.rolename
                        + "】受到【" + skillname + "】影响，防御提升【"
                        + Math.floor(sh) + "】点");
            // The buff is applied before the record is built, so a JSON failure afterward keeps
            // the raised defence without a history entry.
            src.tigaofangyuli(sh);
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("mubiao", src.getId());
            obj.put("name", 1045);
            obj.put("sh", sh);
            array.put(obj);
            world.getHistoryContainer().put("skill", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean islaunch() {

        // nextInt(100) + 1 ranges from 1 to 100, so exactly 15 of the 100 outcomes pass; a new
        // Random is made on every call.
        return (new Random().nextInt(100) + 1 <= 15);
    }
}
