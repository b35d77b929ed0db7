package com.lenovo.vctl.weaverth.base.util;

/**
 * The library's log calls, written to android.util.Log. The three-String form puts the module in
 * front of the tag, as "module|tag".
 */
public class Logger {

    /**
     * For example, module "sip" and tag "Push" give "sip|Push"; a null module gives "null|Push".
     */
    private static String tag(String module, String tag) {
        return module + "|" + tag;
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(String module, String tag, String msg) {
        android.util.Log.d(tag(module, tag), msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void i(String module, String tag, String msg) {
        android.util.Log.i(tag(module, tag), msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, msg, tr);
    }

    /**
     * A literal null as the third argument does not compile, because it matches both this form and
     * the Throwable one. The same holds for e.
     */
    public static void w(String module, String tag, String msg) {
        android.util.Log.w(tag(module, tag), msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    public static void e(String module, String tag, String msg) {
        android.util.Log.e(tag(module, tag), msg);
    }
}
