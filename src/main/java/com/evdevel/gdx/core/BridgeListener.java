package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONArray;

public interface BridgeListener {

	// Gdx和Android/IOS之间通讯
	/**
	 * 获取数组
	 * @param type
	 * @return
	 */
	JSONArray getJson(String type);

	/**
	 * 播放音效
	 */
	void playSound(String name);

	/**
	 * 判断音乐是否打开
	 * @return
	 */
	boolean isMusicEnabled();

	/**
	 * 显示Toast
	 * @param text
	 */
	void showToast(String text);

	/**显示暂停对话框
	 */
	void showPause();

	/**退出游戏
	 */
	void exitGame();
	
	/**
	 * 获取info数据
	 * 
	 */
	Object getInfo();

	
	/**
	 * 修改info数据
	 * @param info
	 */
	void setInfo(String info);
	
	/**
	 * 修改info数据
	 * @param info
	 * @param um_id
	 */
	void setInfo(String info,String um_id);
	
	/**
	 * 弹出更多游戏
	 */
	void moreGame();
	
	
	/**初始化数据库
	 */
	void initDatabase();

	void doBilling(String parms, String tstr);

}
