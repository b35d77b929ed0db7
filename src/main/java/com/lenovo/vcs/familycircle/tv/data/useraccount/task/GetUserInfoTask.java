/*
 * Requests the current user's details from the server and lets a UserInfoHandler process the
 * reply, using this task and the account cache. run checks the account cache, a profile with a
 * mobile number and the API configuration, logging and returning early if one is missing. It then
 * either records NO_URL_FOUND in mErrorCode or posts the user's token. setAsync chooses before run
 * whether the post blocks on a SyncHttpClient or returns at once on an AsyncHttpClient, and the
 * default is asynchronous. getErrorCode reports a missing URL, and stop cancels every recorded
 * request.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.serverapi.InternalErrorCode;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class GetUserInfoTask implements AsyncRunTask {
	public static final String TAG = GetUserInfoTask.class.getName();
	private Context mContext;
	private boolean mIsAsync = true;
	private UserAccountCache mAccountCache;
	private List<RequestHandle> mRequestList;
	/**
	 * Null means no error was recorded. run clears it only once the account and profile checks
	 * pass, so an early return before that keeps the previous run's value.
	 */
	private InternalErrorCode mErrorCode = null;	
	
	public GetUserInfoTask(Context context, UserAccountCache accountCache) {
		mContext = context;
		mAccountCache = accountCache;
		mRequestList = new ArrayList<RequestHandle>();
	}

	/**
	 * Must be called before run to take effect, since run reads mIsAsync only at the moment it
	 * posts.
	 */
	public void setAsync(boolean isAsync) {
		mIsAsync = isAsync;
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
		
		Log.d(TAG, "GetUserInfoTask run");
		
		// Cleared here so that a run which finds its URL does not report a missing URL left from
		// an earlier run.
		mErrorCode = null;
		
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			Log.e(TAG, "api config manager is null");
			return;
		}
		
		RequestParams params = new RequestParams();
		
		String url = apiConfigManager.getAPI(APIName.CONTACT_USER_DETAIL.getConfigKey());
		
		// The token is added before the URL check, but the params are used only when a URL exists.
		params.put("token", userProfile.token);		
		
		// A missing URL is the only case this class reports through mErrorCode; other failures are
		// only logged.
		if (url == null) {
			Log.e(TAG, "not found default login url, name:" + APIName.CONTACT_USER_DETAIL.getConfigKey());
			mErrorCode = InternalErrorCode.NO_URL_FOUND;
		} else {
			Log.d(TAG, "show user info:" + url);
			// With the synchronous client the handler has run by the time post returns; with the
			// asynchronous one, run returns first and the handler works later.
			if (mIsAsync == false) {
			    SyncHttpClient httpClient = new HttpClientHelper().createSyncHttpClient(mContext);
			    // Each branch stores its handle so stop can cancel it; entries are kept across
			    // runs.
			    mRequestList.add(httpClient.post(mContext, url, params, new UserInfoHandler(mContext, this,mAccountCache)));
			} else {
			    AsyncHttpClient httpClient = new HttpClientHelper().createHttpClient(mContext);
			    mRequestList.add(httpClient.post(mContext, url, params, new UserInfoHandler(mContext, this,mAccountCache)));
			}
			
		}
	} 
	
	@Override
	public void runMore() {
				
	}
	
	/**
	 * Reflects only the most recent run that got past the account and profile checks.
	 */
	public InternalErrorCode getErrorCode() {
		return mErrorCode;
	}

	@Override
	public void stop() {
    	for (RequestHandle request : mRequestList) {
    		request.cancel(true);
    	}		
	}
	
}
