/*
 * Asks the server with a blocking POST whether the current user has joined an award, and keeps the
 * handler's two flags. run needs a cached account, a profile with a mobile number, an API
 * configuration and a configured URL; if any is missing it logs and returns, leaving both flags
 * false. The request sends the user's token and an actionId of zero through a SyncHttpClient, so
 * the reply has been handled by the time post returns. Callers read isSuccess and getState after
 * run, and stop cancels the recorded requests.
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
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class GetIfJoinAwardTask implements AsyncRunTask {
	public static final String TAG = GetIfJoinAwardTask.class.getName();
	private boolean mIsSuccess = false;
	/**
	 * Copied from the handler; false also covers every early return in run.
	 */
	private boolean state = false;
	private UserAccountCache mAccountCache;
	private Context mContext;
	private List<RequestHandle> mRequestList;
	public GetIfJoinAwardTask(Context context) {
		mContext = context;
		mRequestList = new ArrayList<RequestHandle>();
		mAccountCache = UserAccountCache.getInstance();
	}

	@Override
	public void run() {
		if (mAccountCache == null) {
			Log.e(TAG, "no account information");
			return;
		}
		
		UserProfile userProfile = mAccountCache.getCurrentUserProfile();
		if (userProfile == null || userProfile.mobileNo == null) {
			Log.e(TAG, "no user profile information");
			return;
		}
		
		Log.d(TAG, "GetIfJoinAwardTask run");
		
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			Log.e(TAG, "api config manager is null");
			return;
		}
		
		String url = apiConfigManager.getAPI(APIName.CHECK_USER_AWARD.getConfigKey());
		if (url == null) {
			Log.e(TAG, "not find check if user join award url, name:" + APIName.CHECK_USER_AWARD.getConfigKey());
			return;
		}		
		RequestParams params = new RequestParams();
		params.put("token", userProfile.token);
		// Every request sends the same fixed actionId of zero; this class offers no way to choose
		// another.
		params.put("actionId", 0l);
		SyncHttpClient httpClient = new HttpClientHelper().createSyncHttpClient(mContext);
		GetIfJoinAwardResultHandler handler = new GetIfJoinAwardResultHandler(mContext);
	    // Kept so stop can cancel it; entries build up across repeated runs.
	    mRequestList.add(httpClient.post(mContext, url, params, handler));
		// Both values are read straight after post, which relies on the synchronous client having
		// already run the handler callbacks.
		mIsSuccess = handler.isSuccess();
		state = handler.getState();
	}
	
	public boolean isSuccess(){
		return mIsSuccess;
	}
	
	public boolean getState(){
		return state;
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
