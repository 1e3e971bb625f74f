/*
 * Drives the purchase SDK through IAPListener and IAPHandler under Robolectric. Init must toast
 * its result, and an order left unpaid must leave both of the player's coin balances unchanged.
 */
package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import mm.purchasesdk.Purchase;

import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Billing as MainActivity joins it (initGame, doBilling), without MainActivity's GL side. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	@Test
	public void initShowsItsResultAndAnOrderEndsUnpaid() {
		Application app = RuntimeEnvironment.getApplication();
		Purchase purchase = Purchase.getInstance();
		IAPListener listener = new IAPListener(null, new IAPHandler(app));
		purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
		purchase.init(app, listener);
		// Init reports through IAPHandler on the main looper, so the looper is idled before the
		// toast can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());

		UserData user = Singleton.getIntance().getUserData();
		// The balances are read before the order so the asserts after it can compare against them.
		int mcoin = user.getUser_mcoin(), hcoin = user.getUser_hcoin();
		listener.setCp("cp1");
		// Unpaid, so IAPListener posts nothing (there is no GameManager to post with) and credits nothing.
		purchase.order(app, "YOUR_CONSUME_CODE_PREFIX6", listener);
		assertEquals(mcoin, user.getUser_mcoin());
		assertEquals(hcoin, user.getUser_hcoin());
	}
}
