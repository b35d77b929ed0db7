package com.lenovo.lps.reaper.sdk.util;

/**
 * DEFAULT_PRIO holds an ordinal of EventLevel, so it has to change with that enum's order.
 */
public final class Constants {
	/**
	 * Priority of an event the server config does not name: the ordinal of LV1.
	 */
	public static final int DEFAULT_PRIO = 1;
}
