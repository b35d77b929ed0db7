/*
 * Stand-in for the MiStat analytics service (no registry serves it): the four calls that
 * FamilyCircleApplication.initMiStat makes. It sends nothing; it keeps the settings it is given
 * and answers the device id from the Android id.
 */
package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.provider.Settings;

public class MiStatInterface {
    private static String sAppId;
    private static String sAppKey;
    private static String sChannel;
    private static int sUploadPolicy;
    private static long sUploadInterval;
    private static boolean sLogEnabled;

    public static void initialize(Context context, String appId, String appKey, String channel) {
        sAppId = appId;
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void setUploadPolicy(int policy, long interval) {
        sUploadPolicy = policy;
        sUploadInterval = interval;
    }

    public static void enableLog() {
        sLogEnabled = true;
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
