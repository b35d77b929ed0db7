/*
 * Asks the server whether a weekly photo urge is set for one bound phone. It exposes both whether
 * the query succeeded and what the answer was. run checks, in order, the account cache, a current
 * profile with a mobile number, the API config manager and the configured URL, and logs and
 * returns at the first one missing. It then posts the token and friendId through a synchronous
 * client with a CheckIfUrgePhotoWeeklyResultHandler. Because post finishes the callbacks before
 * returning, the handler's two flags can be copied straight afterwards.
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

public class CheckIfUrgePhotoWeeklyTask implements AsyncRunTask {
    public static final String TAG = CheckIfUrgePhotoWeeklyTask.class.getName();

    private UserAccountCache mAccountCache;
    private long mBindPhoneId;
    private Context mContext;
    private List<RequestHandle> mRequestList;
    /**
     * Copied from the handler; it stays false when run stops early or the reply has no createAt
     * other than -1.
     */
    private boolean isSetted;
    /**
     * True only when the reply parsed and its status was 200.
     */
    private boolean mIsSuccess = false;

    public CheckIfUrgePhotoWeeklyTask(Context context, long bindPhoneId) {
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

        String serverAddr = apiConfigManager.getAPI(APIName.URGE_PHOTO_GET.getConfigKey());
        if (serverAddr == null) {
            Log.e(TAG, "not find check if urge photo weekly seted url, name:"
                    + APIName.URGE_PHOTO_GET.getConfigKey());
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", userProfile.token);
        // The bound phone id goes out as friendId, the same key the cancel task uses.
        params.put("friendId", mBindPhoneId);

        SyncHttpClient client = new HttpClientHelper().createSyncHttpClient(mContext);
        CheckIfUrgePhotoWeeklyResultHandler handler = new CheckIfUrgePhotoWeeklyResultHandler(
                mContext);
        RequestHandle request = client.post(mContext, serverAddr, params, handler);
        mRequestList.add(request);

        // Must follow post; reading the flags before the synchronous call finished would give the
        // handler's defaults.
        mIsSuccess = handler.isSuccess();
        this.isSetted = handler.getSetted();
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    /**
     * Can be true while isSuccess is false, because the handler sets it from createAt whatever the
     * status value is.
     */
    public boolean getIsSetted() {
        return isSetted;
    }

    @Override
    public void runMore() {
    }

    @Override
    public void stop() {
        // Cancels every handle recorded by run; the list is empty if run never reached the post.
        for (RequestHandle request : mRequestList) {
            request.cancel(true);
        }
    }

}
