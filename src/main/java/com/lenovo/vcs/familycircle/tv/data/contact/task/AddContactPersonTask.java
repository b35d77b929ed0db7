/*
 * Sends one add-friend request to the server and keeps a text result for the caller. run() looks
 * up the add-friend URL, checks that a cached current user exists, builds form parameters with
 * that user's token, and posts them through a synchronous client with a ContactPersonHandler.
 * Because the post completes before returning, the handler's result can be read at once and copied
 * into mResultString. Callers read it through addContactPersonResult() after run(): "success", an
 * error message from string resources, or empty when run() stopped early or the reply gave no
 * usable outcome.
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

public class AddContactPersonTask implements AsyncRunTask {
    public static final String TAG = AddContactPersonTask.class.getName();

    private Context mContext;

    private long mFriendId;

    /**
     * Used only when mFriendId is not positive and this value is non-empty.
     */
    private String mFriendMobileNo;

    /**
     * Handles of every post made by run(); stop() cancels them all.
     */
    private List<RequestHandle> mRequestList;

    /**
     * Starts empty and stays empty if run() exits before posting, for example when the URL or
     * current user is missing.
     */
    private String mResultString;

    public AddContactPersonTask(Context context, ContactItem item) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mFriendId = item.friendId;
        mFriendMobileNo = item.friendMobile;
        mResultString = new String();
    }

    @Override
    public void run() {
        // Each missing piece (config manager, URL, account cache, current user) is logged and ends
        // run() with no request sent.
        APIConfigManager apiConfigManager = APIConfigManager.getInstance();
        if (null != apiConfigManager) {
            String url = apiConfigManager.getAPI(APIName.CONTACT_ADD_FRIEND
                    .getConfigKey());
            if (null == url) {
                Log.e(TAG,
                        "not found contacts url, name:"
                                + APIName.CONTACT_ADD_FRIEND.getConfigKey());
            } else {
                Log.d(TAG, "contacts add friend url:" + url);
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
                        // A friendId that is not positive, such as -1, is a placeholder; the
                        // mobile number is sent instead when one is present.
                        if (mFriendId > 0 || TextUtils.isEmpty(mFriendMobileNo)) {
                            // Also reached when the mobile number is empty, so friendId -1 with no
                            // mobile still posts friendIds=-1.
                            params.add("friendIds", String.valueOf(mFriendId));
                        } else {
                            params.add("friendMobiles", mFriendMobileNo);
                        }
                        params.add("deviceType", "1");
                        params.add("autoAddFriend", "1");
                        params.add("forbidPrivacy", "1");
                        ContactPersonHandler cpHandler = new ContactPersonHandler(
                                mContext, this);
                        mRequestList.add(httpClient.post(mContext, url, params,
                                cpHandler));
                        // SyncHttpClient runs the request and its callbacks on this thread, so the
                        // handler has set its result by the time post returns.
                        mResultString = cpHandler.getCPHandlerResult();
                    }
                }
            }
        }
    }

    /**
     * Cancels every request recorded by run(), allowing a running one to be interrupted.
     */
    @Override
    public void stop() {
        for (RequestHandle request : mRequestList) {
            request.cancel(true);
        }
    }

    @Override
    public void runMore() {
        // do nothing
    }

    /**
     * Meaningful only after run() has returned; before that it gives the empty initial value.
     */
    public String addContactPersonResult() {
        return mResultString;
    }

}
