package com.lenovo.lps.reaper.sdk.app;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's identifiers, each empty when the device has none or the app may not read it.
 * DeviceConfig reports getAppId() as the MAC address, getSerialNumber() as ANDROID_ID and
 * getMacAddress2() as the serial number, so each returns that value.
 */
public final class DeviceIdentify {
	private static DeviceIdentify instance;
	private Context context;

	private DeviceIdentify(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The first caller's context is kept, and the contexts of later calls are ignored.
	 */
	public static synchronized DeviceIdentify getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceIdentify(context);
		}
		return instance;
	}

	/**
	 * IMEI and IMSI.
	 */
	public final String[] getDeviceIds() {
		// Always two entries. If the IMSI read throws, the IMEI already read is kept.
		String[] ids = { "", "" };
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			ids[0] = orEmpty(tm.getDeviceId());
			ids[1] = orEmpty(tm.getSubscriberId());
		} catch (Exception e) {
			// no telephony or no permission
		}
		return ids;
	}

	public final String getAppId() {
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			return orEmpty(wm.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	public final String getSerialNumber() {
		return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public final String getMacAddress2() {
		// Unlike the other getters, this value is not passed through orEmpty.
		return Build.SERIAL;
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}
}
