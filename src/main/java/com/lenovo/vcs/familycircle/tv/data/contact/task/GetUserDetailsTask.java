/*
 * Looks up another user by a query number and fills the given ContactItem with that user's
 * details, or puts a message in its sign field saying why no lookup was made. run first writes the
 * caller's own userId and mobile into the item. It then turns away an empty query, the caller's
 * own number and contacts already in the ContactsListCache, and only after that posts a blocking
 * request whose UserDetailsHandler writes into the same item. Callers read the outcome through
 * getUserDetailsResult after run returns.
 */
package com.lenovo.vcs.familycircle.tv.data.contact.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListCache;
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

// get user details
public class GetUserDetailsTask implements AsyncRunTask {

    private Context mContext;

    private List<RequestHandle> mRequestList;

    public static final String TAG = GetUserDetailsTask.class.getName();

    // query pattern: 1 by identify number, 2 by phone number
    private int mType;
    private String mQueryNumString;
    private ContactItem mContactItem;

    public GetUserDetailsTask(Context context, String queryNum, ContactItem item, int type) {
        mContext = context;
        mRequestList = new ArrayList<RequestHandle>();
        mQueryNumString = queryNum;
        mContactItem = item;
        mType = type;
    }

    @Override
    public void run() {
        APIConfigManager apiConfigmMgr = APIConfigManager.getInstance();
        if (apiConfigmMgr == null) {
            return;
        }

        String url =
                apiConfigmMgr.getAPI(APIName.CONTACT_USER_DETAIL.getConfigKey());
        if (url == null) {
            Log.e(TAG, "not found contacts url, name:"
                  + APIName.CONTACT_USER_DETAIL.getConfigKey());
            return;
        } else {
            Log.d(TAG, "contacts user detail url:" + url);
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

        // The caller's identity is written into the item before any check, so even an early return
        // leaves these two fields set.
        mContactItem.userId = user_profile.userId;
        mContactItem.userMobile = user_profile.mobileNo;
        // An empty or null query returns further down without a request and without setting sign.
        if (!TextUtils.isEmpty(mQueryNumString)) {
            // Null when the query is not a valid long, such as text with letters; that turns off
            // the numeric userId comparisons.
            Long queryNum = parseQueryNum(mQueryNumString);
            // Either match counts as the user looking up themself: "12345" parses to 12345 and
            // equals an own userId of 12345, or the query text equals the own mobile.
            if (mQueryNumString.equals(user_profile.mobileNo)
                    || (queryNum != null && queryNum.longValue() == user_profile.userId)) {
                mContactItem.sign =
                        mContext.getResources().getString(R.string.addTheUserHimself);
                return;
            }
            // judge the contact is exist or not
            ContactsListCache contactsListCache =
                    ContactsListCache.getContactCacheInstance(mContext);
            // Type 2 checks the cache by phone text and type 1 by numeric id; with any other type
            // neither check runs and the request goes out.
            if (mType == 2
                    && contactsListCache.getContactItemByPhoneNum(user_profile.userId,
                                                                  mQueryNumString) != null) {
                mContactItem.sign =
                        mContext.getResources().getString(R.string.addExistFriend);
                return;
            } else {
                if (mType == 1
                        && queryNum != null
                        && contactsListCache.getContactItem(user_profile.userId,
                                                            queryNum.longValue()) != null) {
                    mContactItem.sign =
                            mContext.getResources().getString(R.string.addExistFriend);
                    return;
                }
            }
        } else {
            return;
        }

        // A blocking client, so the handler has filled in or annotated mContactItem by the time
        // post returns.
        SyncHttpClient request = new HttpClientHelper().createSyncHttpClient(mContext);

        RequestParams params = new RequestParams();
        params.add("token", user_profile.token);
        params.add("type", "" + mType);
        params.add("queryParam", mQueryNumString);
        params.add("showDevice", "0");

        UserDetailsHandler handler = new UserDetailsHandler(mContext, GetUserDetailsTask.this,
                mContactItem);
        mRequestList.add(request.post(mContext, url, params, handler));
        // The handler returns the same item it was given, so this keeps mContactItem pointing at
        // the filled object.
        mContactItem = handler.getUDHandlerResult();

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
     * Before run, returns the item as passed in; after run, the same object with its fields or
     * sign updated.
     */
    public ContactItem getUserDetailsResult() {
        return mContactItem;
    }

    /**
     * Long.valueOf throws NumberFormatException on non-numeric input, which is turned into null
     * here.
     */
    private static Long parseQueryNum(String queryNum) {
        try {
            return Long.valueOf(queryNum);
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
