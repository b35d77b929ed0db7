/*
 * Fetches the current user's contacts list from the server, with FriendListHandler parsing the
 * response into the ContactsListCache. run looks up the URL and the current user, then posts one
 * request through either an asynchronous or a blocking loopj client, chosen by setAsync. Each
 * request handle is kept so that stop can cancel it.
 */
package com.lenovo.vcs.familycircle.tv.data.contact.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListCache;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class GetFriendListTask implements AsyncRunTask {

	public static final String TAG = GetFriendListTask.class.getName();
	/**
	 * Sent as countNumber alongside firstNumber 0 in the single request that run makes; runMore
	 * sends nothing further.
	 */
	private static int MAX_COUNT = 200;
	private Context mContext;
	private ContactsListCache mContactCache;
	private List<RequestHandle> mRequestList;
	private boolean mIsAsync = true;
	private boolean mIsContactListEmpty = false;
	
	
	public GetFriendListTask(Context context, ContactsListCache contact_cache) {
		mContext = context;
		mRequestList = new ArrayList<RequestHandle>();
		mContactCache = contact_cache;
	}

	/**
	 * Must be called before run; the mode decides both which client is built and whether the
	 * empty-list result gets read.
	 */
	public void setAsync(boolean is_async) {
		mIsAsync = is_async;
	}

	@Override
	public void run() {
		APIConfigManager apiConfigmMgr = APIConfigManager.getInstance();
		if (apiConfigmMgr == null) {
			return;
		}

		String url = apiConfigmMgr
				.getAPI(APIName.CONTACT_GET_CURRENT.getConfigKey());
		if (url == null) {
			Log.e(TAG, "not found contacts url, name:"
					+ APIName.CONTACT_GET_CURRENT.getConfigKey());
			return;
		} else {
			Log.d(TAG, "contacts list url:" + url);
		}

		UserAccountCache userCache = UserAccountCache.getInstance();
		if (userCache == null) {
			Log.e(TAG, "not account");
			return;
		}

		UserProfile user_profile = userCache.getCurrentUserProfile();
		if (user_profile == null) {
			Log.e(TAG, "no current user");
			return;
		}

		AsyncHttpClient client = null;
		SyncHttpClient syncClient = null;

		// Only one of the two clients is created; the other stays null, and the null checks below
		// pick the matching branch.
		if (mIsAsync) {
			client = new HttpClientHelper().createHttpClient(mContext);
		} else {
			syncClient = new HttpClientHelper().createSyncHttpClient(mContext);
		}

		// text field
		RequestParams params = new RequestParams();
		params.add("token", user_profile.token);
		params.add("firstNumber", "0");
		params.add("countNumber", "" + MAX_COUNT);
		params.add("showBinding", "1");

		FriendListHandler handler = new FriendListHandler(mContext,
				GetFriendListTask.this, mContactCache);
		if (mIsAsync) {
			if (client != null) {
				RequestHandle request = client.post(mContext, url, params,
						handler);
				mRequestList.add(request);
			}
		} else {
			if (syncClient != null) {
				RequestHandle request = syncClient.post(mContext, url, params,
						handler);
				mRequestList.add(request);
				// Valid here because a SyncHttpClient post completes, handler callbacks included,
				// before it returns; in async mode the flag is never copied and stays false.
				mIsContactListEmpty = handler.getFriendListEmptyResult();
			}
		}
	}

	@Override
	public void runMore() {

	}

	@Override
	public void stop() {
		// Handles build up across runs and are never removed, so stop cancels every request this
		// task has made.
		for (RequestHandle request : mRequestList) {
			request.cancel(true);
		}
	}
	
	public boolean getContactListEmptyResult() {
		return mIsContactListEmpty;
	}

}
