package com.lenovo.lps.reaper.sdk.util;

import android.util.Log;

/**
 * The SDK's log over android.util.Log. Nothing is written until showLog(true) enables it; the
 * manifest's test mode also lets the debug lines through. Lines without a tag go to
 * "AnalyticsTrackerLog", the user-facing ones with a "[status]", "[info]", "[warning]" or
 * "[error]" mark.
 */
public final class Logger {
	private static final String TAG = "AnalyticsTrackerLog";

	private static boolean enabled;

	private static boolean testMode;

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setTestMode(boolean mode) {
		testMode = mode;
	}

	public static boolean isLogEnabled() {
		// Same flag as isEnabled and isErrorEnabled; test mode has no effect here.
		return enabled;
	}

	public static boolean isErrorEnabled() {
		return enabled;
	}

	public static boolean isDebugEnabled() {
		// Test mode opens only debug and verbose; info, warn and error still need enabled.
		return enabled || testMode;
	}

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		if (isDebugEnabled()) {
			// String.valueOf turns a null message into "null" before it reaches Log.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void verbose(String tag, String msg) {
		if (isDebugEnabled()) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void warn(String msg) {
		warn(TAG, msg);
	}

	public static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void error(String msg) {
		error(TAG, msg);
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.e(tag, String.valueOf(msg), t);
		}
	}

	public static void exception(String tag, String msg, Throwable t) {
		// exception and logThrowable are the same as error with a throwable.
		error(tag, msg, t);
	}

	public static void logThrowable(String tag, String msg, Throwable t) {
		error(tag, msg, t);
	}

	public static void status(String msg) {
		info(TAG, "[status] " + msg);
	}

	public static void failure(String msg) {
		// Logged at error level but marked "[status]", unlike printError's "[error]".
		error(TAG, "[status] " + msg);
	}

	public static void print(String msg) {
		info(TAG, "[info] " + msg);
	}

	public static void printError(String msg) {
		error(TAG, "[error] " + msg);
	}

	public static void warning(String msg) {
		warn(TAG, "[warning] " + msg);
	}

	public static void section(String msg) {
		// section, separator and instruction log at info level with no mark.
		info(TAG, msg);
	}

	public static void separator(String msg) {
		info(TAG, msg);
	}

	public static void instruction(String msg) {
		info(TAG, msg);
	}
}
