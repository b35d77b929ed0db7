/*
 * Uploads a new profile picture for the signed-in user and exposes whether it succeeded and the
 * picture URL reported by the response handler. run() checks the account cache, current profile,
 * API config and upload URL in order, and on the first missing one it logs and returns. It then
 * posts the token and the image bytes through a synchronous client. Because post returns only
 * after the handler has run, the success flag and URL are copied from the handler straight
 * afterwards. stop() cancels the recorded handles.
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

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class ModifyUserPhotoTask implements AsyncRunTask {

    /** log tag */
    public static final String TAG = ModifyUserPhotoTask.class.getName();

    private boolean mIsSuccess = false;
    
    /**
     * Starts as the empty string and is replaced by the handler's URL only when run reaches the
     * post.
     */
    private String photourl = "";

    private Context mContext;

    private List<RequestHandle> mRequestList;
    
    private UserAccountCache mAccountCache;
    
    /**
     * Raw image bytes supplied by the caller; they are wrapped into a stream only inside run.
     */
    private byte[] mImg;
    
    public ModifyUserPhotoTask(Context context, byte[] img) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mAccountCache = UserAccountCache.getInstance();
        mImg = img;
    }
   
    @Override
    public void run() {
        if (mAccountCache == null) {
            Log.e(TAG, "no account information");
            return;
        }
        
        UserProfile currentUser = mAccountCache.getCurrentUserProfile();
        // A profile without a mobile number stops the upload here, even though only the token is
        // sent.
        if (currentUser == null || currentUser.mobileNo == null) {
            Log.e(TAG, "no user profile information");
            return;
        }
        
        Log.d(TAG, "ModifyUserPhotoTask run");
        
        APIConfigManager configManager = APIConfigManager.getInstance();
        if (configManager == null) {
            Log.e(TAG, "api config manager is null");
            return;
        }
        RequestParams params;
        String url = configManager.getAPI(APIName.ACCOUNT_UPLOAD_MYLOGO.getConfigKey());
        if (url == null) {
            Log.e(TAG, "not found upload user photo url, name:" + APIName.ACCOUNT_UPLOAD_MYLOGO.getConfigKey());
            return;
        }
        
        params = new RequestParams();
        params.put("token", currentUser.token);
        // Passing a stream rather than a string makes RequestParams send the body as multipart
        // form data; a null mImg makes the ByteArrayInputStream constructor throw
        // NullPointerException.
        params.put("imag", new ByteArrayInputStream(mImg));
        
        
        HttpClientHelper httpHelper = new HttpClientHelper();
        SyncHttpClient syncHttpClient = httpHelper.createSyncHttpClient(mContext);
        UserPhotoModifyResultHandler resultHandler = new UserPhotoModifyResultHandler(mContext);
        // Synchronous: the upload and the handler callbacks finish before this line returns.
        mRequestList.add(syncHttpClient.post(mContext, url, params, resultHandler));
        
         
        mIsSuccess = resultHandler.isSuccess();
        // Copied even when mIsSuccess is false, so check isSuccess() before relying on
        // getPicUrl().
        photourl = resultHandler.getUrl();
    }
    
    
    public boolean isSuccess() {
        return mIsSuccess;
    }
    
    /**
     * Returns "" when run() returned before posting.
     */
    public String getPicUrl() {
    	return photourl;
    }

    @Override
    public void runMore() {
        // do nothing
    }

    @Override
    public void stop() {
        // Cancels with interruption allowed; an empty list makes this a no-op.
        for (RequestHandle request : mRequestList) {
            request.cancel(true);
        }
    }


}
