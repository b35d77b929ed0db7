/*
 * Requests the weekly photo reminder for one friend of the signed-in user and records whether the
 * server accepted it. The friend id comes from the constructor. run() checks the account cache,
 * current profile, API config and URL in order, and on the first missing one it logs and returns
 * with mIsSuccess still false. Otherwise it posts the token and friend id through a synchronous
 * client and copies the handler's success flag after post returns. stop() cancels any recorded
 * request handle.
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

public class SetUrgePhotoWeeklyTask implements AsyncRunTask {

    /** log tag */
    public static final String TAG = SetUrgePhotoWeeklyTask.class.getName();

    private Context mContext;

    private boolean mIsSuccess = false;

    private List<RequestHandle> mRequestList;
    
    private UserAccountCache mAccountCache;
    
    /**
     * Id of the friend the reminder is set for; sent as "friendId".
     */
    private long mBindPhoneId;
  
    public SetUrgePhotoWeeklyTask(Context context,long bindPhoneId) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mAccountCache = UserAccountCache.getInstance();
        mBindPhoneId = bindPhoneId;
         
    }
   
    @Override
    public void run() {
        if (mAccountCache == null) {
            Log.e(TAG, "no account information");
            return;
        }
        
        UserProfile currentUser = mAccountCache.getCurrentUserProfile();
        // Requires a profile with a mobile number, although only the token goes into the request.
        if (currentUser == null || currentUser.mobileNo == null) {
            Log.e(TAG, "no user profile information");
            return;
        }
        
        Log.d(TAG, "UrgePhotoTask run");

        APIConfigManager configManager = APIConfigManager.getInstance();
        if (configManager == null) {
            Log.e(TAG, "api config manager is null");
            return;
        }
        
        String url = configManager.getAPI(APIName.URGE_PHOTO_WEEKLY_BOOK.getConfigKey());
        if (url == null) {
            Log.e(TAG, "not find set urge photo weekly url, name:" + APIName.URGE_PHOTO_WEEKLY_BOOK.getConfigKey());        
            return;
        }
        
        RequestParams params = new RequestParams();
        params.put("token", currentUser.token);
        // RequestParams stores a long as its decimal string, so an id of 12345 is sent as "12345".
        params.put("friendId", mBindPhoneId);        
        HttpClientHelper httpHelper = new HttpClientHelper();
        SyncHttpClient syncHttpClient = httpHelper.createSyncHttpClient(mContext);
        SetUrgePhotoWeeklyResultHandler setPhotoWeeklyInfo = new SetUrgePhotoWeeklyResultHandler(mContext);
        // Synchronous post: the handler has run by the time this returns.
        mRequestList.add(syncHttpClient.post(mContext, url, params, setPhotoWeeklyInfo));
        
        // Valid only because post above has already delivered the response to the handler.
        mIsSuccess = setPhotoWeeklyInfo.isSuccess();
    }
    
    
    public boolean isSuccess() {
        return mIsSuccess;
    }

    @Override
    public void runMore() {
        // do nothing
    }

    @Override
    public void stop() {
        // Cancels with interruption allowed; with no recorded handles nothing happens.
        for (RequestHandle request : mRequestList) {
            request.cancel(true);
        }
    }


}
