/*
 * Registers a mobile number for the signed-in user on the server and records whether the server
 * accepted it. The number comes from the constructor. run() checks the account cache, current
 * profile, API config and URL in order, and on the first missing one it logs and returns with
 * mIsSuccess still false. It then posts the token and number through a synchronous client and
 * copies the handler's success flag once post has returned. stop() cancels any recorded request.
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

public class SetMsgPhoneNumTask implements AsyncRunTask {

    /** log tag */
    public static final String TAG = SetMsgPhoneNumTask.class.getName();

    private Context mContext;

    private boolean mIsSuccess = false;

    private List<RequestHandle> mRequestList;
    
    private UserAccountCache mAccountCache;
    
    /**
     * The number to register, taken from the constructor rather than from the profile, and sent as
     * "mobileNo".
     */
    private String mMobileNo;
    
    /**
     * The number comes first and the context second, the reverse of the other tasks here.
     */
    public SetMsgPhoneNumTask(String mobileno,Context context) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mAccountCache = UserAccountCache.getInstance();
        mMobileNo =mobileno;
    }
   
    @Override
    public void run() {
        if (mAccountCache == null) {
            Log.e(TAG, "no account information");
            return;
        }
        
        UserProfile currentUser = mAccountCache.getCurrentUserProfile();
        // The profile's own mobile number must be present, but its value is not sent.
        if (currentUser == null || currentUser.mobileNo == null) {
            Log.e(TAG, "no user profile information");
            return;
        }
        
        Log.d(TAG, "GetMsgPhoneNumTask run");

        APIConfigManager configManager = APIConfigManager.getInstance();
        if (configManager == null) {
            Log.e(TAG, "api config manager is null");
            return;
        }
        
        String url = configManager.getAPI(APIName.SETMSGPHONENUMBER.getConfigKey());
        if (url == null) {
            Log.e(TAG, "not find set msgphone number url, name:" + APIName.SETMSGPHONENUMBER.getConfigKey());        
            return;
        }
        
        RequestParams params = new RequestParams();
        params.put("token", currentUser.token);
        // A null mMobileNo is passed on to RequestParams unchecked.
        params.put("mobileNo",mMobileNo);
        HttpClientHelper httpHelper = new HttpClientHelper();
        SyncHttpClient syncHttpClient = httpHelper.createSyncHttpClient(mContext);
        SetMsgPhoneNumberResultHandler setMsgPhoneNumInfo = new SetMsgPhoneNumberResultHandler(mContext);
        // Blocks until the handler has processed the response, because the client is synchronous.
        mRequestList.add(syncHttpClient.post(mContext, url, params, setMsgPhoneNumInfo));
        
        // Holds the handler's verdict only because post above has already completed.
        mIsSuccess = setMsgPhoneNumInfo.isSuccess();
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
        // Cancels each handle run added; none are added when run returned early.
        for (RequestHandle request : mRequestList) {
            request.cancel(true);
        }
    }


}
