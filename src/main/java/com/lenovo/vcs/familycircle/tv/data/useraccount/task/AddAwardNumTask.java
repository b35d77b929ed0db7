/*
 * Posts an add-award request for a given phone number on behalf of the signed-in user and records
 * whether the server accepted it. run checks, in order, the account cache, a current profile with
 * a mobile number, the API config manager and the configured URL, and logs and returns at the
 * first one that is missing. It then posts the user's token, the phone number and an action id
 * through a synchronous client, so the result handler has finished by the time post returns and
 * its outcome can be copied straight into mIsSuccess. stop cancels every request handle the task
 * has kept.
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
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class AddAwardNumTask implements AsyncRunTask {
    public static final String TAG = AddAwardNumTask.class.getName();

    private UserAccountCache mAccountCache;
    private Context mContext;
    /**
     * Holds one handle for each run that reached the post, so stop can cancel them; entries are
     * never removed.
     */
    private List<RequestHandle> mRequestList;
    /**
     * Stays false if run returns at any guard, so read it through isSuccess only after run has
     * returned.
     */
    private boolean mIsSuccess = false;
    private String mPhoneNum;

    public AddAwardNumTask(String phoneNum, Context context) {
        mContext = context;
        mPhoneNum = phoneNum;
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
        // The profile's own mobile number must be present even though the request sends mPhoneNum
        // instead.
        if (userProfile == null || userProfile.mobileNo == null) {
            Log.e(TAG, "no user profile information");
            return;
        }

        Log.d(TAG, "AddAwardNumTask run");
        APIConfigManager apiConfigManager = APIConfigManager.getInstance();
        if (apiConfigManager == null) {
            Log.e(TAG, "api config manager is null");
            return;
        }

        String serverAddr = apiConfigManager.getAPI(APIName.ADD_AWARD_NUM.getConfigKey());
        if (serverAddr == null) {
            Log.e(TAG, "not find add award number url, name:"
                    + APIName.ADD_AWARD_NUM.getConfigKey());
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", userProfile.token);
        params.put("mobileNo", mPhoneNum);
        // Sent as a long zero, the only action id this task uses.
        params.put("actionId", 0l);

        SyncHttpClient client = new HttpClientHelper().createSyncHttpClient(mContext);
        AddAwardNumResultHandler handler = new AddAwardNumResultHandler(mContext);
        RequestHandle request = client.post(mContext, serverAddr, params, handler);
        mRequestList.add(request);

        // Valid here because SyncHttpClient runs the handler callbacks before post returns.
        mIsSuccess = handler.isSuccess();

    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    @Override
    public void runMore() {
    }

    @Override
    public void stop() {
        for (RequestHandle request : mRequestList) {
            request.cancel(true);
        }
    }

}
