/*
 * Adds the game's UI behaviour to the network client: a waiting indicator around outgoing requests
 * and handling of server-pushed commands. Every incoming message is first passed to Client for
 * handler dispatch, then parsed as JSON and branched on its "do" field. Those branches update the
 * cached user data in Singleton, refresh the current screen, or show toasts and dialogs. send can
 * remember one URL whose reply hides the progress indicator. post shows the indicator for the
 * duration of a blocking call and returns null on timeout.
 */
package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.interfaces.TimerInterface;
import com.evdevel.mina.client.inerfaces.ClientListener;

import org.apache.mina.core.session.IoSession;
import org.evdevel.xzxy.dialog.MessageDialog;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.screens.MenuScreen;
import org.evdevel.xzxy.screens.StoreScreen;
import org.evdevel.xzxy.utils.Singleton;

public class ClientNetService extends Client implements TimerInterface {

	/**
	 * Only the most recent URL sent with waitReply is kept, and a later send overwrites it. Any
	 * reply whose "do" matches it hides the progress indicator.
	 */
	private String waitUrl;

	public ClientNetService(ClientListener clientListener, String ip, int port) {
		super(clientListener, ip, port);
		setTimerout(15000);
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		System.out.println("client receive:" + message.toString());
		super.messageReceived(session, message);
		
		JSONObject json = new JSONObject(message.toString());		
		String url = json.getString("do");
		if(url.equals(waitUrl)){
			GameManager.getIntance().hiddenProgress();
		}
		
		if (url.equals("offline")) {// 在别处登录，需要切换窗口
			MessageDialog dialog = MessageDialog.make("确定", null,"你已在别处登录，请切换账号!");
			dialog.show(BaseGame.getIntance().getBaseScreen().getGameStage());
			dialog.setLeftClickListener(new SingleClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GameManager.getIntance().change(new MenuScreen(), LoadType.DISS_LOAD, 1, true);
				}
			});
		}else {
			if (url.equals("ewaitili")) {
				/** 更新体力 */
				Singleton.getIntance().getUserData().setUser_tili2(20);// 额外体力更新为20点
			}
			if (url.equals("tili")) {
				/** 更新体力 */
				Singleton.getIntance().getUserData().setUser_tili(Singleton.getIntance().getUserData().getUser_tili() + 5);
			}
			if (url.equals("chongzhi")) {
				JSONObject paramObject = json.getJSONObject("param");
				JSONObject jsonobj = paramObject.getJSONObject("data");
				// A message such as
				// {"do":"chongzhi","param":{"code":0,"data":{"type":"hcoin","val":100}}} reaches
				// the hcoin branch below and passes -100 to setQian. Code 1 only toasts the
				// status, and any other code does nothing. "data" is read before the code is
				// checked, so it must be present even for failures.
				switch (paramObject.getInt("code")) {
				case 0:
					String str = jsonobj.getString("type");
					// For "beibao" no val is read and only a toast is shown; every type comparison
					// trims the string first.
					if (str.trim().equals("beibao")) {
						GameManager.getIntance().getListener().showToast("购买成功，装备已经放入背包，请查收");
					} else {
						int val = jsonobj.getInt("val");
						if(str.trim().equals("mcoin")){
							//更新余额
							Singleton.getIntance().getUserData().setQian(0, -val);
							// The current screen is refreshed only if it is a StoreScreen or a
							// HomeScreen.
							if(GameManager.getIntance().getBaseScreen() instanceof StoreScreen){
								((StoreScreen) GameManager.getIntance().getBaseScreen()).buySuccess();
							}
							if(GameManager.getIntance().getBaseScreen() instanceof HomeScreen){
								((HomeScreen) GameManager.getIntance().getBaseScreen()).show();
							}
							GameManager.getIntance().getListener().showToast("购买成功,获得铜钱"+ val);
						}else if(str.trim().equals("hcoin")){
							Singleton.getIntance().getUserData().setQian(1, -val);
							//更新余额
							if(GameManager.getIntance().getBaseScreen() instanceof StoreScreen){
								((StoreScreen) GameManager.getIntance().getBaseScreen()).buySuccess();
							}
							if(GameManager.getIntance().getBaseScreen() instanceof HomeScreen){
								((HomeScreen) GameManager.getIntance().getBaseScreen()).show();
							}
							GameManager.getIntance().getListener().showToast("购买成功,获得元宝" + val);
						}else if (str.trim().equals("tili2")) {
							//更新体力
							Singleton.getIntance().getUserData().setUser_tili2(Singleton.getIntance().getUserData().getUser_tili2() + val);
							GameManager.getIntance().getListener().showToast("购买成功,获得额外体力" + val);
						}
					}
					break;
				case 1:
					GameManager.getIntance().getListener().showToast("错误" + paramObject.getString("status"));
					break;
				default:
					break;
				}
				/** 购买成功之后隐藏进度条 */
				GameManager.getIntance().hiddenProgress();
			}
		}
	}

	@Override
	public boolean send(String url, Object msg) {
		// The two-argument form always waits for a reply, unlike GameManager.send, which passes
		// false.
		return send(url, msg, true);
	}
	
	public boolean send(String url) {
		return send(url,  new JSONObject());
	}
	
	public boolean send(String url, Object msg, boolean waitReply) {
		/** 发送的时候显示等待进度条 ,并且等待接受到指定的命令之后消失*/
		if(waitReply){
			GameManager.getIntance().showProgress(15000, this);
			waitUrl=url;
		}
		// waitUrl is set before the message goes out, so even an immediate reply can match it.
		return super.send(url, msg);
	}	

	public Object post(String url) throws TimeroutException {
		return post(url, new JSONObject());
	}

	@Override
	public Object post(String url, Object object) {
		// 超时由下面的catch提示一次, 等待框到时不再提示
		GameManager.getIntance().showProgress(15000, null);
		Object obj = null;
		try {
			obj = super.post(url, object);
		} catch (TimeroutException e) {
			e.printStackTrace();
			// After a timeout obj stays null, and the indicator is hidden on both paths.
			onTimerout();
		}
		GameManager.getIntance().hiddenProgress();
		return obj;
	}

	@Override
	public void onTimerout() {
		GameManager.getIntance().getListener().showToast("请求超时,请重试");
	}

	@Override
	public void onCancel() {
	}

}
