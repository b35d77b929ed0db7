/*
 * Deletes one contact on the server and reports whether the deletion succeeded. run() resolves the
 * delete URL, requires a cached current user, and identifies the contact by friend id or by mobile
 * number. It then posts through a synchronous client whose AliasChangeResultHandler writes a
 * status into the shared ContactItem. isSuccess() reads that status, so it is meaningful only
 * after run() has returned. The item is the same object the caller passed in, so the caller sees
 * the status too.
 */
package com.lenovo.vcs.familycircle.tv.data.contact.task;

import android.content.Context;
import android.text.TextUtils;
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

public class DeleteSingleContactTask implements AsyncRunTask {

    public static final String TAG = DeleteSingleContactTask.class.getName();

    private Context mContext;

    private List<RequestHandle> mRequestList;

    /**
     * Shared with the result handler, which writes its status field; both sides use -10000 as the
     * failure value.
     */
    private ContactItem mContactItem;

    public DeleteSingleContactTask(Context context, ContactItem item) {
        mContext = context;
        mContactItem = item;
        mRequestList = new ArrayList<RequestHandle>();
    }

    @Override
    public void run() {
        // A missing config manager, URL, account cache or current user ends run() after a log line
        // and leaves the item's status untouched.
        APIConfigManager apiConfigManager = APIConfigManager.getInstance();
        if (null != apiConfigManager) {
            String url = apiConfigManager
                    .getAPI(APIName.CONTACT_SINGLE_DELETE.getConfigKey());
            if (null == url) {
                Log.e(TAG, "not single contact delete url, name:"
                        + APIName.CONTACT_SINGLE_DELETE.getConfigKey());
            } else {
                Log.d(TAG, "single contact delete url:" + url);
                // token get
                UserAccountCache userAccountCache = UserAccountCache
                        .getInstance();
                if (null == userAccountCache) {
                    Log.e(TAG, "not account");
                } else {
                    UserProfile currentUser = userAccountCache
                            .getCurrentUserProfile();
                    if (null == currentUser) {
                        Log.e(TAG, "no current user");
                    } else {
                        HttpClientHelper httpClientHelper = new HttpClientHelper();
                        SyncHttpClient httpClient = httpClientHelper
                                .createSyncHttpClient(mContext);
                        RequestParams params = new RequestParams();
                        params.add("token", currentUser.token);
                        // -1 marks a contact without a friend id
                        if (mContactItem.friendId != -1L) {
                            // A friend id takes priority; for example, friendId 42 with a mobile
                            // number set posts only friendId=42.
                            params.add("friendId", "" + mContactItem.friendId);
                        } else if (!TextUtils.isEmpty(mContactItem.friendMobile)) {
                            // Used only when friendId is -1 and a mobile number is present.
                            params.add("friendMobile", ""
                                    + mContactItem.friendMobile);
                        } else {
                            Log.e(TAG, "not friendId and no friendMobile");
                            // Returns before the status is changed, so isSuccess() reflects
                            // whatever status the item already had.
                            return;
                        }
                        Log.d(TAG, "post friend delete now");
                        // Marks failure before posting, so an array, string or failed reply, none
                        // of which touch the status, still reads as failure. Only a JSON object
                        // without "error_code" resets it to 0.
                        mContactItem.status = -10000;
                        mRequestList.add(httpClient.post(mContext, url, params,
                                new AliasChangeResultHandler(mContext, this,
                                        mContactItem)));
                    }
                }

            }
        }
    }

    /**
     * For example, status 0 after a clean reply gives true, and -10000 after an error reply gives
     * false.
     */
    public boolean isSuccess() {
        if (null != mContactItem && mContactItem.status != -10000) {
            return true;
        }
        return false;
    }

    /**
     * Cancels every request recorded by run().
     */
    @Override
    public void stop() {
        for (RequestHandle request : mRequestList) {
            request.cancel(true);
        }
    }

    @Override
    public void runMore() {
    }

}
