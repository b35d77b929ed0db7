/*
 * Sends a like, or fetches like counts, for one or more objects. The choice-based constructor
 * picks a handler per request kind. USER_PRAISE_PRAISE sends one object id with its owner, and
 * USER_PRAISE_GET_COUNT sends one id or a list. The URL-based constructor always builds a count
 * request against the given URL. run posts the parameters, lowers the base success flag if the
 * handler recorded an error code, and returns the list, an empty list for a successful call with
 * no data, or null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.UserPraise;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UserPraiseDoJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UserPraiseJsonHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞
 *
 */
public class UserPraiseTask extends ICloudTask<UserPraise> {
    private final static String TAG = "UserPraiseTask";

    private IJsonHandler<UserPraise> mHandler;
    private JsonParse mJsonParse;

    /**
     * Only the choice constructor sets this; after the URL constructor it stays null and run's log
     * lines print choice:null.
     */
    private HTTP_CHOICE mChoice;

    public UserPraiseTask(Context context,
            String token, HTTP_CHOICE choice, int type, String[] objId, String objUserId) {
        super(context, token);
        mJsonParse = new JsonParse();
        mChoice = choice;
        initHandler(choice, type, objId, objUserId);
    }

    public UserPraiseTask(Context context,
            String token, String url, int type, String[] objId) {
        super(context, token);
        mJsonParse = new JsonParse();
        initHandler(url, type, objId);
    }

    @Override
    public List<UserPraise> run() throws WeaverException {
        Logger.i(TAG, "start user praise with server, choice:" + mChoice);

        List<UserPraise> settings = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);

        // Checked after the post: any error code from the handler marks the request failed in the
        // base class. That flag then decides below whether an empty list survives.
        if (mHandler.getmErrorCode() != null) {
            super.setRequestSuccess(false);
        }

        // Example: an empty list while success is still set is returned unchanged; the same empty
        // list after an error code, or a null result, becomes null.
        if (settings == null || settings.isEmpty()) {
            if (settings != null && super.isRequestSuccess()) {
                Logger.i(TAG, "user praise with server success but not data. choice:" + mChoice);
            } else {
                Logger.w(TAG, "user praise with server FAIL! choice:" + mChoice);
                settings = null;
            }
        } else {
            Logger.i(TAG,
                    "user praise with server success! size:" + settings.size() + ",choice:" + mChoice);
        }

        return settings;
    }

    private void initHandler(HTTP_CHOICE choice, int type, String[] objId, String objUserId) {
        if (choice != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", mToken);
            switch (choice) {
            case USER_PRAISE_PRAISE:
                mHandler = new UserPraiseDoJsonHandler(mContext, mToken);
                // Praising sends only the first id; further ids are ignored, and a null or empty
                // array sends no obj_id.
                if (objId != null && objId.length > 0) {
                    params.put("obj_id", objId[0]);
                }
                params.put("type", type);
                params.put("obj_userid", objUserId);
                break;
            case USER_PRAISE_GET_COUNT:
                mHandler = new UserPraiseJsonHandler(mContext, mToken);
                if (objId != null) {
                    // Two or more ids go as a List and a single id as a plain string, so {"a"}
                    // sends "a" and {"a","b"} sends the list [a, b]; an empty array sends no
                    // obj_id.
                    if (objId.length > 1) {
                        params.put("obj_id", Arrays.asList(objId));
                    } else if (objId.length == 1) {
                        params.put("obj_id", objId[0]);
                    }
                }
                params.put("type", type);
                break;
            default:
                // Any other choice returns before a handler is created, so no URL or parameters
                // are set.
                return;
            }
            mHandler.setUrl(super.getApi(choice));
            mHandler.setParams(params);
        }
    }

    /**
     * Builds the same request as USER_PRAISE_GET_COUNT, but takes the URL from the caller instead
     * of getApi.
     */
    private void initHandler(String url, int type, String[] objId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", mToken);

        mHandler = new UserPraiseJsonHandler(mContext, mToken);
        if (objId != null) {
            if (objId.length > 1) {
                params.put("obj_id", Arrays.asList(objId));
            } else if (objId.length == 1) {
                params.put("obj_id", objId[0]);
            }
        }
        params.put("type", type);

        mHandler.setUrl(url);
        mHandler.setParams(params);
    }
}
