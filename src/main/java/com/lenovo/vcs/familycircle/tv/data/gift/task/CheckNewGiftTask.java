/*
 * Asks the server whether the current user has new gifts and keeps the answer for hasNewGifts. run
 * looks up the check-new URL and the current user's token, returning early (with a log in most
 * cases) if either is absent. It then posts the token through a SyncHttpClient with a
 * GiftCheckNewHandler and copies the handler's flag once the call returns. stop cancels every
 * request handle recorded by run.
 */
package com.lenovo.vcs.familycircle.tv.data.gift.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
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

public class CheckNewGiftTask implements AsyncRunTask {
	public static final String TAG = CheckNewGiftTask.class.getName();
	private Context mContext;

    private List<RequestHandle> mRequestList;
    /**
     * Stays false unless run completes a post whose reply carried a nonzero hasNew; any early
     * return in run leaves it unchanged.
     */
    private boolean mHasNew = false;

    public CheckNewGiftTask(Context context) {
    	mContext = context;
    	mRequestList = new ArrayList<RequestHandle>();
    }
	
	@Override
	public void run() {
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			return;
		}

		String url = apiConfigManager.getAPI(APIName.GIFT_CHECKNEW.getConfigKey());
		if (url == null) {
			Log.e(TAG, "not gift checknew url, name:" + APIName.GIFT_CHECKNEW.getConfigKey());
			return;
		}
		Log.d(TAG, "gift checknew url:" + url);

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

		// A synchronous client runs the request and its handler callbacks on the calling thread,
		// so post returns only after GiftCheckNewHandler has processed the reply.
		SyncHttpClient httpClient = new HttpClientHelper().createSyncHttpClient(mContext);
		RequestParams params = new RequestParams();
        params.add("token", userProfile.token);

        GiftCheckNewHandler giftCheckNewHandler = new GiftCheckNewHandler();
        mRequestList.add(httpClient.post(mContext, url, params, giftCheckNewHandler));   
        // Reading the flag right after post works only because the client is synchronous; a failed
        // request leaves the handler's flag false.
        mHasNew = giftCheckNewHandler.hasNew();      
	}
	
	  public boolean hasNewGifts() {
		  return mHasNew;
	  }

	@Override
	public void runMore() {
	}

	@Override
	public void stop() {
        // Cancels with interruption allowed. Handles are never removed from the list, so repeated
        // runs accumulate entries here.
        for (RequestHandle requestHandle : mRequestList) {
            requestHandle.cancel(true);
        }
	}		
}
