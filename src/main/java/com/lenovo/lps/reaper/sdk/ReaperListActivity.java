/*
 * ListActivity version of the same lifecycle hooks. The first instance created while AppManager
 * holds no activity runs initialize and becomes the registered one. Every instance is added to and
 * removed from AppManager's list, and pause and resume are tracked by class name.
 */
package com.lenovo.lps.reaper.sdk;

import android.app.Activity;
import android.app.ListActivity;
import android.os.Bundle;

import com.lenovo.lps.reaper.sdk.app.AppManager;

public class ReaperListActivity extends ListActivity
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
