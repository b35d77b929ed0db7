/*
 * Exposes the analytics API as one eagerly created singleton that forwards almost every call to
 * the TrackerCore singleton. Configuration reads go to SdkConfig and ServerConfigStorage, and
 * session state comes from AppManager. Most methods log at debug level, then delegate inside a try
 * block that logs and swallows any Exception. Value-returning methods then fall back to -1 or null
 * instead of throwing. Methods with no try block, such as enableReport, setParam, showLog, the
 * setApp* setters and trackActivity, let TrackerCore's exceptions reach the caller.
 */
package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.api.DeviceInfo;
import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.app.AppManager;
import com.lenovo.lps.reaper.sdk.util.DetectType;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.message.OnMsgListener;

public final class AnalyticsTracker
{
	/**
	 * Built during class initialization, so getInstance needs no locking and never returns null.
	 */
	private static AnalyticsTracker instance = new AnalyticsTracker();

	/**
	 * Turns a null argument into the text "null" for debug messages; its result is only ever
	 * concatenated into Logger.debug output, never passed on to TrackerCore.
	 */
	private String printVal(String str)
	{
		return str == null ? "null" : str;
	}

	public static AnalyticsTracker getInstance()
	{
		return instance;
	}

	public final void addDownloadAllMsgTask()
	{
		Logger.debug("addDownloadAllMsgTask");
		// A failure is logged and dropped, so the caller gets no signal whether the download ran.
		try
		{
			TrackerCore.getInstance().downloadAllMessages();
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when addDownloadAllMsgTask.", e);
		}
	}

	public final void addDownloadMsgTask()
	{
		Logger.debug("addDownloadMsgTask");
		try
		{
			TrackerCore.getInstance().downloadMessages();
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when addDownloadMsgTask.", e);
		}
	}

	public final void addUploadMsg(String head, String info)
	{
		Logger.debug("addUploadMsg: msgHead=" + printVal(head) + " msgBody=" + printVal(info));
		try
		{
			TrackerCore.getInstance().addUploadMessage(head, info);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when addUploadMsg.", e);
		}
	}

	/**
	 * Returns TrackerCore's count, or -1 when that call throws, so a negative result means
	 * failure, not an empty store.
	 */
	public final int countEvent()
	{
		Logger.debug("countEvent");
		try
		{
			return TrackerCore.getInstance().countEvents();
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when countEvent.", e);
		}
		return -1;
	}

	public final void disableReport()
	{
		Logger.debug("disableReport");
		// No try block here, unlike most methods, so an exception from TrackerCore reaches the
		// caller; enableReport behaves the same.
		TrackerCore.getInstance().disableReport();
	}

	public final void dispatch()
	{
		Logger.debug("dispatch");
		try
		{
			// dispatch passes false and dispatchNow passes true to the same trackLevelEvents call;
			// that flag is the only difference between them.
			TrackerCore.getInstance().trackLevelEvents(false);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when dispatch.", e);
		}
	}

	public final void dispatchNow()
	{
		Logger.debug("dispatchNow");
		try
		{
			TrackerCore.getInstance().trackLevelEvents(true);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when dispatch.", e);
		}
	}

	public final void dispatchOtherAppData()
	{
		Logger.debug("dispatchOtherAppData");
		try
		{
			// The other-app variant passes false, and dispatchStandAloneAppData passes true, to
			// the same dispatchAppData call.
			TrackerCore.getInstance().dispatchAppData(false);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when dispatch other app data.", e);
		}
	}

	public final void dispatchStandAloneAppData()
	{
		Logger.debug("dispatchStandAloneAppData");
		try
		{
			TrackerCore.getInstance().dispatchAppData(true);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when dispatch stand alone app data.", e);
		}
	}

	public final void enableReport()
	{
		Logger.debug("enableReport");
		TrackerCore.getInstance().enableReport();
	}

