/*
 * TabActivity version of the same lifecycle hooks. Tracker initialization and AppManager
 * registration happen only while no activity is registered, and the registration is cleared when
 * its holder is destroyed. Tracking runs before super.onPause and after super.onResume.
 */
package com.lenovo.lps.reaper.sdk;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Bundle;

import com.lenovo.lps.reaper.sdk.app.AppManager;

public class ReaperTabActivity extends TabActivity
{
	private AppManager initState = AppManager.getInstance();
	private AnalyticsTracker tracker = AnalyticsTracker.getInstance();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (initState.getActivity() == null)
		{
			tracker.initialize(this);
			initState.setActivity(this);
		}

		initState.addActivity(this);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		initState.removeActivity(this);

		if (this.equals(initState.getActivity()))
		{
			initState.setActivity((Activity) null);
		}
	}

	protected void onPause()
	{
		tracker.trackPause(this);
		super.onPause();
	}

	protected void onResume()
	{
		super.onResume();
		tracker.trackResume(this);
	}
}
