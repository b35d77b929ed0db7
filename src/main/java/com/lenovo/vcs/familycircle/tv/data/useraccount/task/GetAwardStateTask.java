/*
 * Fetches the current user's award state for this device's OEM channel and keeps the result for
 * callers. run checks, in turn, the account cache, a current profile with a mobile number, the API
 * config manager and the configured URL, and logs and returns at the first gap. It then posts the
 * token and channel through a synchronous client. The handler's callbacks have run by the time
 * post returns, so its success flag and state are copied straight after.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class GetAwardStateTask implements AsyncRunTask {
    public static final String TAG = GetAwardStateTask.class.getName();

    private UserAccountCache mAccountCache;
    private Context mContext;
    private List<RequestHandle> mRequestList;
    private boolean mIsSuccess = false;
    /**
     * 0 until a run reaches the post, then whatever the handler holds, which is also 0 when
     * parsing failed.
     */
    private long state = 0l;

    public GetAwardStateTask(Context context) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mAccountCache = UserAccountCache.getInstance();
    }

    @Override
    public void run() {
        if (mAccountCache == null) {
            Log.e(TAG, "no account information");
            return;
        }

        UserProfile userProfile = mAccountCache.getCurrentUserProfile();
        // A mobile number is required here even though it is not part of the request.
        if (userProfile == null || userProfile.mobileNo == null) {
            Log.e(TAG, "no user profile information");
            return;
        }

        Log.d(TAG, "GetAwardStateTask run");
        APIConfigManager apiConfigManager = APIConfigManager.getInstance();
        if (apiConfigManager == null) {
            Log.e(TAG, "api config manager is null");
            return;
        }

        String serverAddr = apiConfigManager.getAPI(APIName.CHECK_AWARD_STATE.getConfigKey());

        if (serverAddr == null) {
            Log.e(TAG, "not find get Award state url, name:"
                    + APIName.CHECK_AWARD_STATE.getConfigKey());
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", userProfile.token);
        // The channel value is the device's OEM tag as reported by DeviceInfoCollector.
        String channel = DeviceInfoCollector.getOemTag(mContext);
        params.put("channel", channel);

        SyncHttpClient client = new HttpClientHelper().createSyncHttpClient(mContext);
        GetAwardStateResultHandler handler = new GetAwardStateResultHandler(mContext);
        RequestHandle request = client.post(mContext, serverAddr, params, handler);
        mRequestList.add(request);

        // Both values are copied only after post, which the synchronous client makes final.
        mIsSuccess = handler.isSuccess();
        state = handler.getState();

    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    /**
     * Check isSuccess first: 0 here can be either a real state of 0 or no result at all.
     */
    public long getState() {
        return state;
    }

    @Override
    public void runMore() {
    }

    @Override
    public void stop() {
        // Cancels each handle that run recorded; the list grows by one per completed run.
        for (RequestHandle request : mRequestList) {
            request.cancel(true);
        }
    }

}
