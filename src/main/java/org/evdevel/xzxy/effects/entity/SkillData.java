/*
 * The base for the skills in this package. Subclasses override skill() to change sprite data and
 * write history, createEffect() to build animations, and islaunch() to set a trigger chance.
 * create(code) instantiates a subclass reflectively from its simple class name.
 */
package org.evdevel.xzxy.effects.entity;

import com.evdevel.gdx.core.interfaces.DataWorld;
import com.evdevel.gdx.core.interfaces.World;

import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.effects.Effect;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.spritedata.entity.Fight;

public abstract class SkillData {

    public String skillname;

    protected SkillData() {
    }

    public void skill(SpriteData src, DataWorld world,
                      Fight.FightListener fightListener) {
    }

    public List<Effect> createEffect(Role src, World world,
                                     Map<Integer, Float> map) {

        // The default returns null, not an empty list, so callers must check for null on skills
        // that do not override this.
        return null;
    }

    /**
     * Any failure, such as an unknown name, a missing no-arg constructor, or a class that is not a
     * SkillData, is printed and yields null; for example, create("DTX012") returns a new DTX012.
     */
    public static SkillData create(String code) {
        SkillData data = null;
        try {
            Class<?> cl = Class
                    .forName("org.evdevel.xzxy.effects.entity." + code);
            data = (SkillData) cl.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 是否触发
     */
    public boolean islaunch() {
        // The default always fires; the trigger-chance subclasses override this with a random
        // roll.
        return true;
    }
}
