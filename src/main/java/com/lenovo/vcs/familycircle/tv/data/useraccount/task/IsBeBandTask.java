/*
 * Asks the server, using the signed-in user's token, whether a binding exists, and exposes the
 * answer through isSuccess() and getBandUserId(). run() checks its prerequisites in order: account
 * cache, current profile with a mobile number, API config, then configured URL. On the first one
 * missing it logs and returns, leaving the defaults false and 0. It then posts through a
 * synchronous client, so the handler has already received its callback when post returns and its
 * results can be copied at once. stop() cancels each request handle that run recorded.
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

public class IsBeBandTask implements AsyncRunTask {

    /** log tag */
    public static final String TAG = IsBeBandTask.class.getName();

    private Context mContext;

    private boolean mIsSuccess = false;
    
    /**
     * Copied from the handler after the post; stays 0 when no "userId" came back or run returned
     * early.
     */
    private long bindUserId ;
    /**
     * Holds the handle of each post made by run so that stop() can cancel it; empty until run
     * reaches the post.
     */
    private List<RequestHandle> mRequestList;
    
    private UserAccountCache mAccountCache;
    
  
    public IsBeBandTask(Context context) {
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
        
        UserProfile currentUser = mAccountCache.getCurrentUserProfile();
        // Only a non-null mobile number is required here, even though just the token is sent.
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
        
        String url = configManager.getAPI(APIName.ISBEBAND.getConfigKey());
        if (url == null) {
            Log.e(TAG, "not find if TV is Band url, name:" + APIName.ISBEBAND.getConfigKey());        
            return;
        }
        
        RequestParams params = new RequestParams();
        params.put("token", currentUser.token);
        HttpClientHelper httpHelper = new HttpClientHelper();
        SyncHttpClient syncHttpClient = httpHelper.createSyncHttpClient(mContext);
        IsBeBandResultHandler isbeBandResult = new IsBeBandResultHandler(mContext);
        // SyncHttpClient performs the request on the calling thread, so this call blocks until the
        // handler callbacks have run.
        mRequestList.add(syncHttpClient.post(mContext, url, params, isbeBandResult));
        
        // Reading the handler right after post works because the client is synchronous; with an
        // asynchronous client these values would still be the handler's defaults.
        mIsSuccess = isbeBandResult.isSuccess();
        bindUserId = isbeBandResult.getBandUserId();
    }
    
    
    public boolean isSuccess() {
        return mIsSuccess;
    }
    
    
    public long getBandUserId() {
        return bindUserId;
    }


    @Override
    public void runMore() {
        // do nothing
    }

    @Override
    public void stop() {
        // Cancels with interruption allowed; when the list is empty, for example because run
        // returned early, this does nothing.
        for (RequestHandle request : mRequestList) {
            request.cancel(true);
        }
    }


}
