/*
 * A visual-only skill with no game logic of its own. skill() and islaunch() keep the base
 * behaviour, which is a no-op that always fires, and skillname is never set, so it stays null.
 */
package org.evdevel.xzxy.effects.entity;

import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.effects.Effect;
import org.evdevel.xzxy.effects.TX013;
import org.evdevel.xzxy.roleactor.Role;

public class DTX013 extends SkillData {
    /**
     * The map and world are ignored, and a single TX013 animation is built around the caster.
     */
    @Override
    public List<Effect> createEffect(Role src, World world, Map<Integer, Float> map) {
        List<Effect> lists = new ArrayList<Effect>();
        TX013 tx013 = new TX013(ArcticAction.load("arc/nuqi.arc"), LoadFightingAssets.atlas_nuqi.findRegion("nuqi"), src);
        lists.add(tx013);
        return lists;
    }
}
