/*
 * Drives AndroidApi's two entry points, CppToJava for actions and CppToJavaGetStr for string
 * answers, against a MainActivity launched under Robolectric, then checks the effect on clipboard,
 * activity state, started intents, network type, settings and audio focus. A fresh activity is
 * launched before each test because AndroidApi reaches it through static state that MainActivity
 * sets when it starts. Network cases swap the active network through the ConnectivityManager
 * shadow instead of using a real connection.
 */
package com.fenvelix.fish2.online;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;

// The calls the game's native library makes once MainActivity has started
@RunWith(RobolectricTestRunner.class)
public class AndroidApiTest {
	private MainActivity activity;

	@Before
	public void launch() {
		// setup drives creation through resume; after it, AndroidApi.mainActivity points at this
		// activity, as MainActivityTest checks.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void copyThenPasteRoundTripsThroughTheClipboard() {
		// An empty clipboard pastes as the empty string, not as null.
		assertEquals("", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_PASTE, ""));
		AndroidApi.CppToJava(Content.CMD_CTJ_COPY, "room 42");
		assertEquals("room 42", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_PASTE, ""));
	}

	@Test
	public void exitFinishesTheActivity() {
		AndroidApi.CppToJava(Content.CMD_CTJ_EXIT, "");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void customerServiceOpensTheFacebookPage() {
		AndroidApi.CppToJava(Content.CMD_CTJ_CUST, "");
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://www.facebook.com/ExamplePage", web.getDataString());

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		// Registering the package with the shadow PackageManager is what makes the app count as
		// installed.
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		AndroidApi.CppToJava(Content.CMD_CTJ_CUST, "");
		assertEquals("fb://page/100000000000000", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void languageIsTheListedCountry() {
		// Robolectric's default locale is en-US, and the country part, not the language, comes
		// back.
		assertEquals("US", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_GET_LANGUAGE, ""));
	}

	@Test
	@Config(qualifiers = "pt-rBR")
	public void unlistedCountryGivesOhters() {
		// A country missing from AndroidApi's list gives the fixed string spelled ohters.
		assertEquals("ohters", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_GET_LANGUAGE, ""));
	}

	private void setNetwork(NetworkInfo info) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(info);
	}

	/**
	 * A connected, available network of the given type, such as TYPE_WIFI or TYPE_MOBILE, with
	 * subtype 0.
	 */
	private NetworkInfo connected(int type) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
	}

	@Test
	public void networkStatusNamesWifiMobileOrNone() {
		setNetwork(connected(ConnectivityManager.TYPE_WIFI));
		assertEquals("WIFI", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_WIFI, ""));
		setNetwork(connected(ConnectivityManager.TYPE_MOBILE));
		assertEquals("3G/GPRS", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_WIFI, ""));
		// A network that is present but disconnected counts as no network.
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals("NO NETWORK", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_WIFI, ""));
	}

	@Test
	public void netTypeIsZeroForWifiOneForMobileMinusOneForNone() {
		setNetwork(connected(ConnectivityManager.TYPE_WIFI));
		assertEquals("0", AndroidApi.GetNetType());
		setNetwork(connected(ConnectivityManager.TYPE_MOBILE));
		assertEquals("1", AndroidApi.GetNetType());
		// No active network at all gives -1.
		setNetwork(null);
		assertEquals("-1", AndroidApi.GetNetType());
	}

	@Test
	public void versionIsTheManifestVersionName() {
		// The expected string is the versionName the test build's manifest declares.
		assertEquals("8151.0", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_VERSION, ""));
	}

	@Test
	public void deviceIdIsTheAndroidId() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// The answer is the Android ID with 815 put in front: 815 followed by a1b2c3d4.
		assertEquals("815a1b2c3d4", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_IDFA, ""));
	}

	@Test
	public void bundleIdAndUnknownId() {
		assertEquals("example.studio.fish3", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_BUNDLE_ID, ""));
		// An ID with no string answer behind it, here CMD_CTJ_WRITE_LOG, gives the empty string.
		assertEquals("", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_WRITE_LOG, ""));
	}

	@Test
	public void orderNumberIsTheTimeAndARandomNumber() {
		// Robolectric's clock stands still, so the time part is known
		String millis = String.valueOf(ShadowSystem.currentTimeMillis());
		String order = AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_OFFSET, "");
		// 815, then the frozen milliseconds, then one to three digits, so a random part from 0 to
		// 999 matches and a longer one fails.
		assertTrue(order, order.matches("815" + millis + "\\d{1,3}"));
	}

	@Test
	public void audioFocusIsRequestedOrAbandoned() {
		// True for requesting focus and for abandoning it; the shadow keeps the last request, so a
		// non-null one proves a request was made. A null context gives false.
		assertTrue(AndroidApi.muteAudioFocus(activity, true));
		assertNotNull(shadowOf(activity.getSystemService(android.media.AudioManager.class)).getLastAudioFocusRequest());
		assertTrue(AndroidApi.muteAudioFocus(activity, false));
		assertFalse(AndroidApi.muteAudioFocus(null, true));
	}
}
