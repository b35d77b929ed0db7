/*
 * Fetches a phone number from the server for the current user with a blocking POST and keeps it
 * with a success flag. run checks for a cached account, a profile with a mobile number, an API
 * configuration and a configured URL; if any check fails it logs and returns, leaving mIsSuccess
 * false. It posts the token through a SyncHttpClient to a GetMsgPhoneNumberResultHandler and
 * copies the success flag and the number from it once post returns. stop cancels every request
 * handle the task has recorded.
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

public class GetMsgPhoneNumTask implements AsyncRunTask {
	public static final String TAG = GetMsgPhoneNumTask.class.getName();
	private boolean mIsSuccess = false;
	private UserAccountCache mAccountCache;
	private Context mContext;
	private List<RequestHandle> mRequestList;
	/**
	 * Null until run copies it from a handler whose reply carried a mobile key.
	 */
	private String mMsgPhoneNum;
	public GetMsgPhoneNumTask(Context context) {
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
		// The mobile number is only checked; the request itself sends the token.
		if (userProfile == null || userProfile.mobileNo == null) {
			Log.e(TAG, "no user profile information");
			return;
		}
		
		Log.d(TAG, "GetMsgPhoneNumTask run");
		
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			Log.e(TAG, "api config manager is null");
			return;
		}
		
		String url = apiConfigManager.getAPI(APIName.GETMSGPHONENUMBER.getConfigKey());
		if (url == null) {
			Log.e(TAG, "not find get msgphone number url, name:" + APIName.GETMSGPHONENUMBER.getConfigKey());
			return;
		}		
		RequestParams params = new RequestParams();
        params.put("token", userProfile.token);
        // This client blocks, which is why the lines that read the handler can follow post
        // directly.
        SyncHttpClient httpClient = new HttpClientHelper().createSyncHttpClient(mContext);
        GetMsgPhoneNumberResultHandler handler = new GetMsgPhoneNumberResultHandler(mContext);
	    // Stored so stop can cancel it; the list grows by one on each run.
	    mRequestList.add(httpClient.post(mContext, url, params, handler));
		mIsSuccess = handler.isSuccess();
		mMsgPhoneNum = handler.getMsgPhoneNum();
	}
	
	public boolean isSuccess(){
		return mIsSuccess;
	}

	/**
	 * Only meaningful when isSuccess returns true.
	 */
	public String getMsgPhoneNum(){
		return mMsgPhoneNum;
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
