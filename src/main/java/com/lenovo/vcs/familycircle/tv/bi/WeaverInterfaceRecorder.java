/*
 * Tracks moves between panels through one shared instance. recordLeave stores the panel being left
 * and its time; a later recordEnter reports the from-panel, the to-panel and the elapsed
 * milliseconds to WeaverRecorder, then clears the pending leave. purge also forgets the last
 * entered panel.
 */
package com.lenovo.vcs.familycircle.tv.bi;

import android.os.SystemClock;

import com.lenovo.vcs.familycircle.tv.FamilyCircleApplication;

public class WeaverInterfaceRecorder {
	private static WeaverInterfaceRecorder inst = new WeaverInterfaceRecorder();
	@SuppressWarnings("unused")
	private String TAG = "WeaverInterfaceRecorder";
	private String panelName = null;
	private long leaveTime = -1;
	private String lastRecord = null;
	
	private WeaverInterfaceRecorder(){		
	}
	
	public static WeaverInterfaceRecorder getInstance(){		
		return inst;
	}	
	/**
	 * Records the moment a panel is left.
	 */
	public boolean recordLeave(String panelName, long timeStamp){
		boolean ret = false;
		// Accepts only when no leave is pending, since a pending panel fails one half of the test
		// either way; a null panelName throws NullPointerException.
		if((this.panelName == null || this.panelName.equals(panelName)) && !panelName.equals(this.panelName)){
			this.panelName = panelName;
			leaveTime = timeStamp;
			ret = true;
		}
		return ret; 
	}
	

	public void recordEnter(String panelName){
	    recordEnter(panelName, SystemClock.uptimeMillis(), false);
	}
	
	public void recordEnter(String panelName, long timeStamp, boolean forceRecord){
		// Proceeds when a leave is pending, when forced, on the first entry since start or purge,
		// or on re-entering the last recorded panel; otherwise nothing is reported or cleared.
		if(this.panelName != null || forceRecord || lastRecord == null ||
				lastRecord.equals(panelName)){
			if(panelName != this.panelName){
				lastRecord = panelName;
				// With no pending leave, from is null and leaveTime is -1, so the time sent is
				// 0.
				recordInterfaceTransfer(this.panelName, panelName, leaveTime < 0 ? 0 : timeStamp - leaveTime);
			}
			clear();
		}
	}
	
	public void recordLeave(String panelName){
		recordLeave(panelName, SystemClock.uptimeMillis());
	}
	
	
	private void recordInterfaceTransfer(String fromPanelName, String toPanelName, long timeSpent){
		WeaverRecorder.getInstance(FamilyCircleApplication.getAppContext()).recordActDur("", BiConstants.DEVICE_PHONE,
				fromPanelName, toPanelName, Long.toString(timeSpent),"",true);
	}
	
	private void clear(){
		panelName = null;
		leaveTime = -1;
	}
	
	public void purge(){
		clear();
		lastRecord = null;
	}
}
