/*
 * Tracks one app's usage session from a single shared instance: it counts page visits, times pages
 * and events, and measures how much network traffic the app has used since the last reading.
 * startPage and startEvent record elapsed-realtime start stamps that getPageDuration and
 * getEventDuration later use up, while resetSession clears the counters and restarts the session
 * clock that isAddSessionVisitsDue compares against the server-configured interval. Traffic
 * readings come from the first running process whose name contains the package name, and the last
 * totals are kept in the "traffic" shared preferences so each call reports only the growth since
 * the previous call.
 */
package com.lenovo.lps.reaper.sdk.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.model.TrafficData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppManager {

    private static final String                TAG            = "ReaperAppManager";

    private Activity                                activity;

    /**
     * Activities registered by callers; removeActivity drops only the first equal entry, so an
     * activity added twice needs two removals.
     */
    private List               activities     = new ArrayList();

    /**
     * Set only by resetSession; until then it is 0, so the session clock counts from boot.
     */
    private long sessionStartTime;

	/**
	 * Created eagerly when the class loads, so every getInstance call returns the same object and
	 * its counters.
	 */
	private static AppManager                       instance       = new AppManager();

	private boolean sessionMarked = false;

	private int visitCount;
	private int pageCount;

	/**
	 * Maps a page id to the elapsedRealtime of its startPage call; getPageDuration sets the entry
	 * to null once read.
	 */
	private Map pageStartTimes = new HashMap();

	/**
	 * Same scheme as pageStartTimes, keyed by event action.
	 */
	private Map eventStartTimes = new HashMap();

	public static AppManager getInstance(){
		return instance;
	}

	/**
	 * @return {@link TrafficData}
	 */
	private static TrafficData readUidTraffic(Context context) {
		// Returns null when no matching process is found or when both counters are unsupported; if
		// only one is unsupported, that marker value is passed into the TrafficData as is.
		TrafficData uidTrafficData = null;
		int uid = -1;
		ActivityManager actMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procList = actMgr.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo proc : procList) {
			if (proc.processName.contains(context.getPackageName())) {
				uid = proc.uid;
				break;
			}
		}

		// check uid
		if (uid == -1) {
			Logger.warn(TAG, "not found this process.");
		} else {
			Logger.debug(TAG, "uid: " + uid);

			long rxNumber = TrafficStats.getUidRxBytes(uid);
			long txNumber = TrafficStats.getUidTxBytes(uid);

			if (rxNumber == TrafficStats.UNSUPPORTED && txNumber == TrafficStats.UNSUPPORTED) {
				Logger.warn(TAG, "get traffic stats error.");
			} else {
				uidTrafficData = new TrafficData(rxNumber, txNumber);
			}
		}

		return uidTrafficData;
	}

    /**
     * Returns null when no traffic could be read, otherwise per-direction growth since the stored
     * totals; for example stored rx 1000 and current 1500 stores 1500 and reports 500, while
     * current 300 counts from 0, stores 300 and reports 300.
     */
    public final TrafficData computeTrafficDelta(Context context) {

        TrafficData delta = null;
        TrafficData traffic = null;

        SharedPreferences sPre = context.getSharedPreferences("traffic",
                Context.MODE_PRIVATE);
        long lastRxTrafficNumber = sPre.getLong("traffic_rx", 0L);
        long lastTxTrafficNumber = sPre.getLong("traffic_tx", 0L);

        Logger.debug(TAG, "lastRxTrafficNumber: " + lastRxTrafficNumber);
        Logger.debug(TAG, "lastTxTrafficNumber: " + lastTxTrafficNumber);

        traffic = readUidTraffic(context);
        if (traffic != null) {
            Logger.debug(TAG, "curRxTrafficNumber: " + traffic.getRxBytes());
            Logger.debug(TAG, "curTxTrafficNumber: " + traffic.getTxBytes());
            delta = new TrafficData(0L, 0L);
            // A counter below the stored value (for example after a reboot resets it) is counted
            // from 0, and the current value becomes the new baseline.
            if (traffic.getRxBytes() < lastRxTrafficNumber) {
                lastRxTrafficNumber = 0L;
            }
            if (traffic.getTxBytes() < lastTxTrafficNumber) {
                lastTxTrafficNumber = 0L;
            }
            // The delta is set only after the new total is saved, so a failed commit reports 0 for
            // that direction and the next call measures from the old total again.
            if (traffic.getRxBytes() > lastRxTrafficNumber) {
                // update last traffic data
                if (sPre.edit().putLong("traffic_rx", traffic.getRxBytes()).commit()) {
                    delta.setRxBytes(traffic.getRxBytes() - lastRxTrafficNumber);
                } else {
                    Logger.debug(TAG, "put rx traffic data error");
                }
            }
            if (traffic.getTxBytes() > lastTxTrafficNumber) {
                // update last traffic data
                if (sPre.edit().putLong("traffic_tx", traffic.getTxBytes()).commit()) {
                    delta.setTxBytes(traffic.getTxBytes() - lastTxTrafficNumber);
                } else {
                    Logger.debug(TAG, "put tx traffic data error");
                }
            }
        }

        return delta;
    }

	public final void addActivity(Activity act) {
		activities.add(act);
	}

	public final boolean removeActivity(Activity act) {
		return activities.remove(act);
	}

	public final boolean isSessionMarked() {
		return sessionMarked;
	}

	public final void markSession() {
		sessionMarked = true;
	}

	public final int getVisitCount() {
		return visitCount;
	}

	public final int getPageCount() {
		return pageCount;
	}

    /**
     * 增加页面访问次数
     */
    public final void incrementVisitCount() {
        visitCount = visitCount + 1;
    }

    /**
     * 判断是否需要增加会话访问次数
     */
    public final boolean isAddSessionVisitsDue() {
        // Due only when both the time since boot and the time since sessionStartTime exceed the
        // interval; with an interval of 30000 ms and a session started at 100000, it first turns
        // true after 130000.
        long sessionInterval = ServerConfigStorage.getInstance()
                .getSessionInterval();

        boolean isSessionTimeOver = SystemClock.elapsedRealtime() > sessionInterval;
        boolean isTimeForNextSession = (SystemClock.elapsedRealtime() - sessionStartTime) > sessionInterval;

        boolean isAddSessionVisits = false;
        if (isSessionTimeOver && isTimeForNextSession) {
            isAddSessionVisits = true;
            Logger.info(TAG, "is Time For Add Session Visits");
        }
        return isAddSessionVisits;
    }

    /**
     * Call when a new session begins; the counters go back to 0 and the interval check restarts
     * from now.
     */
    public final void resetSession() {
        visitCount = 0;
        pageCount = 0;
        // reset session start time
        sessionStartTime = SystemClock.elapsedRealtime();
    }

	public final Activity getActivity() {
		return activity;
	}

	public final void setActivity(Activity ac) {
		this.activity = ac;
	}

	/**
	 * The page and visit counters still grow when the name is empty or null; only the timing is
	 * skipped.
	 */
	public final void startPage(String pageId) {
		if ((pageId != null) && (pageId.length() != 0)) {
			pageStartTimes.put(pageId, SystemClock.elapsedRealtime());
		} else {
			Log.e(TAG, "invalid page name");
		}
		pageCount ++;
		incrementVisitCount();
	}
	
	public final void startEvent(String eventAction) {
		if ((eventAction != null) && (eventAction.length() != 0)) {
			eventStartTimes.put(eventAction, SystemClock.elapsedRealtime());
		} else {
			Log.e(TAG, "invalid eventAction");
		}
	}

	/**
	 * Returns -1 for a bad name or a page with no recorded start; a second call without another
	 * startPage also gives -1 because the start is cleared.
	 */
	public final long getPageDuration(String pageId) {
		long duration = -1L;
		if ((pageId != null) && (pageId.length() != 0)) {
			Long start = (Long) pageStartTimes.get(pageId);
			if (start == null) {
				Log.e(TAG, "not found resume event of this page: " + pageId);
			} else {
				// Storing null clears the start, so the same start stamp is never measured twice.
				pageStartTimes.put(pageId, null);
				duration = SystemClock.elapsedRealtime() - start;
			}
		} else {
			Log.e(TAG, "invalid page name");
		}
		return duration;
	}

	public final long getEventDuration(String eventAction) {
		long duration = -1L;
		if ((eventAction != null) && (eventAction.length() != 0)) {
			Long start = (Long) eventStartTimes.get(eventAction);
			if (start == null) {
				Log.e(TAG, "not found this begin event of this event action: "
						+ eventAction);
			} else {
				// Clearing the start makes each startEvent yield at most one duration.
				eventStartTimes.put(eventAction, null);
				duration = SystemClock.elapsedRealtime() - start;
			}
		} else {
			Log.e(TAG, "invalid eventAction");
		}
		return duration;
	}
}
