/*
 * Keeps one integer setting, defaulting to 12, which reset restores and setValue replaces only
 * with text that parses as an int.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

class AppUsageIntervalSetting implements ConfigItem {
	private static final String tag = AppUsageIntervalSetting.class
			.getSimpleName();

	private int interval = 12;

	@Override
	public final boolean accepts(String key) {
		// Exact, case-sensitive match; a null key returns false instead of throwing.
		return "AppUsageInterval".equals(key);
	}

	@Override
	public final void reset() {
		interval = 12;
	}

	@Override
	public final void setValue(String key, String value) {
		try {
			interval = Integer.parseInt(value);
			Logger.info(tag, key + ":" + interval);
		} catch (NumberFormatException e) {
			// A null or non-numeric value such as "1.5" leaves the previous interval unchanged.
			Logger.exception(tag, "Wrong Value: " + value, e);
		}
	}

	public final int getInterval() {
		return interval;
	}

}
