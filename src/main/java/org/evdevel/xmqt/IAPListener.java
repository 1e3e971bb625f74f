/*
 * Receives callbacks from the purchase SDK and turns a finished billing into an in-game grant.
 * onBillingFinish packs the pay code and the cp value into an order object; setCp must supply cp
 * beforehand. It posts that object synchronously through the GameManager controller. The reply
 * then goes to the libGDX rendering thread, which credits copper coins, ingots or extra stamina in
 * the Singleton user data, refreshes the current screen and shows a toast. onInitFinish forwards
 * the SDK's reason text for the init code to the IAPHandler as message 10000.
 */
package org.evdevel.xmqt;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.evdevel.gdx.core.GameManager;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.screens.StoreScreen;
import org.evdevel.xzxy.utils.Singleton;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	private MainActivity context = null;

	private IAPHandler iapHandler;

	private String cp;

	public void setCp(String cp) {
		this.cp = cp;
	}

	/**
	 * The context must be a MainActivity, or the cast throws ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (MainActivity) context;
		this.iapHandler = iapHandler;
	}

	// Called when the billing has been finished.
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		iapHandler.obtainMessage(10001);
		// Only these three codes count as a completed payment; any other code is only printed.
		if (code == 102 || code == 104 || code == 1001) {

			try {
				JSONObject obj = new JSONObject();
				String OrderId = "duanxin";
				// Paycode comes from the SDK's result map, while the order id and order type are
				// fixed strings.
				String Paycode = (String) arg1.get("Paycode");
				String TradeID = cp;
				String OrderType = "duanxin";
				obj.put("OrderId", OrderId);
				obj.put("Paycode", Paycode);
				obj.put("TradeID", TradeID);
				obj.put("OrderType", OrderType);
				obj.put("cpparam", cp);
				final JSONObject data = (JSONObject) GameManager
						.getIntance().controller.post("onBillingFinish", obj);
				// Gdx.app.postRunnable runs the grant on the rendering thread, so game state and
				// screen changes happen away from the thread that delivers the SDK callback.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {

						try {
							// A reply code of 0 marks success; val is the amount and type picks
							// what is credited.
							if (data.getInt("code") == 0) {
								int val = data.getInt("val");
								if (data.getString("type").equals("mcoin")) {
									Singleton.getIntance()
											.getUserData()
											.setQian(0, -val);

									// A store screen gets buySuccess and a home screen has show
									// called again; other screens are left unchanged.
									if (GameManager.getIntance()
											.getBaseScreen() instanceof StoreScreen) {
										((StoreScreen) GameManager
												.getIntance()
												.getBaseScreen())
												.buySuccess();
									}
									if (GameManager.getIntance()
											.getBaseScreen() instanceof HomeScreen) {
										((HomeScreen) GameManager
												.getIntance()
												.getBaseScreen()).show();
									}
									GameManager.getIntance().getListener()
											.showToast("购买成功,获得铜钱" + val);
								} else if (data.getString("type").equals("hcoin")) {
									Singleton.getIntance()
											.getUserData()
											.setQian(1, -val);

									if (GameManager.getIntance()
											.getBaseScreen() instanceof StoreScreen) {
										((StoreScreen) GameManager
												.getIntance()
												.getBaseScreen())
												.buySuccess();
									}
									if (GameManager.getIntance()
											.getBaseScreen() instanceof HomeScreen) {
										((HomeScreen) GameManager
												.getIntance()
												.getBaseScreen()).show();
									}
									GameManager.getIntance().getListener()
											.showToast("购买成功,获得元宝" + val);
								} else if (data.getString("type").equals("tili2")) {
									// Stamina pills are added straight to tili2 and no screen is
									// refreshed.
									Singleton
											.getIntance()
											.getUserData()
											.setUser_tili2(
													Singleton
															.getIntance()
															.getUserData()
															.getUser_tili2()
															+ val);
									GameManager.getIntance().getListener()
											.showToast("购买成功,获得额外体力" + val);
								}
							} else {
								System.out.println("商品购买失败,请联系客服");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			System.out.println(code + "");
		}

	}

	// Called when the query has been finished.
	@Override
	public void onQueryFinish(int status, HashMap info) {

	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// The text is the fixed prefix plus Purchase.getReason for the code.
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：";

		String str = Purchase.getReason(code);
		result = result + str;

		message.obj = result;
		message.sendToTarget();

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {

	}

}
