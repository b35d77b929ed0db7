/*
 * Starts an asynchronous POST that asks the server for a TV password for the current user, giving
 * the device serial number and the profile's mobile number. run looks up the URL and the profile
 * and logs and returns if either is missing. The reply goes to a TVPasswdHandler built with this
 * task and the account cache, so any result is handled there and not in this class. Because the
 * client is asynchronous, run returns before the reply arrives, and stop cancels every handle
 * recorded in mRequestList.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GetTVPasswdTask implements AsyncRunTask {
	public static final String TAG = GetTVPasswdTask.class.getName();
	private Context mContext;
	private boolean mIsAsync = false;
	/**
	 * Supplied by the caller rather than fetched as a singleton; it must not be null when run is
	 * called, since run uses it without a check.
	 */
	private UserAccountCache mAccountCache;
	private List<RequestHandle> mRequestList;

	public GetTVPasswdTask(Context context, UserAccountCache accountCache) {
		mContext = context;
		mAccountCache = accountCache;
		mRequestList = new ArrayList<RequestHandle>();		
	}

	@Override
	public void run() {
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			Log.e(TAG, "api config manager is null");
			return;
		}
		
		String url = apiConfigManager.getAPI(APIName.ACCOUNT_GETTV_PASSWD.getConfigKey());
		if (url == null) {
			Log.e(TAG, "not found tv password url, name:" + APIName.ACCOUNT_GETTV_PASSWD.getConfigKey());
			return;
		}
		
		Log.d(TAG, "tv password url:" + url);
		
		// Only the profile itself is checked here; a null mobileNo is not caught.
		UserProfile userProfile = mAccountCache.getCurrentUserProfile();
		if (userProfile == null) {
			Log.e(TAG, "no current user profile");
			return;
		}
		
		RequestParams params = new RequestParams();
		String deviceNumber = DeviceInfoCollector.getDeviceSN(mContext);
		params.put("deviceSN", deviceNumber); 
		params.put("mobileNo", userProfile.mobileNo);
	    // An asynchronous client lets run return at once; TVPasswdHandler handles the reply later.
	    AsyncHttpClient httpClient = new HttpClientHelper().createHttpClient(mContext);
	    // Passing this lets the handler refer back to the task; the handle is stored so stop can
	    // cancel the request while it is still pending.
	    mRequestList.add(httpClient.post(mContext, url, params, new TVPasswdHandler(mContext,this,mAccountCache)));
	}
	
	@Override
	public void runMore() {
				
	}

	@Override
	public void stop() {
    	for (RequestHandle request : mRequestList) {
    		request.cancel(true);
    	}		
	}
	
}
