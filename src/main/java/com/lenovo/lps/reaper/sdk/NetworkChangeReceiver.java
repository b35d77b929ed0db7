package com.lenovo.lps.reaper.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.task.TaskExecutor;

/**
 * Broadcast receiver that handles network state event.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
	private ComponentFactory components;

	/**
	 * The factory supplies the device-id sync task submitted once the network returns.
	 */
	NetworkChangeReceiver(ComponentFactory components) {
		this.components = components;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Logger.debug("AnalyticsTrackerBuilder", "network listener onReceive.");
		try {
			NetworkState.update(context);
			SdkConfig sdkConfig = SdkConfig.getInstance();
			if (!NetworkState.isNetworkAvailable()) {
				return;
			}
			// Re-request the assigned device id only when a read has happened, it came back null
			// and all permissions are held.
			if (sdkConfig.isAssignedDeviceIdRead() && sdkConfig.getAssignedDeviceId() == null
					&& sdkConfig.hasAllPermissions()) { 
				TaskExecutor.getInstance().submit(2, components.deviceIdSyncFactory.createTask());
			}
			
			if (sdkConfig.isAutoDispatchData()) {
				AnalyticsTracker.getInstance().dispatch();
			}
		}catch (Exception e) {
			// Any failure is logged and swallowed, so a broadcast never throws out of onReceive.
			Log.e("AnalyticsTrackerBuilder", e.getMessage());
		}
	}
}
