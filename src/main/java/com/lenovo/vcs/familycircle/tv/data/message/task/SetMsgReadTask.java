/*
 * Marks the messages from one friend as read by posting the current user's token and the friend id
 * to the MESSSAGE_READ API. run uses a synchronous client, so the request finishes before the
 * handler's result is copied into mIsSuccess. isSuccess therefore reflects the last completed run,
 * and it stays false if run returned early because of missing configuration, account or user.
 */
package com.lenovo.vcs.familycircle.tv.data.message.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.gift.task.GiftReceiveHandler;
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

public class SetMsgReadTask implements AsyncRunTask {
	public static final String TAG = SetMsgReadTask.class.getName();
	private Context mContext;
	private List<RequestHandle> mRequestList;
	/**
	 * Stays false until run completes a request.
	 */
	private boolean mIsSuccess = false;
	private long mFriendId;

	public SetMsgReadTask(Context context, long friendId) {
		this.mContext = context;
		this.mRequestList = new ArrayList<RequestHandle>();
		mFriendId = friendId;
	}

	@Override
	public void run() {
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			return;
		}
		String url = apiConfigManager.getAPI(APIName.MESSSAGE_READ.getConfigKey());
		if (null == url) {
			Log.e(TAG, "not set msg read url, name:" + APIName.MESSSAGE_READ.getConfigKey());
			return;
		} else {
			Log.d(TAG, "set msg read url:" + url);
		}

		UserAccountCache userAccountCache = UserAccountCache.getInstance();
		if (null == userAccountCache) {
			Log.e(TAG, "not account");
			return;
		}
		UserProfile userProfile = userAccountCache.getCurrentUserProfile();
		if (null == userProfile) {
			Log.e(TAG, "no current user");
			return;
		}
		HttpClientHelper clientHelper = new HttpClientHelper();
		// A synchronous client blocks the calling thread for the whole request, so run has to be
		// called off the Android main thread.
		SyncHttpClient client = clientHelper.createSyncHttpClient(mContext);

		RequestParams params = new RequestParams();
		params.add("token", userProfile.token);
		String friendId = mFriendId + "";
		params.add("friendId", friendId);
		// The response is handled by a GiftReceiveHandler, whose isSuccess is read right after the
		// post returns.
		GiftReceiveHandler handle = new GiftReceiveHandler();
		RequestHandle requestID = client.post(mContext, url, params, handle);
		mRequestList.add(requestID);
		mIsSuccess = handle.isSuccess();
	}

	public boolean isSuccess() {
		return mIsSuccess;
	}

	@Override
	public void stop() {
		// With a synchronous client the request has already ended by the time run returns, so
		// cancelling matters only while run is still in progress on another thread.
		for (RequestHandle request : mRequestList) {
			request.cancel(true);
		}
	}

	@Override
	public void runMore() {
	}

}
