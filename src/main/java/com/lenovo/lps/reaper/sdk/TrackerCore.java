package com.lenovo.lps.reaper.sdk;

import android.content.Context;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.app.AppManager;
import com.lenovo.lps.reaper.sdk.app.AppUsageStatistics;
import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.cache.EventDbManager;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.DataUtil;
import com.lenovo.lps.reaper.sdk.util.DetectType;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.message.MessageManager;
import com.lenovo.lps.reaper.sdk.message.OnMsgListener;
import com.lenovo.lps.reaper.sdk.message.SaveMessageTask;
import com.lenovo.lps.reaper.sdk.task.DeviceInfoTask;
import com.lenovo.lps.reaper.sdk.task.DispatchOtherAppDataTask;
import com.lenovo.lps.reaper.sdk.task.PendingEventTask;
import com.lenovo.lps.reaper.sdk.task.TaskExecutor;
import com.lenovo.lps.reaper.sdk.task.TaskFactory;

import java.util.Map;

/**
 * Process-wide tracker singleton that holds session state and routes every tracked event through
 * trackEventWithLevel.
 */
public final class TrackerCore {
	private static TrackerCore instance = new TrackerCore();

	private AppManager pageSession = AppManager.getInstance();

	/**
	 * Whether tracking is enabled.
	 */
	private boolean trackingEnabled = true;

	/**
	 * Current tracker runtime state, 1: not start, 0: started.
	 */
	private int initState = 1;

	private final ComponentFactory components = ComponentFactory.getInstance();

	/**
	 * Event database.
	 */
	EventDbManager eventStore;

	private TaskFactory eventFactory;

	private ServerConfigStorage preferences = ServerConfigStorage.getInstance();

	/**
	 * Application context.
	 */
	Context appContext;

	private ParamMap extraParams = new ParamMap();

	AppUsageStatistics appUsageTracker;

	private TrackerCore() {
	}

	static TrackerCore getInstance() {
		return instance;
	}

	static void setConfigValue(int value) {
		SdkConfig.getInstance().setAppVersionCode(value);
	}

	/**
	 * The lv argument is ignored, so exceptions forwarded from the uncaught handler are always
	 * recorded at level 0.
	 */
	static void trackThrowableStatic(TrackerCore trackerCore,
			Throwable throwable, int lv) {
		trackerCore.trackThrowable(throwable, 0);
	}

	/**
	 * @param listener
	 *            Listener will be invoked when message is get.
	 */
	static void addMessageListener(OnMsgListener listener) {
		MessageManager.getInstance().setListener(listener);
	}

	/**
	 * Sets a custom key-value pair.
	 * 
	 * @param first
	 *            first param of key-value pairs
	 * @param second
	 *            second param of key-value pairs
	 */
	static void setCustomParam(String first, String second) {
		SdkConfig.getInstance().setPair(first, second);
	}

	/**
	 * Records a throwable as a __THROWABLE__ event, with the root cause's class name as action and
	 * its message plus frames as label. The label is cut to 4096 chars here and then to 1024 by
	 * trackEventWithLevel.
	 */
	private void trackThrowable(Throwable exception, int lv) {
		if (exception == null) {
			Logger.error("throwable is null");
			return;
		}
		// only levels 0 and 1 are tracked
		if (lv != 0 && lv != 1) {
			return;
		}
		// group by the deepest Throwable
		while (exception.getCause() != null) {
			exception = exception.getCause();
		}

		String type = exception.getClass().getName();
		String message = exception.getMessage();

		if (type == null || type.length() == 0) {
			return;
		}

		StringBuilder sb = new StringBuilder(4096);
		// A null message is appended as the text "null".
		sb.append(message).append("\n");
		for (StackTraceElement stackTraceElement : exception.getStackTrace()) {
			sb.append(stackTraceElement.getClassName()).append(".")
					.append(stackTraceElement.getMethodName()).append("() ")
					.append(stackTraceElement.getFileName()).append(":")
					.append(stackTraceElement.getLineNumber()).append("\n");
		}
		String stackTrace;
		if (sb.length() >= 4096) {
			stackTrace = sb.toString().substring(0,
					4096);
		} else {
			stackTrace = sb.toString();
		}

		trackEvent("__THROWABLE__", type, stackTrace, lv,
				null, false);
	}

