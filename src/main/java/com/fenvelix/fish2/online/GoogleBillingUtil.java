/*
 * Wraps the Play Billing client in one shared instance and turns its asynchronous callbacks into
 * calls on four listeners the caller registers. The SKU array and the listeners must be set before
 * build, which creates the client, starts the connection and, once setup succeeds, asks Play for
 * the details of every in-app SKU. A purchase looks up the one SKU's details and then launches
 * Play's flow; the outcome comes back through onPurchasesUpdated, because this object is the
 * client's purchase listener. A bought item's token is then passed to consumeAsync, which reports
 * to the consume listener.
 */
package com.fenvelix.fish2.online;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Google Play in-app purchases for the game, over the Play Billing library
public class GoogleBillingUtil implements PurchasesUpdatedListener {
	/**
	 * Created eagerly and shared by every caller, so a later setter call replaces that listener
	 * for all of them.
	 */
	private static final GoogleBillingUtil instance = new GoogleBillingUtil();
	/**
	 * Starts empty, so a setup finishing before setSkus asks Play about an empty list.
	 */
	private static String[] inAppSKUS = {};

	/**
	 * Null until build runs; purchaseInApp checks for that and reports an error, while
	 * consumeAsync uses it directly and so needs build first.
	 */
	private BillingClient billingClient;
	private OnPurchaseFinishedListener onPurchaseFinishedListener;
	private OnQueryFinishedListener onQueryFinishedListener;
	private OnStartSetupFinishedListener onStartSetupFinishedListener;
	private OnConsumeResponseListener onConsumeResponseListener;

	public static GoogleBillingUtil getInstance() {
		return instance;
	}

	// the SKUs queried once billing is set up; subscriptions are not queried
	public static void setSkus(String[] inAppSKUS, String[] subsSKUS) {
		// The caller's array is kept by reference, so changes made to it later show up in the next
		// query.
		GoogleBillingUtil.inAppSKUS = inAppSKUS;
	}

	/**
	 * Each setter returns this, so the listeners can be chained ahead of build.
	 */
	public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
		onPurchaseFinishedListener = listener;
		return this;
	}

	public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
		onQueryFinishedListener = listener;
		return this;
	}

	public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
		onStartSetupFinishedListener = listener;
		return this;
	}

	public GoogleBillingUtil setOnConsumeResponseListener(OnConsumeResponseListener listener) {
		onConsumeResponseListener = listener;
		return this;
	}

	/**
	 * Each call makes a new client and only starts connecting; readiness arrives later on the
	 * state listener, so the returned object cannot buy yet. The builder needs
	 * enablePendingPurchases before it will build.
	 */
	public GoogleBillingUtil build(Activity activity) {
		billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult result) {
				// Only an OK setup leads to the SKU query; any other code goes to onSetupFail,
				// such as 3, which MainActivityTest sees when no Play Store is present.
				if (result.getResponseCode() == BillingResponseCode.OK) {
					onStartSetupFinishedListener.onSetupSuccess();
					queryInAppSkus();
				} else {
					onStartSetupFinishedListener.onSetupFail(result.getResponseCode());
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				// A dropped connection is reported but not retried here, so later purchases find
				// isReady false and get onPurchaseError.
				onStartSetupFinishedListener.onSetupError();
			}
		});
		return this;
	}

	/**
	 * One request covers every in-app SKU, and the whole list goes to the query listener tagged
	 * with the INAPP type.
	 */
	private void queryInAppSkus() {
		SkuDetailsParams params = SkuDetailsParams.newBuilder()
				.setSkusList(Arrays.asList(inAppSKUS)).setType(BillingClient.SkuType.INAPP).build();
		billingClient.querySkuDetailsAsync(params, (result, list) -> {
			if (result.getResponseCode() == BillingResponseCode.OK) {
				onQueryFinishedListener.onQuerySuccess(BillingClient.SkuType.INAPP, list);
			} else {
				onQueryFinishedListener.onQueryFail(result.getResponseCode());
			}
		});
	}

	/**
	 * The SKU is looked up again just before buying because the flow needs a SkuDetails object,
	 * not just the ID string.
	 */
	public void purchaseInApp(Activity activity, String skuId) {
		// No built or connected client is the only case that reaches onPurchaseError.
		if (billingClient == null || !billingClient.isReady()) {
			onPurchaseFinishedListener.onPurchaseError();
			return;
		}
		SkuDetailsParams params = SkuDetailsParams.newBuilder()
				.setSkusList(Collections.singletonList(skuId)).setType(BillingClient.SkuType.INAPP).build();
		billingClient.querySkuDetailsAsync(params, (result, list) -> {
			if (result.getResponseCode() != BillingResponseCode.OK) {
				onPurchaseFinishedListener.onPurchaseFail(result.getResponseCode());
			} else if (list == null || list.isEmpty()) {
				// Play answered OK but knows no such SKU, so ITEM_UNAVAILABLE is reported as
				// though Play had returned it.
				onPurchaseFinishedListener.onPurchaseFail(BillingResponseCode.ITEM_UNAVAILABLE);
			} else {
				// a failed launch comes back through onPurchasesUpdated
				billingClient.launchBillingFlow(activity,
						BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build());
			}
		});
	}

	@Override
	public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		// Every update from Play lands here, including a cancel with a null list; any non-OK code,
		// such as USER_CANCELED, goes to onPurchaseFail along with failed launches.
		if (result.getResponseCode() == BillingResponseCode.OK) {
			onPurchaseFinishedListener.onPurchaseSuccess(purchases);
		} else {
			onPurchaseFinishedListener.onPurchaseFail(result.getResponseCode());
		}
	}

	/**
	 * Consuming the token is what lets the same in-app item be bought again; the token Play echoes
	 * back goes to onConsumeSuccess.
	 */
	public void consumeAsync(String purchaseToken) {
		ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
		billingClient.consumeAsync(params, (result, outToken) -> {
			if (result.getResponseCode() == BillingResponseCode.OK) {
				onConsumeResponseListener.onConsumeSuccess(outToken);
			} else {
				onConsumeResponseListener.onConsumeFail(result.getResponseCode());
			}
		});
	}

	/**
	 * onPurchaseError means there was no usable client, whereas onPurchaseFail carries a Play
	 * response code.
	 */
	public interface OnPurchaseFinishedListener {
		void onPurchaseSuccess(List<Purchase> purchases);

		void onPurchaseFail(int responseCode);

		void onPurchaseError();
	}

	public interface OnQueryFinishedListener {
		void onQuerySuccess(String type, List<SkuDetails> skuDetailList);

		void onQueryFail(int responseCode);

		void onQueryError();
	}

	public interface OnStartSetupFinishedListener {
		void onSetupSuccess();

		void onSetupFail(int responseCode);

		void onSetupError();
	}

	public interface OnConsumeResponseListener {
		void onConsumeSuccess(String outToken);

		void onConsumeFail(int responseCode);
	}
}