	public final void forceUpdateOnlineConfiguration()
	{
		Logger.debug("forceUpdateOnlineConfiguration");
		try
		{
			// The forced update passes true, and updateOnlineConfiguration passes false, to the
			// same trackDeviceInfo call.
			TrackerCore.getInstance().trackDeviceInfo(true);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when update online configuration.", e);
		}
	}

	public final String getApplicationToken()
	{
		return SdkConfig.getInstance().getApplicationToken();
	}

	public final String getChannel()
	{
		String str = SdkConfig.getInstance().getChannel();
		Logger.debug("getChannel: channel=" + str);
		return str;
	}

	/**
	 * Returns null when building the DeviceInfo throws, so callers must check for null.
	 */
	public final DeviceInfo getDeviceInfo(Context context)
	{
		Logger.debug("getDeviceInfo");
		try
		{
			return SdkConfig.getInstance().buildDeviceInfo(context);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when get device info.", e);
		}
		return null;
	}

	public final Object getOnlineConfiguration(String key)
	{
		Logger.debug("getOnlineConfiguration key=" + printVal(key));
		try
		{
			// A null result can come from this lookup or from the catch below, so null alone does
			// not tell a failure from an absent value.
			return TrackerCore.getInstance().getPreference(key);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when get online configuration.", e);
		}
		return null;
	}

	public final long getOnlineConfigurationUpdateTimeInMills()
	{
		Logger.debug("getOnlineConfigurationUpdateTimeInMills");
		try
		{
			// Falls through to -1 when the lookup throws.
			return TrackerCore.getInstance().getLastTrackTime();
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when get online configuration update time.", e);
		}
		return -1;
	}

	public final void initialize(Context context)
	{
		try
		{
			Logger.debug("sdk initialize");
			// Initialization here only hands the context to TrackerCore.onResume; no token or
			// channel is set.
			TrackerCore.getInstance().onResume(context);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when initialize.", e);
		}
	}

	/**
	 * Synchronized on this instance so that two initializing threads do not interleave their
	 * steps. The token is applied only after TrackerCore has been resumed with the context.
	 */
	public final synchronized void initialize(Context context, String applicationToken, int appId)
	{
		initialize(context);
		setAppToken(applicationToken);
	}

	public final synchronized void initialize(Context context, String applicationToken, String channel)
	{
		// Runs in the order resume, token, channel. setAppToken and setAppChannel have no try
		// block, so their exceptions leave this method.
		initialize(context);
		setAppToken(applicationToken);
		setAppChannel(channel);
	}

	/**
	 * 判断是否允许上传
	 */
	public final boolean isPermitReportData()
	{
		TrackerCore trackerCore=TrackerCore.getInstance();
		return trackerCore.isTrackingEnabled();
	}

	public final boolean isTrackerInitialized()
	{
		// Answers from AppManager's session mark rather than from any state kept in this class.
		return AppManager.getInstance().isSessionMarked();
	}

	public final void shutdown()
	{
	}

	public final void setAppChannel(String appChannel)
	{
		Logger.debug("setAppChannel: appChannel=" + printVal(appChannel));
		// The channel value is handed to TrackerCore.clearConfig without a try block.
		TrackerCore.getInstance().clearConfig(appChannel);
	}

	public final void setAppToken(String appToken)
	{
		Logger.debug("setAppToken: appToken=" + printVal(appToken));
		// The token value is handed to TrackerCore.setChannel without a try block.
		TrackerCore.getInstance().setChannel(appToken);
	}

	public final void setAppVersion(String versionName, int versionCode)
	{
		// This method logs once, and each setter below logs again, so one call writes three debug
		// lines.
		Logger.debug("appVersionName: appVersionName=" + printVal(versionName) + " appVersionCode=" + versionCode);
		setAppVersionName(versionName);
		setAppVersionCode(versionCode);
	}

	public final void setAppVersionCode(int versionCode)
	{
		Logger.debug("appVersionCode: appVersionCode=" + versionCode);
		TrackerCore.getInstance().setConfigValue(versionCode);
	}

