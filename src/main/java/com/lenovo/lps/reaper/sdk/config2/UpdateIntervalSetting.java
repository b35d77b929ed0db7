/*
 * Keeps one integer setting, defaulting to 360, which reset restores and setValue replaces only
 * with text that parses as an int.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

class UpdateIntervalSetting implements ConfigItem {

	private static final String tag = UpdateIntervalSetting.class
			.getSimpleName();
	private int interval = 360;

	@Override
	public final boolean accepts(String key) {
		// Exact, case-sensitive match; a null key returns false instead of throwing.
		return "UpdateInterval".equals(key);
	}

	@Override
	public final void reset() {
		interval = 360;

	}

	@Override
	public final void setValue(String key, String value) {
		try {
			interval = Integer.parseInt(value);
			Logger.info(tag, key + ":" + interval);
		} catch (NumberFormatException e) {
			// A null or non-numeric value such as "6h" leaves the previous interval unchanged.
			Logger.exception(tag, "Wrong Value: " + value, e);
		}
	}

	public final int getInterval() {
		return interval;
	}
}
