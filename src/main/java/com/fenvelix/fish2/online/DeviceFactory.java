/*
 * Reads the device's Android ID from secure settings through the Context held since construction,
 * querying afresh on each call.
 */
package com.fenvelix.fish2.online;

import android.content.Context;
import android.provider.Settings;

public class DeviceFactory {
	private final Context context;

	public DeviceFactory(Context context) {
		this.context = context;
	}

	// the Android ID of this device
	public String getDeviceid() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
