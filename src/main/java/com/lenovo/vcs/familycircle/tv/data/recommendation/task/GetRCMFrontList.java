/*
 * Posts one request for the front recommendation list with the current user's token and lets
 * RCMFrontListHandler parse the reply into RCMCache.saveRCMList(). RCMCache.refreshRCMList()
 * creates and runs it, including from load().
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

public class GetRCMFrontList implements AsyncRunTask {

    public static final String TAG = GetRCMFrontList.class.getName();
    private Context mContext;
    private List<RequestHandle> mRequestList;
    private RCMCache mRCMCache;

    public GetRCMFrontList(Context context, RCMCache cache) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mRCMCache = cache;
    }

    @Override
    public void run() {
        // Any missing prerequisite (config, address, account, current user) returns without a
        // request, so the cache keeps whatever load() read from the database.
        APIConfigManager apiConfig = APIConfigManager.getInstance();
        if (null == apiConfig) {
            return;
        }

        String apiHost = apiConfig.getAPI(APIName.RECOMMENDATION_FRONTLIST
                .getConfigKey());
        if (null == apiHost) {
            Log.e(TAG, "not recommendation front list url, name:"
                    + APIName.RECOMMENDATION_FRONTLIST
                            .getConfigKey());
            return;
        }
        Log.d(TAG, "recommendation front list url:" + apiHost);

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

        // Synchronous client: parsing and saving into the cache finish before post() returns.
        SyncHttpClient asyncHttpClient = new HttpClientHelper()
                .createSyncHttpClient(mContext);

        RequestParams params = new RequestParams();
        params.add("token", curUser.token);
        // Up to 20 items are requested; the cache needs at least seven to notify list callbacks,
        // and only the first seven by id are delivered.
        params.add("countNumber", "20");

        RequestHandle requestHandle = asyncHttpClient.post(mContext, apiHost,
                params, new RCMFrontListHandler(mRCMCache));
        mRequestList.add(requestHandle);
    }

    @Override
    public void runMore() {
    }

    @Override
    public void stop() {
        // Cancels each request started by run(); runMore() adds none.
        for (RequestHandle requestHandle : mRequestList) {
            requestHandle.cancel(true);
        }
    }

}
