/*
 * Fetches chat messages for a list of session-history entries, posting one CHAT_LIST request per
 * entry in batches of at most twenty. Each run call checks the API URL, the account cache and the
 * current user, then sends the next batch starting at mHistoryIndex and advances that index.
 * runMore simply repeats run to take the following batch. Responses go to a ChatHandler built with
 * this task, the entry and the shared MessageListCache, and every request handle is kept so stop
 * can cancel them all.
 */
package com.lenovo.vcs.familycircle.tv.data.message.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.message.MessageListCache;
import com.lenovo.vcs.familycircle.tv.data.message.SessionHistoryItem;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GetChatListTask implements AsyncRunTask {
	public static final String TAG = GetChatListTask.class.getName();
	/**
	 * Number of entries sent per run call.
	 */
	private static final int HISTORYLIST_STEP = 20;
	/**
	 * Value sent as the "count" parameter of each chat request.
	 */
	private static final int MAX_COUNT = 200;
	private Context mContext;
	private List<SessionHistoryItem> mSessionHistoryList;
	/**
	 * Start of the next batch. It only grows, by HISTORYLIST_STEP for each batch sent.
	 */
	private int mHistoryIndex;
	private MessageListCache mMessageListCache;
	/**
	 * Handles from every batch accumulate here, and the list is never cleared.
	 */
	private List<RequestHandle> mRequestList;
	public GetChatListTask(Context context, List<SessionHistoryItem> sessionHistoryList, MessageListCache messageListCache) {
		this.mContext = context;
		this.mRequestList = new ArrayList<RequestHandle>();
		this.mSessionHistoryList = sessionHistoryList;
		this.mHistoryIndex = 0;
		this.mMessageListCache = messageListCache;
	}

	@Override
	public void run() {
		// A null or empty input leaves nothing to fetch, so no request is made.
		if (mSessionHistoryList == null || mSessionHistoryList.size() == 0) {
			return;
		}
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			return;
		}
		String url = apiConfigManager.getAPI(APIName.CHAT_LIST.getConfigKey());
		if (null == url) {
			Log.e(TAG, "not found session history url, name:" + APIName.CHAT_LIST.getConfigKey());
			return;
		} else {
			Log.d(TAG, "chat list url:" + url);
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
		// Locking the shared list keeps the bounds check, the slicing and the index advance
		// consistent with any other code that synchronizes on the same list.
		synchronized (mSessionHistoryList) {
			if (mHistoryIndex < mSessionHistoryList.size()) {
				int toIndex = 0;
				// Clamps the batch end to the list size. With 45 entries, successive calls cover
				// 0..19, 20..39 and then 40..44; after that mHistoryIndex is 60 and further calls
				// send nothing.
				if (mHistoryIndex + HISTORYLIST_STEP > mSessionHistoryList.size()) {
					toIndex = mSessionHistoryList.size();
				} else {
					toIndex = mHistoryIndex + HISTORYLIST_STEP;
				}
				for (int i = mHistoryIndex; i < toIndex; ++i) {
					SessionHistoryItem item = mSessionHistoryList.get(i);
					ChatHandler handle = new ChatHandler(this, item, mMessageListCache, mContext);
					RequestParams params = new RequestParams();
					params.add("token", userProfile.token);
					// friendId is turned into a string because RequestParams.add takes string
					// values.
					String friendId = item.friendId + "";
					params.add("friendId", friendId);
					params.add("friendMobile", item.frindMobile);
					params.add("count", MAX_COUNT + "");
					RequestHandle requestID = client.post(mContext, url, params, handle);
					mRequestList.add(requestID);
				}
				// Advances by the full step even after a short final batch, which still leaves the
				// index past the end of the list.
				mHistoryIndex += HISTORYLIST_STEP;
			}
		}
	}

	@Override
	public void stop() {
		for (RequestHandle request : mRequestList) {
			// cancel(true) allows a request that is already running to be interrupted.
			request.cancel(true);
		}
	}

	@Override
	public void runMore() {
		run();
	}

}
