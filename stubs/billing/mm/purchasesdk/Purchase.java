/*
 * Stand-in for the carrier billing SDK's entry point (mm.purchasesdk.Purchase), a closed jar that
 * is not on Maven Central. It takes no money: init tells whether the app info was given, and an
 * order ends unpaid (a code other than the paid ones, 102, 104 and 1001), so nothing is credited.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int INIT_NO_APP_INFO = 110;
	public static final int ORDER_UNPAID = 401;
	public static final int ORDER_NOT_INIT = 402;

	/** For tests only (the program never sets it): the code an order of an initialised SDK ends with. */
	public static int orderCode = ORDER_UNPAID;

	private static Purchase instance;
	private String appId;
	private String appKey;
	private boolean ready;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		ready = appId != null && appKey != null;
		listener.onInitFinish(ready ? INIT_OK : INIT_NO_APP_INFO);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		listener.onBillingFinish(ready ? orderCode : ORDER_NOT_INIT, info);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_NO_APP_INFO:
			return "未设置应用信息";
		case ORDER_UNPAID:
			return "未付费";
		case ORDER_NOT_INIT:
			return "计费未初始化";
		case 102:
		case 104:
		case 1001:
			return "订购成功";
		default:
			return "未知结果" + code;
		}
	}
}
