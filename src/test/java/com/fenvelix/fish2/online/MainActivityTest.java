/*
 * Launches MainActivity under a French locale and checks the static state it leaves for AndroidApi
 * and billing, including the setup failure logged under the shh tag.
 */
package com.fenvelix.fish2.online;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	@Config(qualifiers = "fr-rFR")
	public void launchSetsUpTheGameScreenAndBilling() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertSame(activity, AndroidApi.mainActivity);
		// The field holds the country, FR, not the language code fr.
		assertEquals("FR", MainActivity.locale);
		assertNotNull(MainActivity.clipboardManager);
		assertSame(GoogleBillingUtil.getInstance(), MainActivity.googleBillingUtil);
		// no Play Store here: the real billing library answers BILLING_UNAVAILABLE
		assertTrue(ShadowLog.getLogsForTag("shh").stream().anyMatch(l -> l.msg.equals("onSetupFail:3")));
	}
}
