/*
 * Sends a set of user-detail fields to the server for the signed-in user and records whether the
 * server accepted them. The caller supplies the fields as a string map. run() checks the account
 * cache, current profile, API config and URL in that order, and on the first gap it logs and
 * returns. Otherwise it posts the token plus every map entry through a synchronous client. Because
 * post blocks until the response handler has run, the handler's success flag can be copied into
 * mIsSuccess right after it. stop() cancels any recorded request handle.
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
import java.util.Map;

public class ModifyUserDetailTask implements AsyncRunTask {

    /** log tag */
    public static final String TAG = ModifyUserDetailTask.class.getName();

    private Context mContext;

    /**
     * Stays false if run returns early at any check, or if the handler does not report success.
     */
    private boolean mIsSuccess = false;

    private List<RequestHandle> mRequestList;
    
    private UserAccountCache mAccountCache;
    
    /**
     * Field names and values sent as form parameters; the map is kept by reference, so its
     * contents at the time run() executes are what gets sent.
     */
    private Map<String, String> mInputParams;
    
    public ModifyUserDetailTask(Context context, Map<String, String> inputParams) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mAccountCache = UserAccountCache.getInstance();
        mInputParams = inputParams;
    }
   
    @Override
    public void run() {
        if (mAccountCache == null) {
            Log.e(TAG, "no account information");
            return;
        }
        
        UserProfile currentUser = mAccountCache.getCurrentUserProfile();
        // Only the presence of a mobile number is checked; the request itself carries the token.
        if (currentUser == null || currentUser.mobileNo == null) {
            Log.e(TAG, "no user profile information");
            return;
        }
        
        Log.d(TAG, "ModifyUserDetailTask run");
        
        APIConfigManager configManager = APIConfigManager.getInstance();
        if (configManager == null) {
            Log.e(TAG, "api config manager is null");
            return;
        }
        RequestParams params;
        String url = configManager.getAPI(APIName.CONTACT_MODIFY_USERDETAIL.getConfigKey());
        if (url == null) {
            Log.e(TAG, "not found modify user detail url, name:" + APIName.CONTACT_MODIFY_USERDETAIL.getConfigKey());
            return;
        }
        
        params = new RequestParams();
        // The token is put in first; a "token" key in mInputParams would replace it, because a
        // later put with the same key overwrites the earlier value.
        params.put("token", currentUser.token);
        // A null map makes keySet() throw NullPointerException before any request is made; an
        // empty map sends only the token.
        for (String key : mInputParams.keySet()) {
            params.put(key, mInputParams.get(key));
        }
        
        HttpClientHelper httpHelper = new HttpClientHelper();
        SyncHttpClient syncHttpClient = httpHelper.createSyncHttpClient(mContext);
        UserDetailModifyResultHandler resultHandler = new UserDetailModifyResultHandler(mContext);
        // Blocks the calling thread until the response has been handled, because the client is
        // synchronous.
        mRequestList.add(syncHttpClient.post(mContext, url, params, resultHandler));
        
        // Valid only because post above has already delivered the response to the handler.
        mIsSuccess = resultHandler.isSuccess();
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
        // Cancels every handle added by run; with none recorded this is a no-op.
        for (RequestHandle request : mRequestList) {
            request.cancel(true);
        }
    }


}
