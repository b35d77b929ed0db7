package com.lenovo.vcs.weaver.enginesdk.common;

/**
 * Logger of the SDK. Every line goes to android.util.Log at error level, as the callers log all
 * their lines through e().
 */
public class Log {

    /**
     * Empty until setLogTag runs; lines logged by class then carry only the simple class name.
     */
    private static String sTag = "";

    /** A tag put before the class name of the lines logged by class (the installer's "VCS-INSTALLER"). */
    public static void setLogTag(String tag) {
        // The colon splits the tag from the class name, as in "VCS-INSTALLER:SipService".
        sTag = tag + ":";
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    public static void e(Class<?> tag, String msg) {
        android.util.Log.e(sTag + tag.getSimpleName(), msg);
    }

    public static void e(Class<?> tag, String msg, Throwable tr) {
        android.util.Log.e(sTag + tag.getSimpleName(), msg, tr);
    }

    public static void i(Class<?> tag, String msg) {
        android.util.Log.i(sTag + tag.getSimpleName(), msg);
    }
}
