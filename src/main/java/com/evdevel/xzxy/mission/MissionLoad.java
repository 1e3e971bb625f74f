/*
 * Builds a mission record by splitting the string array that MissionBase.getMissionInfo returns
 * for the given path into NPC ids, dialogue texts, a goal, a motion list and reward numbers.
 */
package com.evdevel.xzxy.mission;

public class MissionLoad extends MissionBase {

	public int missionflag = 0;
	public String[] mInfo = null;
	public String mID = null, mName = null;
	public int startNpc = 0;
	public String startConversation = null, goal = null;
	public String[] motion = null;
	public int midNpc = 0;
	public String midConversation = null, scriptConversation = null;
	public int finalNpc = 0;
	public String acConversation = null, unConversation = null;
	public int opening = 0, reward1 = 0, reward2 = 0, reward3 = 0, eRewards = 0,
			mRewards = 0;

	/**
	 * Expects at least 16 entries in a fixed order, and the numeric ones must parse, or
	 * Integer.parseInt throws NumberFormatException and no object is built.
	 */
	public MissionLoad(String mPath) {
		super(mPath);
		mInfo = super.getMissionInfo();
		mID = mInfo[0];
		mName = mInfo[1];
		startNpc = Integer.parseInt(mInfo[2]);
		startConversation = mInfo[3];
		goal = mInfo[4];
		// The literal "none" means there is no motion list, so motion stays null.
		if (!mInfo[5].equals("none")) {
			motion = mInfo[5].split(",");
		} else {
			motion = null;
		}
		midNpc = Integer.parseInt(mInfo[6]);
		midConversation = mInfo[7];
		scriptConversation = mInfo[8];
		finalNpc = Integer.parseInt(mInfo[9]);
		acConversation = mInfo[10];
		unConversation = mInfo[11];
		if (mInfo[12] != null) {
			// The reward entry needs at least three comma-separated integers.
			String rewards[] = mInfo[12].split(",");
			reward1 = Integer.parseInt(rewards[0]);
			reward2 = Integer.parseInt(rewards[1]);
			reward3 = Integer.parseInt(rewards[2]);
		}
		opening = Integer.parseInt(mInfo[13]);
		eRewards = Integer.parseInt(mInfo[14]);
		mRewards = Integer.parseInt(mInfo[15]);
	}
}
