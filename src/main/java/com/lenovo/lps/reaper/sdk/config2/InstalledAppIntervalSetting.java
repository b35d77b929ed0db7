/*
 * Keeps one integer setting, defaulting to 24, which reset restores and setValue replaces only
 * with text that parses as an int.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

class InstalledAppIntervalSetting implements ConfigItem {
	private static final String tag = InstalledAppIntervalSetting.class
			.getSimpleName();

	private int interval = 24;

	@Override
	public final boolean accepts(String key) {
		// Exact, case-sensitive match; a null key returns false instead of throwing.
		return "InstalledAppInterval".equals(key);
	}

	@Override
	public final void reset() {
		interval = 24;
	}

	@Override
	public final void setValue(String key, String value) {
		try {
			interval = Integer.parseInt(value);
			Logger.info(tag, key + ":" + interval);
		} catch (NumberFormatException e) {
			// A null or non-numeric value such as "abc" leaves the previous interval unchanged.
			Logger.exception(tag, "Wrong Value: " + value, e);
		}
	}

	public final int getInterval() {
		return interval;
	}

}