	public final void setAppVersionName(String versionName)
	{
		Logger.debug("appVersionName: appVersionName=" + printVal(versionName));
		TrackerCore.getInstance().setConfigString(versionName);
	}

	public final void setOnMsgListener(OnMsgListener listener)
	{
		Logger.debug("setOnMsgListener");
		try
		{
			TrackerCore.getInstance().addMessageListener(listener);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when setOnMsgListener.", e);
		}
	}

	public final void setParam(int event, String key, String value)
	{
		// No logging and no try block: the event number, key and value go straight to
		// TrackerCore.putExtra.
		TrackerCore.getInstance().putExtra(event, key, value);
	}

	public final void setUserId(long UserId)
	{
		Logger.debug("setUserId: lenovoUserId=" + UserId);
		String str;

		// -1 means no id: setUserId(-1) sends null, while setUserId(42) sends "42". Any other
		// negative number is sent as its decimal text, for example "-5".
		if (UserId == -1)
		{
			str = null;
		}
		else
		{
			str = String.valueOf(UserId);
		}

		setUserId(str, "LenovoID");
	}

	public final void setUserId(String userId)
	{
		// Defaults the id class to "LenovoID", the same class the long overload uses.
		setUserId(userId, "LenovoID");
	}

	public final void setUserId(String UserId, String userIdClass)
	{
		Logger.debug("setUserId: userId=" + printVal(UserId) + " userIdClass=" + printVal(userIdClass));
		try
		{
			// Both the id and its class go to setCustomParam, and a null id is passed through
			// unchanged.
			TrackerCore.getInstance().setCustomParam(UserId, userIdClass);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when setUserId.", e);
		}
	}

	public final void showLog(boolean enable)
	{
		TrackerCore.getInstance().setLogEnabled(enable);
	}

	public final void smartInitialize(Context context)
	{
		try
		{
			Logger.debug("sdk smartInitialize");
			// This is an alternative to initialize(Context): it calls TrackerCore.smartInitialize
			// instead of onResume and sets no token or channel.
			TrackerCore.getInstance().smartInitialize(context);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when smartInitialize.", e);
		}
	}

	public final void trackActivity(String pageTitle)
	{
		// Records the title as the action of category "__PAGEVIEW__" with value 1.0, no label and
		// no params. It passes the same false flag as the trackEvent overloads; only
		// trackEventBySync passes true. There is no try block.
		TrackerCore.getInstance().trackEvent("__PAGEVIEW__", pageTitle, null, 1.0, null, false);
	}

	public final void trackAppUsageData()
	{
		Logger.debug("trackAppUsageData");
		try
		{
			TrackerCore.getInstance().trackAppUsageData();
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackAppUsageData.", e);
		}
	}

	public final void trackDomainDetectEvent(String testDomain)
	{
		try
		{
			Logger.debug("trackDomainDetectEvent: testDomain=" + printVal(testDomain));

			// A null or empty domain only logs a warning and returns, so nothing is tracked.
			if ((testDomain == null) || (testDomain.length() == 0))
			{
				Logger.warn("testDomain is empty");
				return;
			}

			if (testDomain.indexOf("http://") != -1)
			{
				testDomain = testDomain.substring("http://".length());
			}

			if (testDomain.indexOf("https://") != -1)
			{
				testDomain = testDomain.substring("https://".length());
			}

			TrackerCore.getInstance().trackUrlDetection(testDomain, DetectType.Domain);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackDomainDetectEvent.", e);
		}
	}

	public final void trackEvent(String category, String action)
	{
		try
		{
			Logger.debug("trackEvent: category=" + printVal(category));
			// This overload sends no label, a value of 0.0 and no params; only the category is
			// logged, not the action.
			TrackerCore.getInstance().trackEvent(category, action, null, 0.0, null, false);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackEvent.", e);
		}
	}