	static void setLogEnabled(boolean enable) {
		Logger.setEnabled(enable);
	}

	static void setChannel(String value) {
		SdkConfig.getInstance().setApplicationToken(value);
	}

	static void clearConfig(String name) {
		SdkConfig.getInstance().setChannel(name);
	}

	static void trackDeviceInfo(boolean changed) {
		if (NetworkState.isNetworkAvailable()) {
			TaskExecutor.getInstance().submit(0,
					new DeviceInfoTask(changed));
		} else {
			Logger.warning("network is offline");
		}
	}

	static void setConfigString(String value) {
		SdkConfig.getInstance().setAppVersionName(value);
	}

	static Object getPreference(String key) {
		return ServerConfigStorage.getInstance().getAppValue(key);
	}

	static void downloadMessages() {
		MessageManager.getInstance().requestSync(true);
	}

	static void downloadAllMessages() {
		MessageManager.getInstance().requestDownloadAll();
	}

	static long getLastTrackTime() {
		return ServerConfigStorage.getInstance().getLastAppUpdateTime();
	}

	/**
	 * Returns s unchanged when it fits or is null; a null s throws inside the try and is returned
	 * as is.
	 */
	private static String truncate(String s, int clen) {
		try {
			if (s.length() > clen) {
				Log.e("AnalyticsTracker",
						"Each length of parameters value should less than 128 character, or will be CUT");
				return s.substring(0, clen);
			}
		} catch (Exception e) {

		}
		return s;
	}

	/**
	 * Runs its body once per marked session; after markSession a repeat call does nothing. It is
	 * synchronized, so concurrent first calls cannot both install the handler.
	 */
	private synchronized void initialize() {
		try {
			if (!pageSession.isSessionMarked()) {
				Logger.status("analytics sdk is initializing");
				Logger.separator("----########################----");
				Logger.section("[sdk instruction]");
				Logger.instruction("thanks for using Avatar analytics sdk!");
				Logger.instruction("sdk release page:");
				Logger
						.instruction("http://data.analytics.example/avatar/document.html");

				Logger.section("[log instruction]");
				Logger.instruction("[call] means you called the api");
				Logger.instruction("[status] report the analytics sdk status");
				Logger.instruction("[info] some useful info, for instance, the manifest config");
				Logger.instruction("[warning] attention please, which may cause the unexpected result");
				Logger.instruction("[error] something error happened, fix it");

				Logger.section("[debug instraction]");
				Logger
						.instruction("call api: showLog(true) , then you can watch the \"AnalyticsTrackerLog\" Tag for debug infomation.");
				Logger
						.instruction("you can see the detail log in examplecorp office net without config \"lenovo:customReaperServer\" in manifest. please visit:");
				Logger.instruction("http://realtime.analytics.example/bugatti/");
				Logger.separator("----########################----");

				// The event store and task factory are usable only after components.init, so later
				// tracking depends on this step succeeding.
				components.init(appContext);
				eventStore = components.getEventDbManager();
				eventFactory = components.getTaskFactory();
				// When traffic is not permitted, tracking starts disabled.
				if (!SdkConfig.getInstance().isPermitTraffic()) {
					trackingEnabled = false;
				}

				if (!pageSession.isSessionMarked()) {
					// Enable uncaught exception handling only once.
					Thread.UncaughtExceptionHandler defaultHandler = Thread
							.getDefaultUncaughtExceptionHandler();
					Thread.UncaughtExceptionHandler exceptionHanlder = new UncaughtExceptionForwarder(
							this, defaultHandler);
					Thread.setDefaultUncaughtExceptionHandler(exceptionHanlder);
				}

				Logger.status("initialize finished");
				// The session is marked last, so an exception above leaves it unmarked and
				// trackEventWithLevel keeps rejecting events.
				pageSession.markSession();
			}
		} catch (Exception e) {
			Logger
					.error("error occured when initital. check configuration please.");
			Log.e("AnalyticsTrackerLog0", "[error]");
			String message;
			if (e.getMessage() == null) {
				message = "";
			} else {
				message = e.getMessage();
			}
			if (Logger.isEnabled() && e != null) {
				Log.e("AnalyticsTrackerLog0", message, e);
			} else {
				Log.e("AnalyticsTrackerLog0", message);
			}
			Logger.logThrowable("AnalyticsTracker", e.getMessage(), e);
		}
	}

