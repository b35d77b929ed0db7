package com.lenovo.lps.reaper.sdk.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The connectivity state read at the last update. Network types: 2 wifi, 3 3G/4G, 4 2G, 0 any
 * other network, whose type the dispatch settings do not concern.
 */
public final class NetworkState {
	private static boolean available;
	private static int type;
	private static int subtype;
	private static boolean roaming;

	public static void update(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No service or no active network leaves the state unavailable, with type 0, subtype 0 and
		// not roaming.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Available needs a connected network, but type and subtype are also set from a network
		// that is only connecting.
		available = info != null && info.isConnected();
		subtype = info == null ? 0 : info.getSubtype();
		roaming = info != null && info.isRoaming();
		if (info == null) {
			type = 0;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			type = 2;
		} else if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			type = 0;
		} else {
			switch (subtype) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				type = 4;
				break;
			// Any mobile subtype not listed as 2G, including an unknown one, counts as 3.
			default:
				type = 3;
				break;
			}
		}
	}

	public static boolean isNetworkAvailable() {
		return available;
	}

	public static int getNetworkType() {
		return type;
	}

	public static int getNetworkSubtype() {
		return subtype;
	}

	public static boolean isRoaming() {
		return roaming;
	}
}