	public final void trackEvent(String category, String action, ParamMap params)
	{
		try
		{
			Logger.debug("trackEvent: category=" + printVal(category));
			TrackerCore.getInstance().trackEvent(category, action, null, 0.0, params, false);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackEvent.", e);
		}
	}

	public final void trackEvent(String category, String action, String label, int value)
	{
		try
		{
			Logger.debug("trackEvent: category=" + printVal(category));
			// The int value is widened to the double that the core trackEvent takes, so 5 is sent
			// as 5.0.
			TrackerCore.getInstance().trackEvent(category, action, label, value, null, false);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackEvent.", e);
		}
	}

	public final void trackEvent(String category, String action, String label, int value, ParamMap params)
	{
		try
		{
			Logger.debug("trackEvent: category=" + printVal(category));
			TrackerCore.getInstance().trackEvent(category, action, label, value, params, false);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackEvent.", e);
		}
	}

	public final void trackEvent(String category, String action, String label, int value, EventLevel level,
			ParamMap params)
	{
		try
		{
			Logger.debug("trackEvent: category=" + printVal(category));
			// This is the only overload that carries an EventLevel level, so it goes through
			// trackEventWithLevel.
			TrackerCore.getInstance().trackEventWithLevel(category, action, label, value, level, params, false);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackEvent.", e);
		}
	}

	public final void trackEventBegin(String eventAction)
	{
		Logger.debug("trackEventBegin: eventAction=" + printVal(eventAction));
		try
		{
			// Starts a named action through trackAction; trackEventEnd later passes a name to
			// trackDurationEnd.
			TrackerCore.getInstance().trackAction(eventAction);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackEventBegin.", e);
		}
	}

	public final void trackEventBySync(String category, String action, String label, int value, ParamMap params)
	{
		try
		{
			Logger.debug("trackEventBySync: category=" + printVal(category));
			// This is the only public method here that passes true as the last trackEvent
			// argument, where the other overloads pass false.
			TrackerCore.getInstance().trackEvent(category, action, label, value, params, true);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackEvent.", e);
		}
	}

	public final void trackEventDuration(String eventAction, double dataLength, long durationInMillis)
	{
		Logger.debug("trackEventDuration: eventAction=" + printVal(eventAction));
		try
		{
			// Sends a data length and a duration in one call; the two-argument overload below
			// sends the duration only.
			TrackerCore.getInstance().trackDurationAndDataLength(eventAction, dataLength, durationInMillis);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when track event duration.", e);
		}
	}

	public final void trackEventDuration(String eventAction, long durationInMillis)
	{
		Logger.debug("trackEventDuration: eventAction=" + printVal(eventAction));
		try
		{
			TrackerCore.getInstance().trackDuration(eventAction, durationInMillis);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackEventDuration.", e);
		}
	}

	public final void trackEventEnd(String eventAction)
	{
		Logger.debug("trackEventEnd: eventAction=" + printVal(eventAction));
		try
		{
			TrackerCore.getInstance().trackDurationEnd(eventAction);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackEventEnd.", e);
		}
	}

	public final void trackEventEnd(String eventAction, double dataLength)
	{
		Logger.debug("trackEventEnd: eventAction=" + printVal(eventAction));
		try
		{
			// With a data length, the end call goes to trackDataLength instead of
			// trackDurationEnd.
			TrackerCore.getInstance().trackDataLength(eventAction, dataLength);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackEventEnd.", e);
		}
	}

	public final void trackFeedback(String feedback)
	{
		Logger.debug("trackFeedback: " + printVal(feedback));
		// Reuses the four-argument trackEvent with category "__FEEDBACK__" and value 1, so
		// failures are caught there.
		trackEvent("__FEEDBACK__", feedback, null, 1);
	}