	/**
	 * Submits the __INITIAL__ task only when the config asks for it, the session is marked and the
	 * server config enables the sdk.
	 */
	private void trackInitialEvent() {
		if (SdkConfig.getInstance().isInitialEvent()) {
			if (pageSession.isSessionMarked() && preferences.isSdkEnabled()) {
				Logger.status("trackInitialEvent: category=__INITIAL__");
				Runnable initialTask = eventFactory
						.createInitTask(appContext);
				TaskExecutor.getInstance().submit(1,
						initialTask);
			} else if (!preferences.isSdkEnabled()) {
				Logger.warning("server config analytics sdk disabled");
			} else {
				Logger.error("analytics sdk need initialize first");
			}
		}
	}

	/**
	 * Resets the event store and page session, and queues an addSession write on the executor.
	 */
	private void startTracking() {
		eventStore.resetSession();
		TaskExecutor.getInstance().submit(0,
				new SessionFlushTask(this));
		pageSession.resetSession();
	}

	final void putExtra(int priority, String key, String value) {
		extraParams.put(priority, key, value);
	}

	/**
	 * Initializes unconditionally and sets initState to 0, which stops onResume from initializing
	 * again.
	 */
	final void smartInitialize(Context context) {
		appContext = context.getApplicationContext();
		initState = 0;
		initialize();

		startTracking();

		trackInitialEvent();
	}

	final void trackDurationEnd(String eventAction) {
		if (eventAction == null || eventAction.length() == 0) {
			Logger.error("eventAction is empty");
		} else {
			// The label is the elapsed time since trackAction registered this action; the value -1
			// marks no data length.
			trackEvent("__DURA__", eventAction, String
					.valueOf(pageSession.getEventDuration(eventAction)), -1d,
					null, false);
		}
	}

	final void trackAction(String eventAction) {
		if (eventAction == null || eventAction.length() == 0) {
			Logger.error("eventAction is empty");
		} else {
			pageSession.startEvent(eventAction);
		}
	}

	/**
	 * Initializes only while initState is still 1, that is, before smartInitialize has run.
	 */
	final void onResume(Context context) {
		appContext = context.getApplicationContext();
		if (initState == 1) {
			initialize();
			startTracking();
			trackInitialEvent();
		}
	}

	final void trackException(Throwable throwable) {
		trackThrowable(throwable, 1);
	}

	/**
	 * Like trackDurationEnd, but also records a non-negative data length as the value.
	 */
	final void trackDataLength(String eventAction, double length) {
		if (eventAction == null || eventAction.length() == 0) {
			Logger.error("eventAction is empty");
		} else if (length < 0) {
			Logger.error("dataLength < 0");
		} else {
			trackEvent(
					"__DURA__",
					eventAction,
					String.valueOf(pageSession.getEventDuration(eventAction)),
					length, null, false);
		}
	}

	final void trackDurationAndDataLength(String eventAction, double length,
			long duration) {
		if (eventAction == null || eventAction.length() == 0) {
			Logger.error("eventAction is empty");
		} else if (length < 0) {
			Logger.error("dataLength < 0");
		} else if (duration < 0) {
			Logger.error("duration < 0");
		} else {
			trackEvent("__DURA__", eventAction, String
					.valueOf(duration), length, null, false);
		}
	}

	final void trackDuration(String eventAction, long duration) {
		if (eventAction == null || eventAction.length() == 0) {
			Logger.error("eventAction is empty");
		} else if (duration < 0) {
			Logger.error("duration < 0");
		} else {
			trackEvent("__DURA__", eventAction, String
					.valueOf(duration), -1d, null, false);
		}
	}

	final void trackUrlDetection(String detectUrl, DetectType detectType) {
		if (pageSession.isSessionMarked() && preferences.isSdkEnabled()) {
			if (detectUrl == null || detectUrl.length() == 0) {
				Logger.error("detectUrl is empty");
			} else {
				TaskExecutor.getInstance().submit(1,
						eventFactory.createDetectTask(detectUrl, detectType));
			}
		} else if (!preferences.isSdkEnabled()) {
			Logger.warning("server config analytics sdk disabled");
		} else {
			Logger.error("analytics sdk need initialize first");
		}
	}

