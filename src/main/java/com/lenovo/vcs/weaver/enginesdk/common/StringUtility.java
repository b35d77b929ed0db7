package com.lenovo.vcs.weaver.enginesdk.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.URI;
import java.net.URISyntaxException;

public class StringUtility {

    /**
     * Separator put between every field of the user agent.
     */
    private static final String VALUE_SPLIT = "%5";

    /**
     * Builds scheme://host, or scheme://host/path when a path with its leading slash is given.
     */
    public static URI generateUri(String scheme, String host, String path) {
        try {
            // When a host is given, a path that does not start with "/" makes the constructor
            // throw.
            return new URI(scheme, host, path, null);
        } catch (URISyntaxException e) {
            // Wrapped unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * User agent of the engine: name, app version, the extra part, brand and model, split as the
     * app's HTTP user agent is.
     */
    public static String getHttpUserAgent(Context context, String extra) {
        // Stays empty when the package info is not found, and the user agent is still built.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(StringUtility.class, "no package info", e);
        }
        return "WeaverLite" + VALUE_SPLIT + version + VALUE_SPLIT + extra + VALUE_SPLIT
                + Build.BRAND + VALUE_SPLIT + Build.MODEL.replace(" ", "_");
    }

    /**
     * The last count characters of s, or s itself when it is shorter.
     */
    public static String lastSubString(String s, int count) {
        // For "abcdef" and a count of 3 this gives "def". A negative count makes substring throw.
        return s.length() <= count ? s : s.substring(s.length() - count);
    }
}
