package com.lenovo.lps.reaper.sdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports installed packages as __APPINFO__ events in batches of at most 20, with system apps
 * (value 0) kept apart from user apps (value 1).
 */
final class InstalledAppsTask implements Runnable {

	private TrackerCore tracker;
	private boolean incSys;

	InstalledAppsTask(TrackerCore trackerCore, boolean includeSystem) {
		tracker = trackerCore;
		incSys = includeSystem;
	}

	@Override
	public final void run() {
		List<PackageInfo> packageInfoList = tracker.appContext.getPackageManager()
				.getInstalledPackages(4096);
		ParamMap paramMapUser = new ParamMap();
		ParamMap paramMapSys = new ParamMap();

		List<ParamMap> paramMapUserList = new ArrayList<ParamMap>();
		List<ParamMap> paramMapSysList = new ArrayList<ParamMap>();

		for (PackageInfo packageInfo : packageInfoList) {
			try {
				// updated system apps are counted as user apps
				boolean sysPackage;
				// A package counts as system only when FLAG_SYSTEM is set and
				// FLAG_UPDATED_SYSTEM_APP is not; for example, an updated system app is reported
				// as a user app.
				sysPackage = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
				sysPackage = sysPackage
						&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				// When incSys is false, system packages are skipped entirely.
				if (sysPackage && incSys) {
					paramMapSys.putExtra(packageInfo.packageName,
							packageInfo.versionName + "_"
									+ packageInfo.versionCode);
					// A full batch of 20 is copied into the list, and the working map is then
					// cleared for the next batch.
					if (paramMapSys.getExtraParams().size() == 20) {
						paramMapSysList.add(paramMapSys
								.copy());
						paramMapSys.clear();
					}

				} else if (!sysPackage) {

					paramMapUser.putExtra(packageInfo.packageName,
							packageInfo.versionName + "_"
									+ packageInfo.versionCode);
					if (paramMapUser.getExtraParams().size() == 20) {
						paramMapUserList.add(paramMapUser
								.copy());
						paramMapUser.clear();
					}
				}
			} catch (Exception e) {
				Log.e("AnalyticsTracker", "TrackApp is Error. "
						+ e.getMessage());
			}
		}

		// The remainder maps are added even when empty; the isEmpty checks below skip those.
		paramMapSysList.add(paramMapSys);
		paramMapUserList.add(paramMapUser);
		for (ParamMap p : paramMapSysList) {
			Logger.debug("AnalyticsTracker", "system paramMap size: "
					+ p.getExtraParams().size());
			if (!p.getExtraParams().isEmpty())
				tracker.trackEvent("__APPINFO__", "sys", null, 0, p,
						false);
		}
		for (ParamMap p : paramMapUserList) {
			Logger.debug("AnalyticsTracker", "user paramMap size: "
					+ p.getExtraParams().size());
			if (!p.getExtraParams().isEmpty())
				tracker.trackEvent("__APPINFO__", "user", null, 1, p,
						false);
		}
	}
}
