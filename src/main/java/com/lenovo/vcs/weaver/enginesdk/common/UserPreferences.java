package com.lenovo.vcs.weaver.enginesdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the SDK (account of the engine) kept in the shared preferences. init must run
 * before any other call.
 */
public class UserPreferences {

    /**
     * Null until init runs, so every accessor throws NullPointerException before it.
     */
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // A second init only replaces the handle with one on the same private file.
        sPreferences = context.getSharedPreferences("weaver_preferences", Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        // apply writes to disk later, but getString sees the new value at once.
        sPreferences.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as "", so an absent value and an empty one look the same.
        return sPreferences.getString(key, "");
    }

    public static void setBool(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBool(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void setLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sPreferences.getLong(key, defValue);
    }
}