	public final void trackHttpDetectEvent(String testHttpUri)
	{
		try
		{
			Logger.debug("trackHttpDetectEvent: testHttpUri=" + printVal(testHttpUri));
			// Unlike the domain variant, the URI is passed as given, with no empty check and no
			// scheme stripping.
			TrackerCore.getInstance().trackUrlDetection(testHttpUri, DetectType.Http);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackHttpDetectEvent.", e);
		}
	}

	public final void trackInstalledApps(boolean thirdOnly)
	{
		Logger.debug("trackInstalledApps");
		try
		{
			TrackerCore.getInstance().trackInstalledApps(thirdOnly);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackInstalledApps.", e);
		}
	}

	public final void trackPagePause(String pageTitle)
	{
		Logger.debug("trackPagePause: pageName=" + printVal(pageTitle));
		// Logs here and again in the two-argument overload, which does the work with a null
		// previous title.
		trackPagePause(pageTitle, null);
	}

	public final void trackPagePause(String pageTitle, String previousTitle)
	{
		Logger.debug("trackPagePause: pageName=" + printVal(pageTitle) + " framePageName=" + printVal(previousTitle));
		try
		{
			// A pause is reported through trackFramePageView and a resume through trackPageView,
			// here always with null params. ExtraAnalyticsTracker makes the same calls with
			// params.
			TrackerCore.getInstance().trackFramePageView(pageTitle, previousTitle, null);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackPagePause.", e);
		}
	}

	public final void trackPageResume(String pageTitle)
	{
		Logger.debug("trackPageResume: pageName=" + printVal(pageTitle));
		trackPageResume(pageTitle, null);
	}

	public final void trackPageResume(String pageTitle, String previousTitle)
	{
		Logger.debug("trackPageResume: pageName=" + printVal(pageTitle) + " framePageName=" + printVal(previousTitle));
		try
		{
			TrackerCore.getInstance().trackPageView(pageTitle, previousTitle, null);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackPageResume.", e);
		}
	}

	public final void trackPause(Context context)
	{
		Logger.debug("trackPause");
		// Uses the context's simple class name as the page title, so an activity class
		// MainActivity is tracked as "MainActivity". A null context throws before any try block is
		// reached.
		trackPagePause(context.getClass().getSimpleName(), null);
	}

	public final void trackResume(Context context)
	{
		Logger.debug("trackResume");
		trackPageResume(context.getClass().getSimpleName(), null);
	}

	public final void trackThrowable(Throwable e)
	{
		// This dereferences e before the try block, so a null Throwable throws out of this method.
		Logger.debug("trackThrowable: message=" + printVal(e.getClass().getSimpleName()) + ":"
				+ printVal(e.getMessage()));
		try
		{
			TrackerCore.getInstance().trackException(e);
		}
		catch (Exception ex)
		{
			Logger.error("AnalyticsTracker", "Exception when trackThrowable.", ex);
		}
	}

	public final void trackUserAction(String userAction)
	{
	}

	public final void trackUserAction(String userAction, String userActionDetail)
	{
		Logger.debug("trackUserAction: userActionName=" + printVal(userAction) + " pageName=" + printVal(userActionDetail));
		try
		{
			// The params argument is null; ExtraAnalyticsTracker passes params through the same
			// call.
			TrackerCore.getInstance().trackNewUserAction(userAction, userActionDetail, null);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when trackUserAction.", e);
		}
	}

	public final void updateOnlineConfiguration()
	{
		Logger.debug("updateOnlineConfiguration");
		try
		{
			TrackerCore.getInstance().trackDeviceInfo(false);
		}
		catch (Exception e)
		{
			Logger.error("AnalyticsTracker", "Exception when update online configuration.", e);
		}
	}

	public final boolean needReport(String eventCategory, String eventAction)
	{
		ServerConfigStorage storage = ServerConfigStorage.getInstance();
		// Asks ServerConfigStorage with a fixed third argument of 0.0, with no logging and no try
		// block.
		return storage.shouldReport(eventCategory, eventAction, 0.0);
	}
}
