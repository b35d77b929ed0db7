/*
 * Relays in-call page events to WeaverInterfaceRecorder through a started service. The static
 * helpers build an intent carrying an action, a module name and a timestamp, then start this
 * service; onStartCommand reads them back and dispatches. Enter calls recordEnter with enforce
 * set, while leave and incoming both call recordLeave, gated in opposite ways on whether
 * ActivityTracker reports a top activity. The static mContext keeps whichever context last called
 * a helper and is handed to the recorder's getInstance.
 */
package com.lenovo.vcs.weaver.biforcall;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.lenovo.vctl.weaver.phone.activity.ActivityTracker;

public class BIProfilingServiceForCall extends Service {
	/**
	 * Overwritten by every helper call, so the recorder always receives the most recent caller's
	 * context.
	 */
	private static Context mContext;
	public static final String BIProfiling_MODULE = "BIProfilingService.Module";
	public static final String BIProfiling_TIMESTAMP = "BIProfilingService.TS";
	public static final String BIProfiling_ACTION_RECORDENTER = "BIProfilingService.Enter";
	public static final String BIProfiling_ACTION_RECORDLEAVE = "BIProfilingService.Leave";
	public static final String BIProfiling_ACTION_RECORDINCOMMING = "BIProfilingService.Incoming";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String module = intent.getStringExtra(BIProfiling_MODULE);
		// -1 marks a missing timestamp; an intent with no module, no timestamp or no action falls
		// through and records nothing.
		long timeStamp = intent.getLongExtra(BIProfiling_TIMESTAMP, -1);
		String action = intent.getAction();
		// The top activity is looked up before the action is checked, so it is read even for enter
		// events, which do not use it.
		Activity top = ActivityTracker.getAT().getPossibleTop();
		if(module != null && timeStamp != -1 && action != null){
			if(action.equals(BIProfiling_ACTION_RECORDENTER)){
				// With enforce true, recordEnter logs a transfer even when no leave is pending; if
				// a leave at uptime 1000 is pending and this enter arrives at 1500, the time spent
				// recorded is 500.
				WeaverInterfaceRecorder.getInstance(mContext).recordEnter(module, timeStamp, true);
			}else if(action.equals(BIProfiling_ACTION_RECORDLEAVE)){
				if(top != null){
					WeaverInterfaceRecorder.getInstance(mContext).recordLeave(module, timeStamp);
				}
			}else if(action.equals(BIProfiling_ACTION_RECORDINCOMMING)){
				// Incoming stores a leave only when no top activity is reported, the opposite of
				// the leave branch above.
				if(top == null){
					WeaverInterfaceRecorder.getInstance(mContext).recordLeave(module, timeStamp);
				}
			}
		}
		// START_NOT_STICKY lets the system skip recreating the service after it is killed, so
		// events still queued at that point can be lost.
		return Service.START_NOT_STICKY;
	}
	
	/**
	 * The millisecond time passed here is ignored by the three-argument overload, which always
	 * sends the current uptime.
	 */
	public static void recordInCallActivityFinished(Context callerContext, String module){
		recordInCallActivityFinished(callerContext, module, System.currentTimeMillis());
		mContext = callerContext;
	}

	/*
	 * Records leaving the in-call page; the timestamp sent is the current
	 * uptime, not the given one.
	 */
	public static void recordInCallActivityFinished(Context callerContext, String module, long timestamp) {
		mContext = callerContext;
		Intent intent = new Intent(BIProfiling_ACTION_RECORDLEAVE);
		intent.setClass(callerContext, BIProfilingServiceForCall.class);
		intent.putExtra(BIProfiling_MODULE, module);
		intent.putExtra(BIProfiling_TIMESTAMP, SystemClock.uptimeMillis());
		callerContext.startService(intent);
	}

	/*
	 * Records entering the in-call page.
	 */
	public static void recordInCallActivityEnter(Context callerContext, String module) {
		mContext = callerContext;
		Intent intent = new Intent(BIProfiling_ACTION_RECORDENTER);
		intent.setClass(callerContext, BIProfilingServiceForCall.class);
		intent.putExtra(BIProfiling_MODULE, module);
		intent.putExtra(BIProfiling_TIMESTAMP, SystemClock.uptimeMillis());
		callerContext.startService(intent);
	}

	/**
	 * Unlike enter and leave, the caller's timestamp is sent unchanged, so passing -1 makes
	 * onStartCommand drop the event.
	 */
	public static void recordInCallActivityIncoming(Context callerContext, String module, long timestamp) {
		mContext = callerContext;
		Intent intent = new Intent(BIProfiling_ACTION_RECORDINCOMMING);
		intent.setClass(callerContext, BIProfilingServiceForCall.class);
		intent.putExtra(BIProfiling_MODULE, module);
		intent.putExtra(BIProfiling_TIMESTAMP, timestamp);
		callerContext.startService(intent);
	}
}
