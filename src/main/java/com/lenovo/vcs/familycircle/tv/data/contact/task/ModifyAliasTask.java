/*
 * Sends a contact's new alias to the server through a blocking request and offers a success check.
 * run sets the ContactItem status to the marker -10000, posts friendId and aliasName, and passes
 * the same item to AliasChangeResultHandler. isSuccess then compares status with the marker.
 */
package com.lenovo.vcs.familycircle.tv.data.contact.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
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

// modify single contact's alias
public class ModifyAliasTask implements AsyncRunTask {

    private Context mContext;

    private List<RequestHandle> mRequestList;

    public static final String TAG = ModifyAliasTask.class.getName();

    private ContactItem mContactItem;

    public ModifyAliasTask(Context context, ContactItem item) {
        mContext = context;
        mContactItem = item;
        mRequestList = new ArrayList<RequestHandle>();
    }

    @Override
    public void run() {
        APIConfigManager apiConfigmMgr = APIConfigManager.getInstance();
        // Every early return here comes before the marker is set, so status keeps whatever value
        // the item had.
        if (apiConfigmMgr == null) {
            return;
        }

        String url =
                apiConfigmMgr.getAPI(APIName.CONTACT_SINGLE_MODIFY.getConfigKey());
        if (url == null) {
            Log.e(TAG, "not found alias change url, name:"
                  + APIName.CONTACT_SINGLE_MODIFY.getConfigKey());
            return;
        } else {
            Log.d(TAG, "alias change url:" + url);
        }

        UserAccountCache userCache = UserAccountCache.getInstance();
        if (userCache == null) {
            Log.e(TAG, "not account");
            return;
        }

        UserProfile user_profile = userCache.getCurrentUserProfile();
        if (user_profile == null) {
            Log.e(TAG, "no current user");
            return;
        }

        // request
        SyncHttpClient request = new HttpClientHelper().createSyncHttpClient(mContext);

        RequestParams params = new RequestParams();
        params.add("token", user_profile.token);
        params.add("friendId", "" + mContactItem.friendId);
        params.add("remark", mContactItem.aliasName);
        // marker status, replaced by the handler on success
        mContactItem.status = -10000;

        // The handler receives the same mContactItem, so any status it writes is what isSuccess
        // reads.
        mRequestList
        .add(request.post(mContext, url, params, new AliasChangeResultHandler(mContext,
                          ModifyAliasTask.this, mContactItem)));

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

    /**
     * True for any status other than -10000, which includes an item whose run returned early
     * before the marker was set; false for a null item or when the marker is still in place.
     */
    public boolean isSuccess() {
        if (mContactItem != null) {
            if (mContactItem.status != -10000) {
                return true;
            }
        }
        return false;
    }

}
