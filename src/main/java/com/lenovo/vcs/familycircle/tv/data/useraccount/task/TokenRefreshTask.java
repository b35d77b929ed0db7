/*
 * Sends the current user's token to the server's active-token endpoint as an asynchronous POST.
 * The reply goes to a TokenHandler built with this task and the shared account cache. The endpoint
 * URL is looked up from the API configuration on each run. A missing configuration or URL ends the
 * run with only a log entry.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TokenRefreshTask implements AsyncRunTask{

	private Context mContext;
	private UserAccountCache mAccountCache;
	
	public static final String TAG = TokenRefreshTask.class.getName();
	/**
	 * Collects the handle of each request this task starts; each run appends one.
	 */
	private List<RequestHandle> mRequestList;
	
	public TokenRefreshTask(Context ctx, UserAccountCache accountCache){
		mContext = ctx;
		mAccountCache = accountCache;
		mRequestList = new ArrayList<RequestHandle>();
	}

	@Override
	public void run() {
		APIConfigManager cfgManager = APIConfigManager.getInstance();
		if(cfgManager == null){
			Log.e(TAG, "api config manager is null");
			return;
		}
		String url = cfgManager.getAPI(APIName.ACCOUNT_ACTIVE_TOKEN.getConfigKey());
		if(url == null){
			Log.e(TAG, "not found refresh token url, name:" + APIName.ACCOUNT_ACTIVE_TOKEN.getConfigKey());
			return;
		}
		
		Log.d(TAG, "refresh token url:" + url);
		RequestParams requestParams = new RequestParams();
		// The token is read from the cache when run executes, so the token current at that moment
		// is the one sent.
		requestParams.add("token", mAccountCache.getCurrentUserToken());
		HttpClientHelper helper = new HttpClientHelper();
		AsyncHttpClient client = helper.createHttpClient(mContext);
		TokenHandler handler = new TokenHandler(mContext, this, mAccountCache);
		mRequestList.add(client.post(mContext, url, requestParams, handler));
	}

	@Override
	public void stop() {
	}

	@Override
	public void runMore() {
	}

}
