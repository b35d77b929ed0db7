/*
 * Fetches the current user's band data with a blocking POST and keeps the parsed result for the
 * caller. run needs a cached account, a profile with a mobile number, an API configuration and a
 * configured URL; if any is missing it logs and returns. It then posts the user's token through a
 * SyncHttpClient, so the handler has finished by the time post returns and its result can be
 * copied at once. isSuccess and getBandData give that copy after run, and stop cancels every
 * request in mRequestList.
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
import java.util.Map;

public class GetBandDataTask implements AsyncRunTask {
	public static final String TAG = GetBandDataTask.class.getName();
	
	private boolean mIsSuccess = false;
	private UserAccountCache mAccountCache;
	private Context mContext;
	private List<RequestHandle> mRequestList;
	/**
	 * Copied from the handler; null after an early return, a failed request or a reply that was
	 * not a JSON object.
	 */
	private Map<String, String> bindUserId;
	public GetBandDataTask(Context context) {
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
		// The mobile number is only checked here; the request itself sends the token.
		if (userProfile == null || userProfile.mobileNo == null) {
			Log.e(TAG, "no user profile information");
			return;
		}
		
		Log.d(TAG, "UrgePhotoTask run");
		
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			Log.e(TAG, "api config manager is null");
			return;
		}
		
		String url = apiConfigManager.getAPI(APIName.BANDPHONEDATA.getConfigKey());
		if (url == null) {
			Log.e(TAG, "not find get phone data url, name:" + APIName.BANDPHONEDATA.getConfigKey());
			return;
		}		
		RequestParams params = new RequestParams();
        params.put("token", userProfile.token);
        // The handler's fields are read straight after post, which relies on this client blocking
        // until the response has been handled.
        SyncHttpClient httpClient = new HttpClientHelper().createSyncHttpClient(mContext);
        GetBandDataResultHandler handler = new GetBandDataResultHandler(mContext);
	    // The handle is kept so stop can cancel it; nothing in this class removes entries, so each
	    // run adds one more.
	    mRequestList.add(httpClient.post(mContext, url, params, handler));
		mIsSuccess = handler.isSuccess();
		bindUserId = handler.getBandData();
	}
	
	public boolean isSuccess(){
		return mIsSuccess ;
	}
	public Map<String, String> getBandData(){
		return bindUserId;
	}

	@Override
	public void runMore() {
		
	}

	@Override
	public void stop() {
		// Cancels each handle recorded by run, allowing a request that is still running to be
		// interrupted.
		for (RequestHandle request : mRequestList) {
    		request.cancel(true);
    	}
	}
	

}
