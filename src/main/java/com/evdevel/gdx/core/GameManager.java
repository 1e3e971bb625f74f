/*
 * Central game object, reachable statically through getIntance, that owns the network controller
 * and the background music. initFirstScreen creates the ClientNetService, connects it inside
 * startThread, and switches to MenuScreen. post and send are thin pass-throughs to that
 * controller. setMusic picks a track from the type of the screen being shown.
 */
package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.base.BaseScreen;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

import java.util.Random;

import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.fights.FightScreen;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.screens.MenuScreen;
import org.evdevel.xzxy.screens.UIScreen;
import org.evdevel.xzxy.utils.Singleton;

public class GameManager extends BaseGame {
	/**
	 * Set by the constructor, so getIntance returns null until a GameManager exists, and the
	 * latest one after that.
	 */
	private static GameManager intance;
	public GameManager( KeyBoardInterface keyBoardInterface) {
		super( keyBoardInterface);
		intance = this;
	}

	@Override
	public void initFirstScreen() {
		// Host and port come from the system properties xmqt.server and xmqt.port, falling back to
		// built-in defaults.
		controller = new ClientNetService(this, System.getProperty("xmqt.server", "203.0.113.10"), Integer.getInteger("xmqt.port", 7609));
		startThread(new Runnable() {			
			@Override
			public void run() {
				controller.connect("");
			}
		});
		change(new MenuScreen(), LoadType.NODISS_LOAD,0,true);
	}
	@Override
	public void setMusic(BaseScreen baseScreen, boolean ischange) {
		//设置音乐
		if(ischange){//音乐要改变
			// Reached only when ischange is true; the old track is stopped before a new one is
			// chosen.
			if (curMusic != null && curMusic.isPlaying()) {
				curMusic.stop();
			}


			if(baseScreen instanceof MenuScreen){
				curMusic = LoadPubAssets.denglu_bm;
			}else if(baseScreen instanceof HomeScreen||baseScreen instanceof UIScreen){
				//根据city的值来判断播放哪个城镇的音乐
				int city = Singleton.getIntance().getUserData().city;
				// City values other than 1, 2 and 3, including 0, play the first town track.
				switch (city) {
				case 1:
					curMusic = LoadPubAssets.qingqiushan_bm;
					break;
				case 2:
					curMusic = LoadPubAssets.lingshan_bm;
					break;

				case 3:
					curMusic = LoadPubAssets.xuanyuanshan_bm;
					break;
				default://如果是其他情况一律播放第一首
					curMusic = LoadPubAssets.qingqiushan_bm;
					break;
				}
			}else if(baseScreen instanceof FightScreen){
				switch (new Random().nextInt(4)) {
				case 0:
					curMusic = LoadPubAssets.zhandou1;
					break;
				case 1:
					curMusic = LoadPubAssets.zhandou2;
					break;
				case 2:
					curMusic = LoadPubAssets.zhandou3;
					break;
				case 3:
					curMusic = LoadPubAssets.zhandou4;
					break;
				}
			}
			// Other screen types leave curMusic as it was, so the track just stopped is played
			// again at the current volume.
			if(curMusic!=null){
				curMusic.setVolume(getVolume());
				curMusic.play();
			}

		}
	}
	public Object post(String url, Object object) {
		return controller.post(url,object);
	}
	public Object send(String url, Object object) {
		// Sends without the waiting indicator; the boolean result is returned boxed as an Object.
		return controller.send(url,object,false);
	}
	public boolean send(String url, Object object,boolean waitReply) {
		return controller.send(url,object,waitReply);
	}
	public static GameManager getIntance() {
		return intance;
	}

	/**
	 * Marks this method as the handler for "ewaitili" when the object is registered with
	 * Client.regist. It sets extra stamina to 20, as ClientNetService also does for that command.
	 */
	@Request(value="ewaitili")
	public void receiveWinInf(@SrcParam JSONObject object){
		System.out.println("这里接收来自更新额外体力的数据");
		Singleton.getIntance().getUserData().setUser_tili2(20);//额外体力更新为20点
	}
}
