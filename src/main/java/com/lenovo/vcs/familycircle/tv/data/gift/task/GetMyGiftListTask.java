/*
 * Fetches the current user's gift list, filtered by a status code, and hands the parsed result to
 * a GiftCache. run resolves the gift-list URL and the current user's token, returning early when
 * the API config, URL, account cache or profile is missing. It then posts the query through a
 * SyncHttpClient with a MyGiftListHandler bound to the cache given at construction. The cache is
 * written by the handler, not by this task, and only when the reply parses into at least one item.
 * stop cancels every request handle recorded by run.
 */
package com.lenovo.vcs.familycircle.tv.data.gift.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.gift.GiftCache;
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

public class GetMyGiftListTask implements AsyncRunTask {
	public static final String TAG = GetMyGiftListTask.class.getName();
	private GiftCache mGiftCache;
	private Context mContext;

	/**
	 * Sent unchanged as the status parameter of each request.
	 */
	private int mStatus;

    private List<RequestHandle> mRequestList;

    public GetMyGiftListTask(Context context, GiftCache cache, int status) {
    	mGiftCache = cache;
    	mContext = context;
    	mRequestList = new ArrayList<RequestHandle>();
    	mStatus = status;
    }
	
	@Override
	public void run() {
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			return;
		}

		String url = apiConfigManager.getAPI(APIName.GIFT_LIST.getConfigKey());
		if (url == null) {
			Log.e(TAG, "not gift list url, name:" + APIName.GIFT_LIST.getConfigKey());
			return;
		}
		Log.d(TAG, "gift list url:" + url);

		UserAccountCache accountCache = UserAccountCache.getInstance();
		if (accountCache == null) {
			Log.e(TAG, "not account");
			return;
		}

		UserProfile userProfile = accountCache.getCurrentUserProfile();
        if (userProfile == null) {
        	Log.e(TAG, "no current user");
			return;
		}

		SyncHttpClient httpClient = new HttpClientHelper().createSyncHttpClient(mContext);
		RequestParams params = new RequestParams();
        params.add("token", userProfile.token);
        // lastId and countNumber are fixed at 0 and 200, so each run sends the same query apart
        // from token and status. The numbers become strings by concatenation with an empty string.
        params.add("lastId", "" + 0);
        params.add("countNumber", "" + 200);
        params.add("status", "" + mStatus);       
        
        // Because the client is synchronous, by the time post returns the handler has already
        // parsed the reply and, if any items resulted, saved them into mGiftCache.
        mRequestList.add(httpClient.post(mContext, url, params, new MyGiftListHandler(mGiftCache)));        
	}

	@Override
	public void runMore() {
	}

	@Override
	public void stop() {
        for (RequestHandle requestHandle : mRequestList) {
            requestHandle.cancel(true);
        }
	}		
}
