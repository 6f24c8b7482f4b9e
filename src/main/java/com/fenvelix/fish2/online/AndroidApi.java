/*
 * Bridges the native game engine and Android: native code calls CppToJava for actions and
 * CppToJavaGetStr for string queries, each chosen by a message id from Content, and the native
 * sayHello carries results back. The helpers rely on the static mainActivity, which IniAndroidApi
 * must set before any message arrives, and on the clipboard and locale that MainActivity stores.
 * Purchase requests go to GGPay, and the billing outcome later returns to native code through
 * sayHello.
 */
package com.fenvelix.fish2.online;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AndroidApi {
	/**
	 * Set by IniAndroidApi from MainActivity.onCreate and never reset; the methods that finish the
	 * activity, start activities or read package and network state use it, so calling them before
	 * that point throws NullPointerException.
	 */
	public static Cocos2dxActivity mainActivity;


	// ====================================初始化========================================

	public static void IniAndroidApi(Cocos2dxActivity activity,Class<?> cls) {
		mainActivity = activity;
	}
	// ====================================调用java========================================

	public native static String sayHello(int clsId, String param);
	/**
	 * Runs actions for native code, and ids not listed here are ignored. CMD_JTC_HW_PAY arrives
	 * here as a request from native code, and the same id is sent back through sayHello when the
	 * purchase succeeds.
	 */
	public static void CppToJava(int msgid, String param) {
		if (msgid == Content.CMD_CTJ_COPY) {
			copy(param);
		}else if (msgid == Content.CMD_CTJ_EXIT) {
			mainActivity.finish();
		}else if(msgid ==Content.CMD_CTJ_CUST) {
			// Opens the page in the Facebook app when it is installed, and otherwise hands the web
			// URL to whatever can view it.
			launchAppDetail(getFacebookPageURL(MainActivity.getInstance(),"https://www.facebook.com/ExamplePage"));
		}else if(msgid ==Content.CMD_JTC_HW_PAY) {
			// param needs at least four comma-separated fields, and GGPay reads the first three as
			// type, order id and amount. For example "1,A7,120,0" has a fourth field of 0, so
			// sendPay runs and picks prgem019; with fewer than four fields the index throws
			// ArrayIndexOutOfBoundsException.
			String[] paras = param.split(",");
			// a purchase starts only when the fourth field is 0
			if (Integer.valueOf(paras[3]) == 0) {
				new GGPay().sendPay(param);
			}
		}
	}

	/**
	 * Answers string queries from native code; an unknown id yields an empty string.
	 */
	public static String CppToJavaGetStr(int msgid, String param) {
		if (msgid == Content.CMD_CTJ_GET_LANGUAGE) {

			return getLanId(MainActivity.locale);
		}
		if (msgid == Content.CMD_CTJ_WIFI) {

			return GetNetStatusName();

		} else if (msgid == Content.CMD_CTJ_PASTE) {
			// The clipboard may hold no text, and that case becomes an empty string so native code
			// never receives null.
			CharSequence text = MainActivity.clipboardManager.getText();
			return text != null ? text.toString() : "";

		} else if (msgid == Content.CMD_CTJ_VERSION) {

			return getVersion();

		} else if (msgid == Content.CMD_CTJ_IDFA) {
			return getDeviceid();
		} else if (msgid == Content.CMD_CTJ_BUNDLE_ID) {

			return "example.studio.fish3";

		} else if (msgid == Content.CMD_CTJ_OFFSET) {
			// Builds the value by plain string concatenation: PAYTYPE, then the current time in
			// milliseconds, then a random 0..999 with no padding. With time 12345 and random 7 the
			// result is "815123457", so the length varies.
			return Content.PAYTYPE + System.currentTimeMillis()
					+ new Random().nextInt(1000);

		}
		return "";
	}


	public static String getFacebookPageURL(Context context,String facebookUrl) {
		String FACEBOOK_PAGE_ID = "100000000000000";
		PackageManager packageManager = context.getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
			if (String.valueOf(versionCode) != null) {
					return "fb://page/" + FACEBOOK_PAGE_ID;
				} else {
					return facebookUrl;
				}
		}catch (PackageManager.NameNotFoundException e){
			return facebookUrl;
		}
	}

	/**
	 * If no activity can handle the URI, the error is logged and otherwise ignored, so the caller
	 * gets no signal.
	 */
	public static void launchAppDetail(String url) {
		try {
			Intent intent = new Intent();
			// 启动action为ACTION_VIEW的intent
			intent.setAction(Intent.ACTION_VIEW);
			// 根据字符串生成Uri对象
			Uri uri = Uri.parse(url);
			// 调用setData方法 设置数据
			intent.setData(uri);

			mainActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("shh",e.getMessage());
		}
	}

	public static String getDeviceid() {
		// Puts PAYTYPE in front of the DeviceFactory id and then trims whitespace from both ends
		// of the joined string.
		return (Content.PAYTYPE + new DeviceFactory(mainActivity).getDeviceid()).trim();
	}

	/**
	 * Passes the listed country codes through unchanged and maps every other value to "ohters". A
	 * null locale makes the string switch throw NullPointerException.
	 */
	public static String getLanId(String locale){
		String retstring = "";
		switch (locale) {
			case "CN":
			case "US":
			case "MY":
			case "PH":
			case "TH":
			case "ID":
			case "FR":
			case "RU":
			case "DE":
			case "IT":
			case "GR":
			case "JP":
			case "KR":
			case "AU":
			case "NZ":
			case "IN":
			case "GB":
			case "KH":
				retstring = locale;
				break;
			default:
				retstring = "ohters";
		}
		return retstring;
	}
	public static String getVersion() {
		String version = "";
		// Any failure is swallowed and leaves the empty string. Otherwise the result is PAYTYPE
		// followed by versionName, so "815" and "1.2" give "8151.2".
		try {
			version = Content.PAYTYPE
					+ mainActivity.getPackageManager().getPackageInfo(
					mainActivity.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return version;
	}

	/**
	 * With bMute true it requests transient focus on the music stream; with false it abandons
	 * focus. Both calls pass a null listener, and the result says whether the request was granted.
	 * A null context returns false without touching audio.
	 */
	@TargetApi(8)
	public static boolean muteAudioFocus(Context context, boolean bMute) {
		if (context == null) {
			return false;
		}
		boolean granted = false;
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		if (bMute) {
			int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

		} else {
			granted = am.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
		return granted;
	}


	/**
	 * Returns "WIFI" for a Wi-Fi network and "3G/GPRS" for any other connected type. It returns
	 * "NO NETWORK" when there is no active network or when that network is not both available and
	 * connected.
	 */
	public static String GetNetStatusName() {
		String name = "NO NETWORK";
		ConnectivityManager manager = (ConnectivityManager) mainActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo != null && networkinfo.isAvailable()
				&& networkinfo.isConnected()) {
			if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
				name = "WIFI";
			} else {
				name = "3G/GPRS";
			}
		}
		return name;
	}

	/**
	 * Returns numeric codes as strings: "-1" with no active network, "1" for mobile, "0" for Wi-Fi
	 * and "-1" for any other type. Unlike GetNetStatusName, it does not check whether the network
	 * is connected.
	 */
	public static String GetNetType() {
		ConnectivityManager mConnectivity = (ConnectivityManager) mainActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null) {
			return String.valueOf(-1);
		}
		int netType = info.getType();
		int netSubtype = -1;
		if (netType == ConnectivityManager.TYPE_MOBILE) {
			netSubtype = 1;
		} else if (netType == ConnectivityManager.TYPE_WIFI) {
			netSubtype = 0;
		}
		return String.valueOf(netSubtype);
	}

	/**
	 * Writes through the android.text ClipboardManager that MainActivity fetches in onCreate.
	 */
	@SuppressLint("NewApi")
	public static void copy(String content) {
		MainActivity.clipboardManager.setText(content);
	}

}
