/*
 * Asks the server to cancel the weekly photo urge for one bound phone and reports whether that
 * succeeded. run walks a guard chain in order: account cache, current profile with a mobile
 * number, API config manager, then the configured cancel URL, and it logs and returns at the first
 * gap. Otherwise it posts the user's token with the bound phone id as friendId through a
 * synchronous client. The handler's verdict is therefore final when post returns and is copied
 * into mIsSuccess. runMore does nothing, and stop cancels the handles collected by run.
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

public class CancleUrgePhotoWeeklyTask implements AsyncRunTask {
    public static final String TAG = CancleUrgePhotoWeeklyTask.class.getName();

    private UserAccountCache mAccountCache;
    /**
     * Id of the bound phone, sent to the server as friendId.
     */
    private long mBindPhoneId;
    private Context mContext;
    /**
     * Gains one handle per run that reaches the post; stop cancels each of them.
     */
    private List<RequestHandle> mRequestList;
    /**
     * Keeps its previous value, false at first, whenever run returns at a guard.
     */
    private boolean mIsSuccess = false;

    public CancleUrgePhotoWeeklyTask(Context context, long bindPhoneId) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mAccountCache = UserAccountCache.getInstance();
        this.mBindPhoneId = bindPhoneId;
    }

    @Override
    public void run() {
        if (mAccountCache == null) {
            Log.e(TAG, "no account information");
            return;
        }

        UserProfile userProfile = mAccountCache.getCurrentUserProfile();
        // A profile without a mobile number stops the task, although the number is not sent.
        if (userProfile == null || userProfile.mobileNo == null) {
            Log.e(TAG, "no user profile information");
            return;
        }

        Log.d(TAG, "UrgePhotoTask run");
        APIConfigManager apiConfigManager = APIConfigManager.getInstance();
        if (apiConfigManager == null) {
            Log.e(TAG, "api config manager is null");
            return;
        }

        String serverAddr = apiConfigManager.getAPI(APIName.URGE_PHOTO_WEEKLY_CANCLE
                .getConfigKey());
        if (serverAddr == null) {
            Log.e(TAG, "not find cancle urge photo weekly url, name:"
                    + APIName.URGE_PHOTO_WEEKLY_CANCLE.getConfigKey());
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", userProfile.token);
        params.put("friendId", mBindPhoneId);

        SyncHttpClient client = new HttpClientHelper().createSyncHttpClient(mContext);
        CancleUrgePhotoWeeklyResultHandler handler = new CancleUrgePhotoWeeklyResultHandler(
                mContext);
        RequestHandle request = client.post(mContext, serverAddr, params, handler);
        mRequestList.add(request);

        // The handler has already run by now, because SyncHttpClient.post blocks until the
        // response is handled.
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
