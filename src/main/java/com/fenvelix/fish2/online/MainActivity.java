/*
 * Hosts the game activity. The static block loads the native library behind AndroidApi.sayHello,
 * and onCreate publishes the instance, locale country and clipboard that AndroidApi reads, then
 * builds the billing helper. The billing callbacks finish the flow that GGPay.sendPay starts by
 * returning the stored request string to native code as a success or an error.
 */
package com.fenvelix.fish2.online;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {
 
 
	/**
	 * Set in onCreate and never cleared, so getInstance returns null before the first onCreate.
	 */
	private static MainActivity instance;
	public static GoogleBillingUtil googleBillingUtil;

	public static String locale;
	public static ClipboardManager clipboardManager;

	public static MainActivity getInstance() {
		return instance;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned first so that getInstance works for AndroidApi and GGPay during the rest of
		// setup.
		instance = this;
 		AndroidApi.IniAndroidApi(this, MainActivity.class);
		Locale lan = getResources().getConfiguration().locale;
		// Keeps only the country part, such as "US", which AndroidApi.getLanId maps to a language
		// id.
		locale = lan.getCountry();
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

		googleBillingUtil = GoogleBillingUtil.getInstance()
				.setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
					@Override
					public void onPurchaseSuccess(List<Purchase> purchases) {
						Log.e("shh", "onPurchaseSuccess");
						// Only the first purchase is consumed, which lets a consumable product be
						// bought again. Success is reported to native code even when the list is
						// null or empty.
						if (purchases != null && purchases.size() > 0) {
							String purchaseToken = purchases.get(0).getPurchaseToken();
							googleBillingUtil.consumeAsync(purchaseToken);
						}
						AndroidApi.sayHello(Content.CMD_JTC_HW_PAY, GGPay.m_szParam);

					}

					@Override
					public void onPurchaseFail(int responseCode) {
						Log.e("shh", "onPurchaseFail:" + responseCode);
						// A failure and an error both report CMD_JTC_HW_PAY_ERROR with the same
						// request string, so native code cannot tell them apart.
						AndroidApi.sayHello(Content.CMD_JTC_HW_PAY_ERROR, GGPay.m_szParam);
					}

					@Override
					public void onPurchaseError() {
						Log.e("shh", "onPurchaseError");
						AndroidApi.sayHello(Content.CMD_JTC_HW_PAY_ERROR, GGPay.m_szParam);
					}
				})
				.setOnQueryFinishedListener(new GoogleBillingUtil.OnQueryFinishedListener() {
					@Override
					public void onQuerySuccess(String type, List<SkuDetails> skuDetailList) {
						Log.e("shh", "onQuerySuccess");
					}

					@Override
					public void onQueryFail(int responseCode) {
						Log.e("shh", "onQueryFail:" + responseCode);
					}

					@Override
					public void onQueryError() {
						Log.e("shh", "onQueryError");
					}
				})
				.setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
					@Override
					public void onSetupSuccess() {
						Log.e("shh", "onSetupSuccess");
					}

					@Override
					public void onSetupFail(int responseCode) {
						Log.e("shh", "onSetupFail:" + responseCode);
					}

					@Override
					public void onSetupError() {
						Log.e("shh", "onSetupError");
					}
				})
				.setOnConsumeResponseListener(new GoogleBillingUtil.OnConsumeResponseListener() {
					@Override
					public void onConsumeSuccess(String outToken) {
						Log.e("shh", "onConsumeSuccess:" + outToken);
					}

					@Override
					public void onConsumeFail(int responseCode) {
						Log.e("shh", "onConsumeFail:" + responseCode);
					}
				})
				.build(this);

		// Registers GGPay.skus after the helper is built; the second argument is null.
		GoogleBillingUtil.setSkus(GGPay.skus, null);

	}
 
 
	
	static {
		// Runs when the class loads, before onCreate, so the native sayHello is bound before any
		// billing callback calls it.
		System.loadLibrary("game");

	}
}
