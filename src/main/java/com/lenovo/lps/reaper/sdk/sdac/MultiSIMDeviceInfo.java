package com.lenovo.lps.reaper.sdk.sdac;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device id of each SIM slot.
 */
public final class MultiSIMDeviceInfo {
	private static MultiSIMDeviceInfo instance;

	private final TelephonyManager telephonyManager;

	private MultiSIMDeviceInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static synchronized MultiSIMDeviceInfo getInstance(Context context) {
		if (instance == null) {
			// Only the service from the application context is kept, so the first caller's
			// activity is not held.
			instance = new MultiSIMDeviceInfo(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Null when the slot has none or the app may not read it.
	 */
	public final String getDeviceId(int slot) {
		try {
			// A security exception for a missing permission is caught and gives null, the same as
			// an empty slot.
			return telephonyManager.getDeviceId(slot);
		} catch (Exception e) {
			return null;
		}
	}
}
