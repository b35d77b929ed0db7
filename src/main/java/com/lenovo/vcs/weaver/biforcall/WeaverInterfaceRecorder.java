package com.lenovo.vcs.weaver.biforcall;

import android.content.Context;
import android.os.SystemClock;

import com.lenovo.vctl.weaverth.base.util.Log;

/**
 * Holds at most one pending leave; a later enter turns it into a transition with duration
 * enterTime minus leaveTime.
 */
public class WeaverInterfaceRecorder {
	// singleton
	private static WeaverInterfaceRecorder inst = new WeaverInterfaceRecorder();
	private String TAG = "WeaverInterfaceRecorder";
	private String panelName = null;
	private long leaveTime = -1;
	private String lastRecord = null;
	public static Context mContext = null;

	private WeaverInterfaceRecorder() {

	}

	/**
	 * Each call overwrites the shared context used for the transitions recorded after it.
	 */
	public static WeaverInterfaceRecorder getInstance(Context callerContext) {
		mContext = callerContext;
		return inst;
	}

	// Need to be executed before recordEnter()
	public boolean recordLeave(String pn, long leaveTime) {
		if (panelName != null) {
			if (!panelName.equals(pn)) {
				Log.d(TAG, "overrided leaving activity: " + panelName + ", new: " + pn);
			}
		}
		if (pn.equals(panelName)) {
			// the same panel is already recorded as leaving
			return false;
		} else {
			panelName = pn;
			this.leaveTime = leaveTime;
			return true;
		}
	}

	public void recordEnter(String pn) {
		recordEnter(pn, SystemClock.uptimeMillis(), false);
	}

	/**
	 * try to record a panel transfer
	 * 
	 * if a leaving panel is recorded (or the record is enforced), the time
	 * spent since leaving is recorded; otherwise only a debug message is logged.
	 */
	public void recordEnter(String pn, long enterTime, boolean enforce) {
		if (panelName != null || enforce) {
			// Null-tolerant inequality; entering the panel that was left records nothing but still
			// clears the pending leave.
			if (pn == null ? panelName != null : !pn.equals(panelName)) {
				lastRecord = pn;
				// the entering panel is not the leaving activity
				recordInterfaceTransfer(panelName, pn, leaveTime < 0 ? 0 : enterTime - leaveTime);
			}
			clear();
		} else {
			// With nothing pending, only a log entry is written, and only after some earlier
			// transition into a different panel.
			if (lastRecord != null && !lastRecord.equals(pn)) {
				Log.d(TAG, "no leaving activity, arriving: " + pn);
			}
		}
	}

	// Need to be executed before recordEnter()
	public void recordLeave(String pn) {
		recordLeave(pn, SystemClock.uptimeMillis());
	}

	// clear the cached information
	private void clear() {
		panelName = null;
		leaveTime = -1;
	}

	private void recordInterfaceTransfer(String scr, String target, long timeSpent) {
		// The duration is sent as a decimal string in milliseconds under the module name PHONE.
		WeaverRecorderForCall.getInstance(mContext).recordActDur("", "PHONE", scr, target, Long.toString(timeSpent), "",
				true);
		Log.i(TAG, "interfaces transition completed, " + "from " + scr + " to " + target + ", time spent:" + timeSpent);
	}
	
	/**
	 * Unlike clear, also forgets the last entered panel, so the no-leave log restarts empty.
	 */
	public void purge(){
		clear();
		lastRecord = null;
	}
}
