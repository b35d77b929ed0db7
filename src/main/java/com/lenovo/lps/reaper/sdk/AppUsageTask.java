package com.lenovo.lps.reaper.sdk;

import com.lenovo.lps.reaper.sdk.app.AppUsageStatistics;

final class AppUsageTask implements Runnable {
	private TrackerCore trackerCore;

	private AppUsageTask(TrackerCore trackerCore) {
		this.trackerCore = trackerCore;
	}

	AppUsageTask(TrackerCore trackerCore, byte unused) {
		this(trackerCore);
	}

	@Override
	public final void run() {
		// The statistics object is created lazily on the first run, then reused by later runs.
		if (trackerCore.appUsageTracker == null) {
			trackerCore.appUsageTracker = new AppUsageStatistics();
			trackerCore.appUsageTracker.init();
		}
		trackerCore.appUsageTracker.trackUsage(trackerCore.appContext);
	}
}
