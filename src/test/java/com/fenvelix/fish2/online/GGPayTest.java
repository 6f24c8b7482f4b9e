/*
 * Runs GGPay's diamond purchase through the game's command IDs and records every message meant for
 * the game in heard as "id:param". It checks how the pay parameter picks a SKU, which flag starts
 * a purchase, and how Play's purchase updates become pay or pay-error messages.
 */
package com.fenvelix.fish2.online;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

// Job 6: a diamond purchase, with the game's ear, AndroidApi.sayHello, shadowed
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GGPayTest.ShadowAndroidApi.class)
public class GGPayTest {

	@Implements(AndroidApi.class)
	public static class ShadowAndroidApi {
		/**
		 * Static, so it outlives each test; launch empties it first.
		 */
		static final List<String> heard = new ArrayList<>();

		@Implementation
		protected static String sayHello(int clsId, String param) {
			heard.add(clsId + ":" + param);
			return "";
		}
	}

	@Before
	public void launch() {
		ShadowAndroidApi.heard.clear();
		// Launched only for its side effects, among them setting MainActivity.googleBillingUtil.
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static BillingResult result(int code) {
		return BillingResult.newBuilder().setResponseCode(code).build();
	}

	@Test
	public void unpaidPurchaseTellsTheGameItFailed() {
		AndroidApi.CppToJava(Content.CMD_JTC_HW_PAY, "1,o1,120,0");
		// Idling the main looper runs the work posted to it, so the messages reach heard before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("prgem019", GGPay.m_sku_id);
		// The game hears only the error command, carrying the pay parameter string unchanged.
		assertEquals(List.of(Content.CMD_JTC_HW_PAY_ERROR + ":1,o1,120,0"), ShadowAndroidApi.heard);
	}

	@Test
	public void onlyFlagZeroStartsAPurchase() {
		// A last field of 1 sends nothing to the game at all.
		AndroidApi.CppToJava(Content.CMD_JTC_HW_PAY, "1,o1,250,1");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAndroidApi.heard.isEmpty());
	}

	@Test
	public void sixtyDiamondsPickTheSkuByType() {
		// For the same 60 diamonds the first field chooses the SKU: 3 gives prgem025, 1 gives
		// prgem018.
		GGPay.createPaySKU("3,o1,60,0");
		assertEquals("prgem025", GGPay.m_sku_id);
		GGPay.createPaySKU("1,o1,60,0");
		assertEquals("prgem018", GGPay.m_sku_id);
	}

	@Test
	public void playUpdatesTellTheGamePaidOrFailed() throws Exception {
		// Set by hand because the messages to the game echo this string, not data from the
		// purchase.
		GGPay.m_szParam = "1,o2,680,0";
		GoogleBillingUtil billing = MainActivity.googleBillingUtil;
		// paid, set by this test alone: Play's update for a bought purchase
		billing.onPurchasesUpdated(result(BillingResponseCode.OK),
				Collections.singletonList(new Purchase("{\"purchaseToken\":\"token-7\"}", "sig")));
		// A cancel with a null purchase list must still reach the game as an error.
		billing.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
		shadowOf(Looper.getMainLooper()).idle();

		// The messages follow the update order: pay first, then pay error.
		assertEquals(List.of(Content.CMD_JTC_HW_PAY + ":1,o2,680,0", Content.CMD_JTC_HW_PAY_ERROR + ":1,o2,680,0"),
				ShadowAndroidApi.heard);
		// the consumption was asked for; with no Play Store the library refuses it
		assertTrue(ShadowLog.getLogsForTag("shh").stream().anyMatch(l -> l.msg.startsWith("onConsumeFail:")));
	}
}
