package com.lenovo.lps.reaper.sdk.app;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;

import java.util.List;

/**
 * Reports the foreground seconds of each app since the last report (the last day at first) as
 * one __APPUSAGE__ event, the way installed apps go out as __APPINFO__. Needs
 * PACKAGE_USAGE_STATS.
 */
public final class AppUsageStatistics {
	private long since;

	public final void init() {
		// Without init, since stays 0 and the first query covers all recorded usage.
		since = System.currentTimeMillis() - 86400000L;
	}

	public final void trackUsage(Context context) {
		long now = System.currentTimeMillis();
		UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		List<UsageStats> list = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, since, now);
		ParamMap params = new ParamMap();
		for (UsageStats stats : list) {
			if (stats.getTotalTimeInForeground() > 0) {
				// Milliseconds to whole seconds: 90500 ms gives "90".
				params.putExtra(stats.getPackageName(), String.valueOf(stats.getTotalTimeInForeground() / 1000));
			}
		}
		// Moved on even when nothing is reported, so the next window starts here instead of
		// growing.
		since = now;
		if (!params.getExtraParams().isEmpty()) {
			AnalyticsTracker.getInstance().trackEvent("__APPUSAGE__", "usage", params);
		}
	}
}
