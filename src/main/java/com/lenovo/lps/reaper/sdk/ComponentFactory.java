package com.lenovo.lps.reaper.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.db.cache.EventDbManager;
import com.lenovo.lps.reaper.sdk.message.MessageManager;
import com.lenovo.lps.reaper.sdk.report.EventReportHandler;
import com.lenovo.lps.reaper.sdk.report.ReportManager;
import com.lenovo.lps.reaper.sdk.task.ReadAssignedDeviceIdTask;
import com.lenovo.lps.reaper.sdk.task.TaskExecutor;
import com.lenovo.lps.reaper.sdk.task.TaskFactory;

/**
 * Creates the SDK's parts at start: the configs, the message manager, the network listener, the
 * event database and the task factory with its report manager.
 */
final class ComponentFactory {
	/**
	 * Created at class load, so getInstance never returns null, but both getters return null until
	 * init has run.
	 */
	private static ComponentFactory instance = new ComponentFactory();

	/**
	 * Makes the task that reads the assigned device id.
	 */
	static final class DeviceIdSyncFactory {
		Runnable createTask() {
			return new ReadAssignedDeviceIdTask();
		}
	}

	final DeviceIdSyncFactory deviceIdSyncFactory = new DeviceIdSyncFactory();

	private EventDbManager eventDbManager;

	private TaskFactory taskFactory;

	static ComponentFactory getInstance() {
		return instance;
	}

	final void init(Context context) {
		// The receiver and the database keep this context, so the application context is used
		// rather than the caller's.
		context = context.getApplicationContext();
		SdkConfig.getInstance().initialize(context);
		ServerConfigStorage.getInstance().init(context);
		MessageManager.getInstance().init(context);
		// The state is read once before registering, so it is valid before the first connectivity
		// broadcast arrives.
		NetworkState.update(context);
		context.registerReceiver(new NetworkChangeReceiver(this),
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// Each call registers another receiver and opens the database again, so run init once.
		eventDbManager = new EventDbManager(context, "lenovo_reaper.db");
		eventDbManager.open();

		ReportManager reportManager = new ReportManager();
		reportManager.setReporter(new EventReportHandler());
		taskFactory = new TaskFactory();
		taskFactory.setEventStore(eventDbManager);
		taskFactory.setConfigStore(reportManager);

		// Submitted last, after the configs, the database and the task factory are set up.
		TaskExecutor.getInstance().submit(2, deviceIdSyncFactory.createTask());
	}

	final EventDbManager getEventDbManager() {
		return eventDbManager;
	}

	final TaskFactory getTaskFactory() {
		return taskFactory;
	}
}
