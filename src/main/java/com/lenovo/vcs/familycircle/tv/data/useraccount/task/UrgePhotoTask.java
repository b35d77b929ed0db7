/*
 * Asks the server to urge a bound contact for a photo. run posts the current user's token and the
 * given contact id with a synchronous client, then copies the result handler's success flag so
 * callers can read it through isSuccess once run returns. The account cache, user profile, API
 * configuration and URL are checked first. If any of them is missing, the run stops with a log
 * entry and sends no request.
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

public class UrgePhotoTask implements AsyncRunTask {
	public static final String TAG = UrgePhotoTask.class.getName();
	private List<RequestHandle> mRequestList;
	private UserAccountCache mAccountCache;
	private Context mContext;
	/**
	 * Identifies the contact to urge and is sent as the friendId parameter.
	 */
	private long mBindPhoneId;
	private boolean mIsSuccess = false;
	
	public UrgePhotoTask(Context ctx, long bindPhoneId){
		mContext = ctx;
		mRequestList = new ArrayList<RequestHandle>();
		mAccountCache = UserAccountCache.getInstance();
		mBindPhoneId = bindPhoneId;
	}
	@Override
	public void run() {
		if (mAccountCache == null) {
			Log.e(TAG, "no account information");
			return;
		}
		UserProfile userProfile = mAccountCache.getCurrentUserProfile();
		// Only the mobile number is checked here; the profile's token is sent as it is, even if it
		// is null.
		if (userProfile == null || userProfile.mobileNo == null) {
			Log.e(TAG, "no user profile information");
			return;
		}
		Log.d(TAG, "UrgePhotoTask run");
		
		APIConfigManager cfgManager = APIConfigManager.getInstance();
		if(cfgManager == null){
			Log.e(TAG, "api config manager is null");
			return;
		}
		
		String url = cfgManager.getAPI(APIName.URGE_PHOTO.getConfigKey());
		if (url == null) {
			Log.e(TAG, "not urge photo url, name:" + APIName.URGE_PHOTO.getConfigKey());
			return;
		}
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("token", userProfile.token);
		requestParams.put("friendId", mBindPhoneId);
		// synchronous request, so the handler's result is ready right after post()
		HttpClientHelper helper = new HttpClientHelper();
		SyncHttpClient client = helper.createSyncHttpClient(mContext);
		UrgePhotoResultHandler handler = new UrgePhotoResultHandler(mContext);
		mRequestList.add(client.post(mContext, url, requestParams, handler));	
		mIsSuccess = handler.isSuccess();
	}
	
	/**
	 * Holds false until a run reaches the request; an early return in run leaves the previous
	 * value in place.
	 */
	public boolean isSuccess(){
		return mIsSuccess; 
	}

	@Override
	public void stop() {
		// Handles are never removed from the list, so this also cancels requests started by
		// earlier runs.
		for (RequestHandle request : mRequestList) {
			request.cancel(true);
		}
	}

	@Override
	public void runMore() {
	}

}