	/**
	 * Calls initialize first so a save can be queued even before smartInitialize or onResume.
	 */
	final void addUploadMessage(String key, String value) {
		initialize();
		SaveMessageTask saveTask = new SaveMessageTask();
		saveTask.setCategory(key);
		saveTask.setValue(value);
		TaskExecutor.getInstance().submit(1, saveTask);
	}

	final void disableReport() {
		trackingEnabled = false;
	}

	final void enableReport() {
		trackingEnabled = true;
	}

	final boolean isTrackingEnabled() {
		return trackingEnabled;
	}

	/**
	 * Runs once per allowed period; the mark is set when the task is queued, not when it finishes.
	 */
	final void trackInstalledApps(boolean incSys) {
		if (ServerConfigStorage.getInstance().shouldTrackInstall()) {
			TaskExecutor.getInstance().submit(0,
					new InstalledAppsTask(this, incSys));
			ServerConfigStorage.getInstance().markInstallTracked();
		} else {
			Logger.warning("trackInstalledApps only can be invoked once per day.");
		}
	}

	/**
	 * Each call raises the visit count, and the new count is sent as USER_ACTION_QUEUE_NO.
	 */
	final void trackNewUserAction(String label, String frompage, Map params) {
		pageSession.incrementVisitCount();
		ParamMap paramMap = new ParamMap();
		if (params != null) {
			paramMap.putExtras(params);
		}
		paramMap.put(4,
				"USER_ACTION_QUEUE_NO",
				String.valueOf(pageSession.getVisitCount()));
		trackEvent("__NEWUA__", label, frompage, 4,
				paramMap, false);
	}

	/**
	 * Queues send tasks for both the LV0 and LV1 priority levels.
	 */
	final void trackLevelEvents(boolean sync) {
		if (!pageSession.isSessionMarked()) {
			Logger.error("analytics sdk need initialize first");
			return;
		}

		TaskExecutor.getInstance().submit(2,
				eventFactory.createSendTask(EventLevel.LV0, sync));

		TaskExecutor.getInstance().submit(2,
				eventFactory.createSendTask(EventLevel.LV1, sync));
	}

	final void trackEvent(String category, String action, String label,
			double value, ParamMap params, boolean forceNow) {
		trackEventWithLevel(category, action, label, value, null, params,
				forceNow);
	}

	/**
	 * Central event path. Pending extraParams are consumed by the next event that has no params of
	 * its own, and cleared on every early return, so they never carry over to a later event. A
	 * forceNow event skips the config refresh checks and runs on the calling thread.
	 */
	final void trackEventWithLevel(String category, String action,
			String label, double value, EventLevel level, ParamMap params,
			boolean forceNow) {

		if (!pageSession.isSessionMarked()) {
			Logger.error("analytics sdk need initialize first");
			extraParams.clear();
			return;
		}

		// The config refresh checks run only for queued events, never for forced ones.
		if (!forceNow) {
			if (NetworkState.isNetworkAvailable()) {
				if (preferences.shouldRefreshConfig()) {
					TaskExecutor.getInstance().submit(
							0,
							new PendingEventTask());
				}

				if (preferences.shouldRefreshAppConfig()) {
					TaskExecutor.getInstance().submit(
							0,
							new DeviceInfoTask(false));
				}
			}

			if (NetworkState.isNetworkAvailable()) {
				MessageManager.getInstance().requestSync(false);
			} else {
				Logger.status("network is offline");
			}
		}

		if (!preferences.isSdkEnabled()) {
			extraParams.clear();
			Logger.warning("server config analytics sdk disabled");
			return;
		}

		ParamMap extras = null;
		// Explicit params take precedence, and extraParams are then kept for a later event.
		if (params == null) {
			if (!extraParams.isEmpty()) {
				extras = extraParams.copy();
				extraParams.clear();
			}
		} else {
			extras = params.copy();
		}

		// With no level given, the server config decides it from category and action.
		if (level == null) {
			level = preferences.getEventLevel(category, action);
		}

		SdkConfig configuration = SdkConfig.getInstance();
		category = truncate(category, 128);
		action = truncate(action, 128);
		label = truncate(label, 1024);

		// The event is built after truncation: category and action hold at most 128 chars, label
		// at most 1024.
		Event event = new Event(appContext.getPackageName(), configuration
				.getApplicationToken(), category, action, label, value,
				configuration.getPairFirst(), configuration.getPairSecond(),
				level, extras);

		if (!event.check()) {
			extraParams.clear();
			return;
		}
		Runnable task = eventFactory.createEventTask(event);
		if (forceNow) {
			task.run();
		} else {
			TaskExecutor.getInstance().submit(1, task);
		}
	}

