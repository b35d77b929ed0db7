/*
 * Logs in with the device's serial number instead of user credentials. run posts the serial to the
 * default-login endpoint and lets a DefaultUserProfileHandler process the reply; the handler is
 * given this task, the account cache and the serial. setAsync, called before run, chooses whether
 * the post blocks the calling thread or returns at once. getErrorCode reports only a missing URL
 * from the latest run; the server's reply is left to the handler.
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
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class WeaverDefaultLoginTask implements AsyncRunTask{

	public static final String TAG = WeaverDefaultLoginTask.class.getName();
	private List<RequestHandle> mRequestList;
	private Context mContext;
	private UserAccountCache mAccountCache;
	/**
	 * False by default, so run blocks on a synchronous client unless setAsync(true) was called
	 * first.
	 */
	private boolean mIsAsync = false;
	/**
	 * Reset at the start of each run. Null means no URL problem was found, not that the login
	 * succeeded.
	 */
	private InternalErrorCode mErrorCode = null;
	
	public WeaverDefaultLoginTask(Context ctx, UserAccountCache accountCache){
		mContext = ctx;
		mAccountCache = accountCache;
		mRequestList = new ArrayList<RequestHandle>();
	}
	
	public void setAsync(boolean isAsync) {
	    mIsAsync = isAsync;
	}
	
	@Override
	public void run() {
		Log.d(TAG, "WeaverDefaultLoginTask run");
		
		mErrorCode = null;
		
		APIConfigManager cfgManager = APIConfigManager.getInstance();
		// This early return leaves the error code null, so a missing configuration does not show
		// through getErrorCode.
		if(cfgManager == null){
			Log.e(TAG, "api config manager is null");
			return;
		}
		
		String url = cfgManager.getAPISync(APIName.ACCOUNT_DEFAULT_LOGIN.getConfigKey());
		if(url == null){
			Log.e(TAG, "not found default login url, name:" + APIName.ACCOUNT_DEFAULT_LOGIN.getConfigKey());
			mErrorCode = InternalErrorCode.NO_URL_FOUND;
			return;
		}
		Log.d(TAG, "default login url:" + url);
		RequestParams requestParams = new RequestParams();
		String deviceNumber = DeviceInfoCollector.getDeviceSN(mContext);
		requestParams.put("deviceSN",deviceNumber);
		
		// With the synchronous client, post returns only after the handler has run. With the
		// asynchronous one, run returns first and the handler runs later.
		if (!mIsAsync) {
		    HttpClientHelper helper = new HttpClientHelper();
		    SyncHttpClient client = helper.createSyncHttpClient(mContext);
		    DefaultUserProfileHandler handler = new DefaultUserProfileHandler(mContext, this, mAccountCache,deviceNumber);
		    mRequestList.add(client.post(mContext, url, requestParams, handler));
		    
		} else {
		    HttpClientHelper helper = new HttpClientHelper();
		    AsyncHttpClient client = helper.createHttpClient(mContext);
		    DefaultUserProfileHandler handler = new DefaultUserProfileHandler(mContext, this, mAccountCache, deviceNumber);
		    mRequestList.add(client.post(mContext, url, requestParams, handler));
		}
	}
	
	public InternalErrorCode getErrorCode() {
	    return mErrorCode;
	}

	@Override
	public void stop() {
		for(RequestHandle request : mRequestList){
			request.cancel(true);
		}
	}

	@Override
	public void runMore() {
	}

}
