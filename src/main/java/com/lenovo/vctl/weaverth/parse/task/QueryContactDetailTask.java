/*
 * Fetches one contact's detail record from the server. For CONTACT_SINGLE_QUERY, each constructor
 * creates a SingleContactDetailJsonHandler and loads it with the token and the phone number as
 * "friendMobile". execute posts that handler through JsonParse and returns the first parsed
 * ContactDetailCloud, or null. The timed variant of execute sets the handler's timeouts before it
 * delegates, so the handler must already exist.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactDetailCloud;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.SingleContactDetailJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryContactDetailTask extends ICloudTask<ContactDetailCloud> {
    private static final String TAG = "QueryContactTask";

    private JsonParse mJsonParse;
    private IJsonHandler<ContactDetailCloud> mHandler;

    public QueryContactDetailTask(Context context, String token, HTTP_CHOICE choice, String phoneNum) {
        super(context, token);
        mJsonParse = new JsonParse();
        initHandler(choice, phoneNum, null);
    }

    /**
     * This constructor passes null as the token to the base task, and the map's "token" entry is
     * read from mToken.
     */
    public QueryContactDetailTask(Context context, HTTP_CHOICE choice, String phoneNum, String privacyType) {
        super(context, null);
        mJsonParse = new JsonParse();
        initHandler(choice, phoneNum, privacyType);
    }

    private void initHandler(HTTP_CHOICE choice, String phoneNum, String privacyType) {
        if (null != choice) {
            Map<String, Object> map = new HashMap<String, Object>();
            switch (choice) {
                case CONTACT_SINGLE_QUERY:
                    // mHandler is assigned only in this branch; with a null or any other choice it
                    // stays null.
                    mHandler = new SingleContactDetailJsonHandler(mContext, mToken);
                    map.put("token", mToken);
                    // A null phone number is left out of the map instead of being sent as a null
                    // value.
                    if (phoneNum != null) {
                        map.put("friendMobile", phoneNum);
                    }
                    mHandler.setParams(map);
                    mHandler.setUrl(super.getApi(choice));
                    break;
                default:
                    ;
            }
        }
    }

    @Deprecated
    @Override
    public List<ContactDetailCloud> run() throws WeaverException {
        // run is not used by this task and returns null; callers use execute.
        return null;
    }

    public ContactDetailCloud execute() throws WeaverException {
        ContactDetailCloud user = null;
        Logger.i(TAG, "Execute query contact detail task with server.");
        List<ContactDetailCloud> jsonList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // Only the first element is used; a null or empty list gives null.
        if (jsonList != null && !jsonList.isEmpty()) {
            user = jsonList.get(0);
        }
        return user;
    }

    /**
     * Non-positive timeouts are clamped to zero before they are set on the handler. For example,
     * (-5, 3000) becomes (0, 3000), and then the normal execute path runs.
     */
    public ContactDetailCloud execute(int connectTimeout, int readTimeout) throws WeaverException {
        if (connectTimeout <= 0) {
            connectTimeout = 0;
        }
        if (readTimeout <= 0) {
            readTimeout = 0;
        }
        mHandler.setTimeout(connectTimeout, readTimeout);
        return execute();
    }
}
