/*
 * Process-wide singleton that collects a comma-joined list of actions while the not-join flag is
 * set, then sends it as one event. The flag, the list buffer, the context and the recorder are
 * shared by all callers. AwardActivity sets the flag when the user skips; addAction and
 * pushAwardActionBI do nothing while it is false.
 */
package com.lenovo.vcs.familycircle.tv.bi;

import android.content.Context;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.api.ParamMap;

public class AwardActionRecorderHelper {

	private static AwardActionRecorderHelper mActionRecorderHelper = null;
    private static Context mContext = null;
    private static WeaverRecorder recorder = null;
    
    private boolean not_join = false;
    
	private static StringBuffer sb = null;
    
	private AwardActionRecorderHelper(Context context){
		
	}
	
	/**
	 * Synchronized, so concurrent first calls build only one instance. The constructor ignores its
	 * argument. The application context, the recorder and the buffer are each set on the first
	 * call that can supply them, and later calls never replace them.
	 */
	public static synchronized AwardActionRecorderHelper getInstance(Context context) {
	    if(mActionRecorderHelper == null) {
	    	mActionRecorderHelper = new AwardActionRecorderHelper(context);
	    }
	    if(mContext == null && context != null) {
	        mContext = context.getApplicationContext();
	    }
	    if(recorder == null && mContext != null) {
	        recorder = WeaverRecorder.getInstance(mContext);
	    }
	    if(sb == null){
	    	sb = new StringBuffer();
	    }
	    return mActionRecorderHelper;
	}
	
	public void setNotJoin(boolean state){
		not_join = state;
	}
	
	public boolean isNotJoin(){
		return not_join;
	}
	
	/**
	 * Appends with a comma only between entries. For example, "a" then "b" gives "a,b". Calls made
	 * while the flag is false are dropped, not queued.
	 */
	public void addAction(String action){
		if(not_join){
			if(sb.length() == 0){
				sb.append(action);
			}else{
				sb.append( "," + action);
			}
		}
	}
	
	/**
	 * The buffer is not cleared afterwards, so a second push resends every action collected so
	 * far.
	 */
	public void pushAwardActionBI(){
		if(not_join){
			ParamMap param = new ParamMap();
			param.put(1, "deviceType", "TV");
			param.put(2, "activity_not_join_list", sb.toString());
			Log.i("sj", "bi updata:" + sb.toString());
			recorder.trackEvent(
					"NotJoinActivityViewList", 
					"NotJoinActivityViewList", "", param, true);
		}
	}
	
}
