/*
 * Marks one gift relation as received on the server and records whether that succeeded. run needs
 * the GiftRelItem given at construction, then resolves the receive URL and the current user's
 * token, returning early if any of them is missing. It posts the token and the relation id through
 * a SyncHttpClient with a GiftReceiveHandler and copies the handler's verdict into mIsSuccess,
 * which isSuccess exposes. stop cancels every request handle recorded by run.
 */
package com.lenovo.vcs.familycircle.tv.data.gift.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.gift.GiftRelItem;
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

public class ReceiveGiftTask implements AsyncRunTask {
	public static final String TAG = ReceiveGiftTask.class.getName();
	private Context mContext;

    private List<RequestHandle> mRequestList;
    /**
     * Defaults to false and stays false when run returns before posting.
     */
    private boolean mIsSuccess;
    private GiftRelItem mGiftRelItem;

    public ReceiveGiftTask(Context context, GiftRelItem giftRelItem) {
    	mContext = context;
    	mRequestList = new ArrayList<RequestHandle>();
    	mGiftRelItem = giftRelItem;
    }
	
	@Override
	public void run() {
		if (mGiftRelItem == null) {
			Log.e(TAG, "GiftRelItem is null");
			return;
		}
		
		APIConfigManager apiConfigManager = APIConfigManager.getInstance();
		if (apiConfigManager == null) {
			return;
		}

		String url = apiConfigManager.getAPI(APIName.GIFT_RECEIVE.getConfigKey());
		if (url == null) {
			Log.e(TAG, "not gift receive url, name:" + APIName.GIFT_RECEIVE.getConfigKey());
			return;
		}
		Log.d(TAG, "gift receive url:" + url);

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
        // The GiftRelItem's id, sent as a decimal string, identifies which gift relation is being
        // received.
        params.add("id", "" + mGiftRelItem.getId());

        GiftReceiveHandler giftReceiveHandler = new GiftReceiveHandler();
        mRequestList.add(httpClient.post(mContext, url, params, giftReceiveHandler));   
        // Valid immediately because the synchronous client has run the handler by the time post
        // returns. A transport failure leaves the handler's flag false, while a JSON object reply
        // without error_code yields true.
        mIsSuccess = giftReceiveHandler.isSuccess();     
        Log.d(TAG, "gift receive, mIsSuccess:" + mIsSuccess);
	}
	
	  public boolean isSuccess() {
		  return mIsSuccess;
	  }

	@Override
	public void runMore() {
	}

	@Override
	public void stop() {
        // Handles are kept for the lifetime of the task, so stop also cancels requests from
        // earlier runs, with interruption allowed.
        for (RequestHandle requestHandle : mRequestList) {
            requestHandle.cancel(true);
        }
	}		
}
