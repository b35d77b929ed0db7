/*
 * Activity base class. In onCreate it initializes the tracker and registers itself in AppManager
 * only if no activity is registered yet, and on destroy it clears that registration if it holds
 * it. Pause and resume are tracked by class name.
 */
package com.lenovo.lps.reaper.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.lenovo.lps.reaper.sdk.app.AppManager;

public class ReaperActivity extends Activity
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
