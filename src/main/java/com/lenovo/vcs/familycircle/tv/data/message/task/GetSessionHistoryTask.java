/*
 * Requests the current user's session history from the HISTORY_LIST API as several paged POSTs
 * sent all at once. After confirming the API URL, the account cache and the current user, run
 * posts one request per page window, each with its own SessionHistoryHandler. That handler parses
 * its page and starts a GetChatListTask for the sessions it found. Handles are kept so stop can
 * cancel every outstanding page, and runMore does nothing because all pages go out in a single
 * run.
 */
package com.lenovo.vcs.familycircle.tv.data.message.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.message.MessageListCache;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GetSessionHistoryTask implements AsyncRunTask {
	public static final String TAG = GetSessionHistoryTask.class.getName();
	private Context mContext;
	private MessageListCache mMessageListCache;
	private List<RequestHandle> mRequestList;
	/**
	 * Page size sent as countNumber.
	 */
	private static final int STEP_NUMBER = 200;

	public GetSessionHistoryTask(Context context, MessageListCache messageListCache) {
		this.mContext = context;
		this.mRequestList = new ArrayList<RequestHandle>();
		this.mMessageListCache = messageListCache;
	}

	@Override
	public void run() {
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			return;
		}
		String url = apiConfigManager.getAPI(APIName.HISTORY_LIST.getConfigKey());
		if (null == url) {
			Log.e(TAG, "not found session history url, name:" + APIName.HISTORY_LIST.getConfigKey());
			return;
		} else {
			Log.d(TAG, "session history url:" + url);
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
		AsyncHttpClient client = clientHelper.createHttpClient(mContext);
		// Upper bound on the entries requested overall. With STEP_NUMBER at 200, the loop posts
		// five pages with firstNumber 0, 200, 400, 600 and 800.
		int max_number = 1000;
		for (int i = 0; i < max_number; i += STEP_NUMBER) {
			RequestParams transactionParam = new RequestParams();
			transactionParam.add("token", userProfile.token);
			// Logs only whether a token exists, never its value.
			Log.d(TAG, "current token present:" + (userProfile.token != null));
			transactionParam.add("firstNumber", i + "");
			int step = max_number;
			// Shortens the last page so that firstNumber plus countNumber never exceeds
			// max_number. With 1000 and 200, the last page starts at 800 and still gets the full
			// 200.
			if (i + STEP_NUMBER > max_number) {
				step = max_number - i;
			} else {
				step = STEP_NUMBER;
			}
			transactionParam.add("countNumber", step + "");
			// Each page gets a fresh handler, because each handler gathers its own page's items
			// into its own list.
			SessionHistoryHandler handle = new SessionHistoryHandler(mContext, this, mMessageListCache);
			RequestHandle requestID = client.post(mContext, url, transactionParam, handle);
			mRequestList.add(requestID);

		}
	}

	@Override
	public void stop() {
		for (RequestHandle request : mRequestList) {
			request.cancel(true);
		}
	}

	@Override
	public void runMore() {
	}
}
