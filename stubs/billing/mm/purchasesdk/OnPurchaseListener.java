/*
 * Stand-in for the listener interface of the carrier billing SDK (mm.purchasesdk), a closed jar
 * that is not on Maven Central: the eight callbacks the project implements.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBillingFinish(int code, HashMap info);

	void onQueryFinish(int code, HashMap info);

	void onInitFinish(int code);

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onUnsubscribeFinish(int code);
}
