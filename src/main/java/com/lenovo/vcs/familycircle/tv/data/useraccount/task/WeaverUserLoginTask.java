/*
 * Logs in with the passport and password held in a LoginStatus. run posts both to the weaver login
 * endpoint and passes the reply to a UserProfileHandler, which stores the resulting profile or
 * error code in the account cache. The post is synchronous unless setAsync(true) is called before
 * run. A missing API configuration or URL ends the run with only a log entry.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.LoginStatus;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class WeaverUserLoginTask implements AsyncRunTask{

	public static final String TAG = WeaverUserLoginTask.class.getName();
	private List<RequestHandle> mRequestList;
	private Context mContext;
	private UserAccountCache mAccountCache;
	/**
	 * Shared with the handler, which copies the same passport and password into the stored
	 * profile.
	 */
	private LoginStatus mLoginStatus;
	private boolean mIsAsync = false;
	
	public WeaverUserLoginTask(Context ctx, UserAccountCache accountCache, LoginStatus ls){
		mContext = ctx;
		mAccountCache = accountCache;
		mRequestList = new ArrayList<RequestHandle>();
		mLoginStatus = ls;
	}
	
	public void setAsync(boolean isAsync) {
	    mIsAsync = isAsync;
	}
	
	@Override
	public void run() {
		APIConfigManager cfgManager = APIConfigManager.getInstance();
		if(cfgManager == null){
			Log.e(TAG, "api config manager is null");
			return;
		}
		String url = cfgManager.getAPI(APIName.ACCOUNT_WEAVER_LOGIN.getConfigKey());
		if(url == null){
			Log.e(TAG, "not found weaver login url, name:" + APIName.ACCOUNT_WEAVER_LOGIN.getConfigKey());
			return;
		}
		Log.d(TAG, "weaver login url:" + url);
		RequestParams requestParams = new RequestParams();
		requestParams.put("passport", mLoginStatus.passport);
		requestParams.put("password", mLoginStatus.passwd);

		// In synchronous mode the profile is already in the cache when run returns. In
		// asynchronous mode, callers must wait for the handler before reading it.
		if (!mIsAsync) {
		    HttpClientHelper helper = new HttpClientHelper();
		    SyncHttpClient client = helper.createSyncHttpClient(mContext);
		    UserProfileHandler handler = new UserProfileHandler(mContext, this, mLoginStatus, mAccountCache);
		    mRequestList.add(client.post(mContext, url, requestParams, handler));
		} else {
		    HttpClientHelper helper = new HttpClientHelper();
		    AsyncHttpClient client = helper.createHttpClient(mContext);
		    UserProfileHandler handler = new UserProfileHandler(mContext, this, mLoginStatus, mAccountCache);
		    mRequestList.add(client.post(mContext, url, requestParams, handler));
		}
	}

	@Override
	public void stop() {
		// Handles are never removed from the list, so requests from earlier runs are cancelled as
		// well.
		for(RequestHandle request : mRequestList){
			request.cancel(true);
		}
	}

	@Override
	public void runMore() {
	}

}
