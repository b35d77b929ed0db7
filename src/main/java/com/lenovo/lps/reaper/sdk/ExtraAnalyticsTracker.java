package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that attach a parameter map to page-view and user-action events; the class is
 * never instantiated.
 */
public final class ExtraAnalyticsTracker
{
	private ExtraAnalyticsTracker()
	{
	}

	/**
	 * Track PV event with params
	 * 
	 * @param pageTitle
	 * @param previousTitle
	 * @param params : PV event params
	 */
	public static void trackPagePause(String pageTitle, String previousTitle, HashMap params)
	{
		try
		{
			// Exceptions are logged rather than rethrown, so a failed page-pause track never
			// disturbs the caller.
			TrackerCore.getInstance().trackFramePageView(pageTitle, previousTitle, params);
		}
		catch (Exception e)
		{
			Logger.error("ExtraAnalyticsTracker", "Exception when trackPagePause.", e);
		}
	}

	/**
	 * Track PV event with Map of params
	 * 
	 * @param pageTitle
	 * @param previousTitle
	 * @param params : PV event params
	 */
	public static void trackPagePause(String pageTitle, String previousTitle, Map params)
	{
		try
		{
			TrackerCore.getInstance().trackFramePageView(pageTitle, previousTitle, params);
		}
		catch (Exception e)
		{
			Logger.error("ExtraAnalyticsTracker", "Exception when trackPagePause.", e);
		}
	}

	/**
	 * Track PV event with params
	 * 
	 * @param pageTitle
	 * @param params : PV event params
	 */
	public static void trackPagePause(String pageTitle, HashMap params)
	{
		// A null previous title means this page has no frame page.
		trackPagePause(pageTitle, null, params);
	}

	/**
	 * Track PV event with Map of params
	 * 
	 * @param pageTitle
	 * @param params : PV event params
	 */
	public static void trackPagePause(String pageTitle, Map params)
	{
		trackPagePause(pageTitle, null, params);
	}

	/**
	 * Track PV event with params
	 * 
	 * @param pageTitle
	 * @param previousTitle
	 * @param params : PV event params
	 */
	public static void trackPageResume(String pageTitle, String previousTitle, HashMap params)
	{
		try
		{
			// Exceptions are logged rather than rethrown, so a failed page-resume track never
			// disturbs the caller.
			TrackerCore.getInstance().trackPageView(pageTitle, previousTitle, params);
		}
		catch (Exception e)
		{
			Logger.error("ExtraAnalyticsTracker", "Exception when trackPageResume.", e);
		}
	}

	/**
	 * Track PV event with Map of params
	 * 
	 * @param pageTitle
	 * @param previousTitle
	 * @param params : PV event params
	 */
	public static void trackPageResume(String pageTitle, String previousTitle, Map params)
	{
		try
		{
			TrackerCore.getInstance().trackPageView(pageTitle, previousTitle, params);
		}
		catch (Exception e)
		{
			Logger.error("ExtraAnalyticsTracker", "Exception when trackPageResume.", e);
		}
	}

	/**
	 * Track PV event with params
	 * 
	 * @param pageTitle
	 * @param params : PV event params
	 */
	public static void trackPageResume(String pageTitle, HashMap params)
	{
		trackPageResume(pageTitle, null, params);
	}

	/**
	 * Track PV event with Map of params
	 * 
	 * @param pageTitle
	 * @param params : PV event params
	 */
	public static void trackPageResume(String pageTitle, Map params)
	{
		trackPageResume(pageTitle, null, params);
	}

	/**
	 * Track PV event with params
	 * 
	 * @param context
	 * @param params : PV event params
	 */
	public static void trackPause(Context context, HashMap params)
	{
		// The page name comes from the context's simple class name; a null context throws
		// NullPointerException before the guarded call.
		trackPagePause(context.getClass().getSimpleName(), null, params);
	}

	/**
	 * Track PV event with Map of params
	 * 
	 * @param context
	 * @param params : PV event params
	 */
	public static void trackPause(Context context, Map params)
	{
		trackPagePause(context.getClass().getSimpleName(), null, params);
	}

	/**
	 * Track PV event with params
	 * 
	 * @param context
	 * @param params : PV event params
	 */
	public static void trackResume(Context context, HashMap params)
	{
		// Uses the same naming as trackPause, so the resume and pause events for one activity
		// share a page name.
		trackPageResume(context.getClass().getSimpleName(), null, params);
	}

	/**
	 * Track PV event with Map of params
	 * 
	 * @param context
	 * @param params : PV event params
	 */
	public static void trackResume(Context context, Map params)
	{
		trackPageResume(context.getClass().getSimpleName(), null, params);
	}

	/**
	 * Track a user action event including params
	 * 
	 * @param userAction[String] category of the user action
	 * @param userActionDetail[String] action of the user action
	 * @param params [HashMap] params of the user action
	 */
	public static void trackUserAction(String userAction, String userActionDetail, HashMap params)
	{
		try
		{
			TrackerCore.getInstance().trackNewUserAction(userAction, userActionDetail, params);
		}
		catch (Exception e)
		{
			Logger.error("ExtraAnalyticsTracker", "Exception when trackUserAction.", e);
		}
	}

	/**
	 * Track a user action event including params
	 * 
	 * @param userAction[String] category of the user action
	 * @param userActionDetail[String] action of the user action
	 * @param params [Map] params of the user action
	 */
	public static void trackUserAction(String userAction, String userActionDetail, Map params)
	{
		try
		{
			TrackerCore.getInstance().trackNewUserAction(userAction, userActionDetail, params);
		}
		catch (Exception e)
		{
			Logger.error("ExtraAnalyticsTracker", "Exception when trackUserAction.", e);
		}
	}
}