	final void trackPageView(String toPage, String frompage, Map params) {
		// Past the session-visit interval, a page view opens a new session first.
		if (initState == 0 && pageSession.isAddSessionVisitsDue()) {
			startTracking();
		}

		pageSession.startPage(toPage);
		ParamMap paramMap = new ParamMap();
		if (params != null) {
			paramMap.putExtras(params);
		}
		paramMap.put(2,
				"PAGE_QUEUE_NO",
				String.valueOf(pageSession.getPageCount()));

		if (frompage != null) {
			paramMap.put(3, "FRAME_PAGE",
					frompage);
		}

		paramMap.put(4,
				"USER_ACTION_QUEUE_NO",
				String.valueOf(pageSession.getVisitCount()));

		trackEvent("__PAGEVIEW__",
				toPage, null, 2, paramMap, false);
	}

	/**
	 * With wifiOnly false, the dispatch thread starts only when other-app data is listed; both
	 * branches use a new raw thread, not the executor.
	 */
	final void dispatchAppData(boolean wifiOnly) {
		if (NetworkState.isNetworkAvailable()) {
			if (wifiOnly) {
				new Thread(new DispatchOtherAppDataTask(appContext, true))
						.start();
			} else {
				/**
				 * 只有包含其他App 数据才需要发送。
				 */
				if (ServerConfigStorage.getInstance().getOtherApps() == null
						|| ServerConfigStorage.getInstance().getOtherApps()
								.size() <= 0) {
					return;
				}
				new Thread(new DispatchOtherAppDataTask(appContext, false))
						.start();
			}
		} else {
			Logger.status("network is offline");
		}
	}

	/**
	 * Returns -1 before initialization; otherwise the sum of cached LV0 and LV1 events.
	 */
	final int countEvents() {
		if (!pageSession.isSessionMarked()) {
			Logger.error("analytics sdk need initialize first");
			return -1;
		}

		int num1 = eventStore.countEventsByPriority(EventLevel.LV0);
		int num2 = eventStore.countEventsByPriority(EventLevel.LV1);
		Logger.debug("AnalyticsTracker", "num1: " + num1);
		Logger.debug("AnalyticsTracker", "num2: " + num2);
		return num1 + num2;
	}

	final void trackAppUsageData() {
		if (!DataUtil.hasPermission(appContext, "android.permission.PACKAGE_USAGE_STATS")) {
			Logger.error("has no permission of tracking usage data.");
			return;
		}

		// Limited per period by the stored mark, which is set as soon as the task is queued.
		if (ServerConfigStorage.getInstance().shouldTrackUsage()) {
			TaskExecutor.getInstance().submit(0,
					new AppUsageTask(this, (byte) 0));
			ServerConfigStorage.getInstance().markUsageTracked();
		} else {
			Logger.error("trackAppUsageData only can be invoked once per 12 hours.");
		}
	}

	/**
	 * The page's duration goes in at priority 1 under the page name itself as key.
	 */
	final void trackFramePageView(String name, String frompage, Map params) {
		ParamMap paramMap = new ParamMap();
		if (params != null) {
			paramMap.putExtras(params);
		}

		paramMap.put(1, name, String.valueOf(pageSession
				.getPageDuration(name)));
		paramMap.put(2,
				"PAGE_QUEUE_NO",
				String.valueOf(pageSession.getPageCount()));
		if (frompage != null) {
			paramMap.put(3, "FRAME_PAGE",
					frompage);
		}

		trackEvent("__PAGEVIEW__",
				name, null, 3, paramMap, false);
	}
}
