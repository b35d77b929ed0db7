package com.lenovo.vctl.weaverth.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;

import java.security.MessageDigest;

/**
 * Device, network and parameter helpers of the library. The app's DeviceInfoCollector gives the
 * version name, the OEM tag and the MAC address.
 */
public class Util {

    private static final String TAG = "Util";

    public static String getAppVersionName(Context context) {
        return DeviceInfoCollector.getAppVersionName(context);
    }

    public static String getOemTag(Context context) {
        return DeviceInfoCollector.getOemTag(context);
    }

    public static String getMacAddr(Context context) {
        return DeviceInfoCollector.getMacAddr(context);
    }

    /**
     * Null when the device has no SIM or the app may not read the phone state.
     */
    @SuppressWarnings("deprecation")
    public static String getIMSI(Context context) {
        // A missing phone-state permission throws SecurityException, which is a RuntimeException
        // and so lands here.
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (RuntimeException e) {
            Log.w(TAG, "Can't read IMSI: " + e);
            return null;
        }
    }

    /**
     * Null when the device id can't be read, as with getIMSI.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (RuntimeException e) {
            Log.w(TAG, "Can't read IMEI: " + e);
            return null;
        }
    }

    /**
     * Nothing in the library records the logged-in account, so the user agent ends in "null".
     */
    public static String getCurrentAccountId() {
        return null;
    }

    public static int getCurrentPid() {
        return android.os.Process.myPid();
    }

    public static boolean checkNetwork(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // offline.
        return info != null && info.isConnected();
    }

    /**
     * Lower-case hex MD5 of str in the given charset (UTF-8 when null); null when str is null.
     */
    public static String enCodeMd5(String str, String charset) {
        if (str == null) {
            return null;
        }
        try {
            // An unknown charset name throws UnsupportedEncodingException, which is caught below
            // and gives null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(charset == null ? "UTF-8" : charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives 0..255, so each byte yields exactly two digits (-1 gives "ff").
                // The 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "MD5 fail", e);
            return null;
        }
    }

    /**
     * True when every parameter is neither null nor empty.
     */
    public static boolean isParamLegal(String... params) {
        // With no parameters the result is true; a null array itself throws NullPointerException.
        for (String p : params) {
            if (p == null || p.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isParamLegal(String param, String[] params) {
        // The null check comes first because the varargs form throws on a null array. Empty params
        // with a legal param gives true.
        return params != null && isParamLegal(param) && isParamLegal(params);
    }

    public static int stringToInt(String str, int defaultValue) {
        try {
            // Null, text padded with spaces, or values beyond int range such as "3000000000" all
            // give defaultValue.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
