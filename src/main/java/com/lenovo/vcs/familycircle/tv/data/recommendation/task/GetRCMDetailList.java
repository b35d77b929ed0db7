/*
 * Posts one request for the detail list of a single link id, using the configured
 * recommendation-detail address and the current user's token, and hands the reply to
 * RCMDetailListHandler bound to the same RCMCache and link id. RCMCache.setRCMDetailCallback()
 * creates and runs it on a cache miss; stop() cancels the requests it made.
 */
package com.lenovo.vcs.familycircle.tv.data.recommendation.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.recommendation.RCMCache;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class GetRCMDetailList implements AsyncRunTask {

    public static final String TAG = GetRCMDetailList.class.getName();
    private Context mContext;
    private List<RequestHandle> mRequestList;
    private RCMCache mRCMCache;
    /**
     * The link id the details belong to; sent as "category" and passed to the handler so the
     * result is stored under this key.
     */
    private int mLinkId = -1;

    public GetRCMDetailList(Context context, RCMCache cache, int linkId) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mRCMCache = cache;
        mLinkId = linkId;
    }

    @Override
    public void run() {
        // Each missing prerequisite (config, address, account, current user) ends run() without a
        // request, so the cache is never called and waiting callbacks get nothing.
        APIConfigManager apiConfig = APIConfigManager.getInstance();
        if (null == apiConfig) {
            return;
        }

        String apiHost = apiConfig.getAPI(APIName.RECOMMENDATION_DETAIL
                .getConfigKey());
        if (null == apiHost) {
            Log.e(TAG, "not recommendation detail url, name:"
                    + APIName.RECOMMENDATION_DETAIL
                            .getConfigKey());
            return;
        }
        Log.d(TAG, "recommendation detail url:" + apiHost);

        UserAccountCache account = UserAccountCache.getInstance();
        if (null == account) {
            Log.e(TAG, "not account");
            return;
        }

        UserProfile curUser = account.getCurrentUserProfile();
        if (null == curUser) {
            Log.e(TAG, "no current user");
            return;
        }

        // A synchronous client: the handler's callbacks run on this thread before post() returns.
        SyncHttpClient asyncHttpClient = new HttpClientHelper()
                .createSyncHttpClient(mContext);

        RequestParams params = new RequestParams();
        params.add("token", curUser.token);
        // Asks for up to 100 details from the start ("lastId" 0); runMore() does nothing, so no
        // further pages are requested.
        params.add("countNumber", "100");
        params.add("lastId", "0");
        params.add("category", mLinkId + "");

        RequestHandle requestHandle = asyncHttpClient.post(mContext, apiHost,
                params, new RCMDetailListHandler(mRCMCache, mLinkId));
        mRequestList.add(requestHandle);
    }

    @Override
    public void runMore() {
    }

    @Override
    public void stop() {
        // Cancels every request this task started; each run() adds at most one handle.
        for (RequestHandle requestHandle : mRequestList) {
            requestHandle.cancel(true);
        }
    }
}
