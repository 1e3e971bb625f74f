/*
 * Buys an item after checking the locally cached balance, then confirms the purchase with the
 * server. Money type 0 compares the price against user_mcoin, and any other type compares it
 * against user_hcoin. If the balance is short, only a toast is shown and nothing is sent.
 * Otherwise equip, money and type are posted as "buyItem" inside game.startThread, and a "mess" of
 * 0 updates the cached balance and calls buySuccess.
 */
package com.evdevel.actor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzxy.utils.Singleton;

/**商店
 */
public class Shop {
	public static GameManager game=GameManager.getIntance();


	/**
	 * 购买道具
	 * @param equipId 道具id
	 * @param money 价格
	 * @param type 金钱类型
	 */public static void buyItem(final int equipId,final int money,final int type,final ShopInterface shopInterface){
		int qian=0;
		if(type==0){
			qian=Singleton.getIntance().getUserData().user_mcoin;//金钱数量
		}else{
			qian=Singleton.getIntance().getUserData().user_hcoin;//元宝数量
		}
		// Equal balance and price is enough: with user_hcoin 80 and money 80 the request is sent,
		// but with 50 it is not.
		if(qian>=money){
			try {
				final JSONObject object=new JSONObject();
				object.put("equip", equipId);
				object.put("money", money);
				object.put("type", type);
				game.startThread(new Runnable() {			
					@Override
					public void run() {
						JSONObject json = (JSONObject) game.controller.post("buyItem", object);
						try {
							if(json.getInt("mess")==0){
								game.getListener().showToast("购买成功!");			
								Singleton.getIntance().getUserData().setQian(type, money);
								shopInterface.buySuccess();
							}else{
								game.getListener().showToast("购买失败,请重新购买!");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}					
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			game.getListener().showToast("余额不足,请充值后再来购买!");
		}
	}
	
	
	public interface ShopInterface{
		void buySuccess();	
	}
}
