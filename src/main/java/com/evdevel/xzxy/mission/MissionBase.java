package com.evdevel.xzxy.mission;

import com.badlogic.gdx.Gdx;

/**
 * Reads a mission script, the asset script/missionNNN.s: UTF-8 text, one field per line, in
 * the order MissionLoad takes them:
 * <pre>
 *  0 id, 10000000 + the mission number (TalkPanel knows the recruit missions by it)
 *  1 name             2 start NPC        3 talk on offering     4 goal (mission panel)
 *  5 motion: "none", or "map,section" for a fight: map = ZhuxianFBScreen argument 3..8,
 *    section = the stage 1..20 whose win ends the mission (SpoilsDialog)
 *  6 mid NPC          7 talk at the mid NPC                     8 narration
 *  9 final NPC       10 talk on handing in                     11 talk while under way
 * 12 reward equipment "role1,role2,role3" (by roletype), or an empty line for none
 * 13 opening, the HUD button HomeScreen.appear shows on hand-in (0: none)
 * 14 exp             15 copper
 * </pre>
 * An NPC is "C0N": city C 1..3, NPC N 1..6. A fight's mid NPC is 000, the teleporter, which
 * never opens a talk. An empty line is a field with no value (null).
 */
public class MissionBase {
	private String path;

	public MissionBase(String mPath) {
		path = mPath;
	}

	public String[] getMissionInfo() {
		String[] info = Gdx.files.internal(path).readString("UTF-8").split("\r?\n");
		for (int i = 0; i < info.length; i++) {
			if (info[i].length() == 0) {
				info[i] = null;
			}
		}
		return info;
	}
}
