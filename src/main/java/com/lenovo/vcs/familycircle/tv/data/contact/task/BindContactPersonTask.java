/*
 * Sends one bind request for a single friend and keeps a text result for the caller. run()
 * resolves the bind URL, requires a cached current user, and posts the user's token, the friend id
 * and a fixed type value through a synchronous client with a BindContactPersonHandler. Because the
 * post finishes before returning, run() copies the handler's result straight into mResultString,
 * which bindContactPersonResult() exposes. That result is "success", the bind error string, or
 * empty when run() exited early or the reply could not be parsed.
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

/**
 * 绑定联系人模块异步JOSN
 * 
 */
public class BindContactPersonTask implements AsyncRunTask {
    public static final String TAG = BindContactPersonTask.class.getName();

    private Context mContext;

    /**
     * 需要绑定的好友ID
     */
    private long mFriendId;

    /**
     * Handles of each post made by run(); stop() cancels them.
     */
    private List<RequestHandle> mRequestList;

    /**
     * 保存异步操作结果的缓存
     */
    private String mResultString;

    public BindContactPersonTask(Context context, ContactItem item) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mFriendId = item.friendId;
        mResultString = new String();
    }

    @Override
    public void run() {
        // A missing config manager, URL, account cache or current user each ends run() after a log
        // line, with no request sent and an empty result.
        APIConfigManager apiConfigManager = APIConfigManager.getInstance();
        if (null != apiConfigManager) {
            String url = apiConfigManager.getAPI(APIName.CONTACT_BIND_PHONE
                    .getConfigKey());
            if (null == url) {
                Log.e(TAG,
                        "not found bind contacts url, name:"
                                + APIName.CONTACT_BIND_PHONE.getConfigKey());
            } else {
                Log.d(TAG, "contacts bind friend url:" + url);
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
                        // Only the friend id identifies the contact; no mobile number is sent by
                        // this task.
                        params.add("friendId", String.valueOf(mFriendId));
                        // 标记请求类型
                        params.add("type", "607");

                        BindContactPersonHandler bcpHandler = new BindContactPersonHandler(
                                mContext, this);
                        mRequestList.add(httpClient.post(mContext, url, params,
                                bcpHandler));
                        // SyncHttpClient delivers the handler callbacks before post returns, so
                        // this reads the final result of this request.
                        mResultString = bcpHandler.getBindContaceHandlerResult();
                    }
                }
            }
        }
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
        // do nothing
    }

    /**
     * Read after run() returns; calling it earlier gives the empty initial value.
     */
    public String bindContactPersonResult() {
        return mResultString;
    }

}
