/*
 * Asks the server to delete every chat message exchanged with one friend, posting the current
 * user's token and the friend id to the chat-deleteall API. The request goes through a synchronous
 * client, so run blocks until the response is handled and isSuccess can be read right after. A
 * missing configuration, account or profile ends run with at most a log line and leaves isSuccess
 * false.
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

public class DeleteMessageBySender implements AsyncRunTask{
	
	public static final String TAG = DeleteMessageBySender.class.getName();
	private List<RequestHandle> mRequestList;
	private Context mContext;
	private long mFriendId;
	/**
	 * Stays false unless the response handler reports success after run.
	 */
	private boolean mIsSuccess = false;
	
	public DeleteMessageBySender(Context context, long friendId){
		mContext = context;
		mRequestList = new ArrayList<RequestHandle>();
		mFriendId = friendId;
	}

	@Override
	public void run() {
		APIConfigManager apiConfig = APIConfigManager.getInstance();
		if (apiConfig != null) {
			String chatDeleteAll = apiConfig.getAPI(APIName.CHAT_DELETEALL.getConfigKey());
			if (chatDeleteAll != null) {
				Log.d(TAG, "chat deleteall url:" + chatDeleteAll);
				UserAccountCache userCache = UserAccountCache.getInstance();
				if (userCache == null) {
					Log.e(TAG, "not account");
				} else {
					UserProfile userInfo = userCache.getCurrentUserProfile();
					if (userInfo == null) {
						Log.e(TAG, "no current user");
					} else {
						RequestParams params = new RequestParams();
						params.add("token", userInfo.token);
						params.add("friendId", mFriendId + "");
						Log.d(TAG, "account token loaded");
						HttpClientHelper httpClient = new HttpClientHelper();
						SyncHttpClient httpHelper = httpClient.createSyncHttpClient(mContext);
						GiftReceiveHandler handler = new GiftReceiveHandler();
						RequestHandle requestHandle = httpHelper.post(mContext, chatDeleteAll, params, handler);
						// Kept so stop can cancel it; each call to run appends one more handle.
						mRequestList.add(requestHandle);
						// Valid to read here because the synchronous post has already delivered
						// the response to the handler.
						mIsSuccess = handler.isSuccess();
					}
				}
			}else{
				Log.e(TAG, "not chat deleteall url, name:" + APIName.CHAT_DELETEALL.getConfigKey());
			}
		}
	}
	
	public boolean isSuccess(){
		return mIsSuccess;
	}

	@Override
	public void stop() {
		for (RequestHandle handle : mRequestList) {
			handle.cancel(true);
		}
	}

	@Override
	public void runMore() {
		
	}

}
