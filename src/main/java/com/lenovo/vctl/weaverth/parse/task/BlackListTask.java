/*
 * Adds a user to the blacklist, removes one, or lists it, and returns the parsed contacts. The
 * constructor stores the choice for logging and builds a BlackListJsonHandler. initHandler then
 * sets the token, an optional blackId and the URL. run posts the handler and uses the handler's
 * error code and the base-class success flag to decide whether an empty list or null comes back.
 * exec performs the same request but returns the full Response wrapper.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.Response;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.BlackListJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListTask extends ICloudTask<ContactCloud> {
    private static final String TAG = "BlackListTask";
    private IJsonHandler<ContactCloud> mHandler;
    private JsonParse mJsonParse = new JsonParse();
    /**
     * Kept only for the log messages in run.
     */
    private HTTP_CHOICE mChoice;

    public BlackListTask(Context context, String token, UpdateVersion updateVersion,
            HTTP_CHOICE choice, String userId) {
        super(context, token);
        this.mHandler = new BlackListJsonHandler(context, mToken, updateVersion);
        this.mChoice = choice;
        initHandler(choice, updateVersion, userId);
    }

    @Override
    public List<ContactCloud> run() throws WeaverException {
        Logger.i(TAG, "start blacklist with server, choice:" + mChoice);
        List<ContactCloud> blackList = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);
        // Any error code from the handler marks the request as failed in the base class before the
        // result is judged.
        if (mHandler.getmErrorCode()!=null) {
            super.setRequestSuccess(false);
        }

        // Judged the parse result, there need to return the operation is successful
        if (blackList != null && !blackList.isEmpty()) {
            Logger.i(TAG, "blacklist with server success! size:" + blackList.size()
                    + ",choice:" + mChoice);
        } else if (blackList != null && super.isRequestSuccess()) {
            Logger.i(TAG, "blacklist with server success but not data. choice:" + mChoice);
        } else {
            Logger.w(TAG, "blacklist with server FAIL! choice:" + mChoice);
            blackList = null;
        }
        return blackList;
    }

    /**
     * Skips the error-code check and the null rules of run, leaving the caller to read the
     * Response.
     */
    public Response<List<ContactCloud>> exec() {
        return mJsonParse.getParseResp(mHandler, NetConnect.POST, true);
    }

    private void initHandler(HTTP_CHOICE choice, UpdateVersion updateVersion, String userId) {
        if (null == choice) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The list request sends only the token.
        params.put("token", this.mToken);

        switch (choice) {
            case BLACK_LIST_ADD:
                // blackId is added only for a non-empty user id, so add or remove with an empty id
                // sends just the token.
                if (userId != null && !userId.isEmpty()) {
                    params.put("blackId", userId);
                }
                break;
            case BLACK_LIST_REMOVE:
                if (userId != null && !userId.isEmpty()) {
                    params.put("blackId", userId);
                }
                break;
            case BLACK_LIST_LIST:
                break;
            default:
                // Other choices return before the URL and parameters are set.
                return;
        }
        mHandler.setUrl(super.getApi(choice));
        mHandler.setParams(params);
    }
}
