package com.lenovo.lps.reaper.sdk.db;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class Event implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String pkg;
	private String account;
	private int sessionId;
	private int randomVal;
	private long sessionTimeFirst;
	private long sessionTimePre;
	private long sessionTimeCur;
	private int visits;
	private String category;
	private String action;
	private String label;
	private double value;
	private int networkStatus;
	private int netSubType;
	private String userId;
	private String userIdClass;
	private long eventTime;
	private int appVersionCode;
	private String appVersionName;
	private String appChannel;
	private EventLevel prio;
	private ParamMap param;

	public Event(String id) {
		this.id = id;
	}

	public Event() {

	}

	public Event(String id, String pkg, String account, int sessionId,
			int randomVal, long sessionTimeFirst, long sessionTimePre,
			long sessionTimeCur, int visits, String category, String action,
			String label, double value, int networkStatus, int netSubType,
			String userId, String userIdClass, long eventTime,
			int appVersionCode, String appVersionName, String appChannel,
			EventLevel prio, ParamMap param) {
		this.id = id;
		this.pkg = pkg;
		this.account = account;
		this.sessionId = sessionId;
		this.randomVal = randomVal;
		this.sessionTimeFirst = sessionTimeFirst;
		this.sessionTimePre = sessionTimePre;
		this.sessionTimeCur = sessionTimeCur;
		this.visits = visits;
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
		this.networkStatus = networkStatus;
		this.netSubType = netSubType;
		this.userId = userId;
		this.userIdClass = userIdClass;
		this.eventTime = eventTime;
		this.appVersionCode = appVersionCode;
		this.appVersionName = appVersionName;
		this.appChannel = appChannel;
		this.prio = prio;
		this.param = param;
	}

	public Event(String pkg, String account, String category, String action,
			String label, double value, String userId, String userIdClass,
			EventLevel prio, ParamMap param) {
		id = new StringBuilder(String.valueOf(pkg.hashCode())).append("_")
				.append(System.currentTimeMillis()).toString();
		this.pkg = pkg;
		this.account = account;
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
		this.userId = userId;
		this.userIdClass = userIdClass;
		this.prio = prio;
		this.param = param;
		this.eventTime = System.currentTimeMillis();
	}

	/**
	 * Checks that category and action are neither null nor empty and that the
	 * server config allows this event to be reported.
	 */
	public boolean check() {
		if (null == (category) || category.length() == 0 || null == (action)
				|| action.length() == 0) {
			if (Logger.isErrorEnabled())
				Logger.error("event category and action must not be null or empty."
						+ " category=" + (category == null ? "null" : category)
						+ " action=" + (action == null ? "null" : action));
			return false;
		}
		if (!ServerConfigStorage.getInstance().shouldReport(getCategory(),
				getAction(), getValue())) {
			if (Logger.isDebugEnabled())
				Logger.debug("server config the event is no need send:"
						+ " category: " + getCategory() + " action: "
						+ getAction() + "value: " + getValue());
			return false;
		}
		return true;
	}

	public String getAccount() {
		return account;
	}

	public String getAction() {
		return action;
	}

	public String getAppChannel() {
		return appChannel;
	}

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getCategory() {
		return category;
	}

	public long getEventTime() {
		return eventTime;
	}

	public String getExtraParamsWithString() {
		String extraStr = "";
		if (null == param) {
			return extraStr;
		}
		Map<String, String> extraParams = param.getExtraParams();
		if (extraParams.size() == 0)
			return extraStr;
		Set<Map.Entry<String, String>> entryset = extraParams.entrySet();
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : entryset) {
			builder.append(String.format("%s\u0003%s\u0002", entry.getKey(),
					entry.getValue()));
		}
		return builder.substring(0, builder.length() - 1);
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public int getLogType() {
		String category = getCategory();
		if (category.equals("__PAGEVIEW__")) {
			return (int) getValue();
		}
		return 0;
	}

	public int getNetSubType() {
		return netSubType;
	}

	public int getNetworkStatus() {
		return networkStatus;
	}

	public ParamMap getParamMap() {
		return param;
	}

	public String getParamName(int index) {
		if (null == param)
			return "";
		return param.getName(index);
	}

	public String getParamValue(int index) {
		if (null == param)
			return "";
		return param.getValue(index);
	}

	public String getPkg() {
		return pkg;
	}

	public EventLevel getPriority() {
		return prio;
	}

	public int getRandomVal() {
		return randomVal;
	}

	public int getSessionId() {
		return sessionId;
	}

	public long getSessionTimeCur() {
		return sessionTimeCur;
	}

	public Long getSessionTimeFirst() {
		return sessionTimeFirst;
	}

	public long getSessionTimePre() {
		return sessionTimePre;
	}

	public long getTimestampEvent() {
		return eventTime;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserIdClass() {
		return userIdClass;
	}

	public double getValue() {
		return value;
	}

	public int getVisits() {
		return visits;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAppChannel(String appChannel) {
		this.appChannel = appChannel;
	}

	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setNetSubType(int netSubType) {
		this.netSubType = netSubType;
	}

	public void setNetworkStatus(int networkStatus) {
		this.networkStatus = networkStatus;
	}

	public void setParamMap(ParamMap params) {
		this.param = params;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setPriority(EventLevel prio) {
		this.prio = prio;
	}

	public void setRandomVal(int randomVal) {
		this.randomVal = randomVal;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionTimeCur(long sessionTimeCur) {
		this.sessionTimeCur = sessionTimeCur;
	}

	public void setSessionTimeFirst(long sessionTimeFirst) {
		this.sessionTimeFirst = sessionTimeFirst;
	}

	public void setSessionTimePre(long sessionTimePre) {
		this.sessionTimePre = sessionTimePre;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserIdClass(String userIdClass) {
		this.userIdClass = userIdClass;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public void setVisits(int visits) {
		this.visits = visits;
	}

}
