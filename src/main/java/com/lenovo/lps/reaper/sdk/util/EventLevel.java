package com.lenovo.lps.reaper.sdk.util;

/**
 * Priority level of an event; the ordinal indexes the per-level settings (LV0 is the high one).
 */
public enum EventLevel {
	/**
	 * LV1 must stay second: Constants.DEFAULT_PRIO is 1, its ordinal.
	 */
	LV0, LV1
}
