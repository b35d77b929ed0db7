/*
 * Carries one analytics event: the long constructor fills every field at once, and the getters
 * only read them back. There are no setters, so an event's data is fixed once built, apart from
 * the ParamMap it shares with whoever passed it in. Custom parameters come from a ParamMap:
 * logDetails reads its five indexed slots, and getExtraParamsString flattens its extra map into
 * one delimited string. Static helpers call methods by reflection and look up a device id per SIM
 * slot, trying several sources in turn.
 */
package com.lenovo.lps.reaper.sdk.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.sdac.MultiSIMDeviceInfo;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class AnalyticsEvent {
	private String action;
	private String category;
	private int visits;
	private long timestamp;
	private long eventId;
	private String extraData;
	private String extraInfo;
	private int flags;
	private String label;
	private int networkStatus;
	private int networkType;
	private ParamMap params;
	private EventLevel priority;
	private int random;
	private int sessionId;
	private long sessionCur;
	private long sessionFirst;
	private long sessionPre;
	private double value;
	private String userId;
	private String userIdClass;

	/**
	 * Leaves every field at its Java default, so reference fields, including label and category,
	 * stay null.
	 */
	public AnalyticsEvent() {
	}

	public AnalyticsEvent(long eventId, int sessionId, String dept_token,
			int random, long sessionFirst, long sessionPre, long sessionCur,
			long timestamp, int visits, String category, String action,
			String label, double value, int networkStatus, int networkType,
			String userId, String userIdClass, EventLevel priority,
			ParamMap params, String userData, int flags, String extraInfo) {
		this.eventId = eventId;
		this.sessionId = sessionId;
		this.random = random;
		this.visits = visits;
		this.category = category;
		this.action = action;
		// A null label or userIdClass is stored as "", so getLabel and getUserIdClass return
		// non-null for events built here; the userData argument is kept as extraData.
		this.label = (label == null ? "" : label);
		this.value = value;
		this.networkStatus = networkStatus;
		this.networkType = networkType;
		this.userId = userId;
		this.userIdClass = (userIdClass == null ? "" : userIdClass);
		this.networkStatus = networkStatus;
		this.sessionFirst = sessionFirst;
		this.sessionPre = sessionPre;
		this.sessionCur = sessionCur;
		this.timestamp = timestamp;
		this.priority = priority;
		this.params = params;
		this.extraData = userData;
		this.flags = flags;
		this.extraInfo = extraInfo;
	}

	/**
	 * Checks only by name that the receiver's class declares such a method, then resolves the
	 * public method matching the given parameter types. Returns null when no method of that name
	 * is declared, when lookup or invocation throws (the message is logged), or when the method
	 * returns null or is void.
	 */
	public static Object invokeMethod(Object obj, String methodName,
			Class[] types, Object... args) {
		try {
			Class claz = obj.getClass();
			if (hasDeclaredMethod(claz, methodName)) {
				Method method = claz.getMethod(methodName, types);
				return method.invoke(obj, args);
			}
		} catch (Exception e) {
			Log.e("ReflectUtils", e.getMessage());
		}
		return null;
	}

	/**
	 * Same lookup as invokeMethod, but loads the class by name; the Class object passed as the
	 * receiver is ignored by Method.invoke for a static method.
	 */
	public static Object invokeStaticMethod(String classname, String methodName,
			Class[] types, Object... args) {
		try {
			Class claz = Class.forName(classname);
			if (hasDeclaredMethod(claz, methodName)) {
				Method method = claz.getMethod(methodName, types);
				return method.invoke(claz, args);
			}
		} catch (Exception e) {
			Log.e("ReflectUtils", e.getMessage());
		}
		return null;
	}

	/**
	 * Tries three sources in order until one gives a non-empty id: the MultiSIMDeviceInfo lookup
	 * for the slot, the reflective per-slot call on the TelephonyManager, then the single-slot
	 * getDeviceId.
	 */
	public static String getDeviceId(Context context, int slot) {
		String deviceId = MultiSIMDeviceInfo.getInstance(context).getDeviceId(slot);
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService("phone");
		// Falls back to the dual-SIM reflection call, then to the default device id.
		if ((deviceId == null) || (deviceId.length() == 0)) {
			try {
				deviceId = (String) invokeMethod(telephonyManager,
						"getDeviceIdGemini", new Class[] { int.class },
						Integer.valueOf(slot));
			} catch (Exception e) {
				Log.e("DeviceDataImpl", e.getMessage());
			}
		}
		return (deviceId != null) && (deviceId.length() != 0) ? deviceId
				: telephonyManager.getDeviceId();
	}

	/**
	 * Matches by name alone, ignoring parameter types, and sees only methods declared on this
	 * class itself, not inherited ones.
	 */
	public static boolean hasDeclaredMethod(Class c, String name) {
		try {
			Method[] methods = c.getDeclaredMethods();
			for (Method m : methods) {
				if (name.equals(m.getName())) {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("ReflectUtils", e.getMessage());
		}
		return false;
	}

	/**
	 * Truncates the value toward zero for page-view events, e.g. 3.7 gives 3; any other category
	 * gives 0.
	 */
	public final int getPageViewValue() {
		return this.category.equals("__PAGEVIEW__") ? (int) this.value : 0;
	}

	/**
	 * Indexes are 1 to 5, as in ParamMap; with no ParamMap attached every index reads as "".
	 */
	public final String getParamName(int index) {
		return this.params == null ? "" : this.params.getName(index);
	}

	public final String getParamValue(int index) {
		return this.params == null ? "" : this.params.getValue(index);
	}

	/**
	 * Builds and logs the event summary only when debug logging is on, so none of this formatting
	 * cost is paid otherwise.
	 */
	public final void logDetails() {
		if (Logger.isDebugEnabled()) {
			StringBuilder builder = new StringBuilder();
			builder.append("ID:").append(this.eventId).append(" Priority:")
					.append(this.priority.toString()).append(" Random:")
					.append(this.random).append(" UserIdClass:")
					.append(this.userIdClass).append(" UserId:")
					.append(this.userId).append(" SessionID:")
					.append(this.sessionId).append(" Visits:")
					.append(this.visits).append(" Category:")
					.append(this.category).append(" Action:")
					.append(this.action).append(" Label:").append(this.label)
					.append(" Value:").append(this.value)
					.append(" NetworkStatus:").append(this.networkStatus)
					.append(" TimestampEvent:")
					.append(new Date(this.timestamp))
					.append(" SessionFirst:").append(this.sessionFirst)
					.append(" SessionPre:").append(this.sessionPre)
					.append(" SessionCur:").append(this.sessionCur);
			Logger.debug("Event", builder.toString());
			// isEmpty looks only at the indexed names, so an event whose ParamMap holds only extra
			// params skips this loop.
			boolean hasParams = (this.params == null ? false : !this.params.isEmpty());
			if (hasParams)
				for (int i = 1; i <= 5; i++) {
					// Slots with an empty name are skipped, so gaps such as only index 2 and 4
					// being set are logged as just those two lines.
					if (getParamName(i).length() > 0) {
						Logger.info("SendingEvent",
								new StringBuilder("ID=")
										.append(this.eventId)
										.append(" Event Param: ").append(" [Index]")
										.append(i).append(" [Name]")
										.append(getParamName(i)).append(" [Value]")
										.append(getParamValue(i)).toString());
					}
				}
			// Logs an empty line to separate this event's output from the next.
			Logger.debug("Event", "");
		}
	}

	public final int getSessionId() {
		return this.sessionId;
	}

	public final int getRandom() {
		return this.random;
	}

	public final int getVisits() {
		return this.visits;
	}

	public final String getCategory() {
		return this.category;
	}

	public final String getAction() {
		return this.action;
	}

	public final String getLabel() {
		return this.label;
	}

	public final double getValue() {
		return this.value;
	}

	public final int getNetworkStatus() {
		return this.networkStatus;
	}

	public final int getNetworkType() {
		return this.networkType;
	}

	public final String getUserId() {
		return this.userId;
	}

	public final String getUserIdClass() {
		return this.userIdClass;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final int getFlags() {
		return this.flags;
	}

	public final String getExtraData() {
		return this.extraData;
	}

	public final String getExtraInfo() {
		return this.extraInfo;
	}

	/**
	 * Joins the extra params in the map's iteration order. For example, {a=1, b=2} gives
	 * "a\0031\002b\0032". Returns "" when there is no ParamMap or the map is empty.
	 */
	public final String getExtraParamsString() {
		if (this.params == null) {
			return "";
		}
		Map map = this.params.getExtraParams();
		if (map.size() == 0) {
			return "";
		}
		Set entries = map.entrySet();
		StringBuilder builder = new StringBuilder();
		// Key and value are separated by \003, entries by \002.
		for (Map.Entry entry : (Set<Map.Entry>) entries)
			builder.append(String.format("%s%s%s%s", new Object[] {
					entry.getKey(), "\003", entry.getValue(), "\002" }));
		// Drops the one trailing \002 left by the loop; the earlier size check guarantees at least
		// one entry, so the builder is never empty here.
		return builder.substring(0, builder.length() - 1);
	}
}
