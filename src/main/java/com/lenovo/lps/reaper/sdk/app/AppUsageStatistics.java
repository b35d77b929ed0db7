package com.lenovo.lps.reaper.sdk.app;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the foreground seconds of each app since the last report (the last day at first) as
 * one __APPUSAGE__ event, the way installed apps go out as __APPINFO__. Needs
 * PACKAGE_USAGE_STATS.
 */
public final class AppUsageStatistics {
	private long since;
	/** The apps in front: each from its foreground event, or from the last report if it was in front then. */
	private final Map<String, Long> shownSince = new HashMap<String, Long>();

	public final void init() {
		since = System.currentTimeMillis() - 86400000L;
	}

	public final void trackUsage(Context context) {
		long now = System.currentTimeMillis();
		UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		// Summed from the foreground and background events since the last report: the totals of
		// the usage buckets would also hold the time before it.
		Map<String, Long> foreground = new HashMap<String, Long>();
		UsageEvents events = usm.queryEvents(since, now);
		UsageEvents.Event event = new UsageEvents.Event();
		while (events.getNextEvent(event)) {
			String name = event.getPackageName();
			if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
				shownSince.put(name, event.getTimeStamp());
			} else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
				// An app already in front when the range began counts from its start.
				Long from = shownSince.remove(name);
				addTime(foreground, name, event.getTimeStamp() - (from != null ? from : since));
			}
		}
		for (Map.Entry<String, Long> open : shownSince.entrySet()) {
			addTime(foreground, open.getKey(), now - open.getValue());
			open.setValue(now);
		}
		ParamMap params = new ParamMap();
		for (Map.Entry<String, Long> app : foreground.entrySet()) {
			if (app.getValue() > 0) {
				params.putExtra(app.getKey(), String.valueOf(app.getValue() / 1000));
			}
		}
		since = now;
		if (!params.getExtraParams().isEmpty()) {
			AnalyticsTracker.getInstance().trackEvent("__APPUSAGE__", "usage", params);
		}
	}

	private static void addTime(Map<String, Long> times, String name, long time) {
		Long before = times.get(name);
		times.put(name, before == null ? time : before + time);
	}
}
