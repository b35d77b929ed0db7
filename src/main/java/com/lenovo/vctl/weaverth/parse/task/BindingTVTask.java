/*
 * Posts an account, a password and the token to the API that the choice selects, and returns the
 * parsed strings, or null if none came back. The constructor creates a BindingTVHandler and
 * configures it through initHandler. run sends it through JsonParse.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.BindingTVHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binding to a TV account
 */
public class BindingTVTask extends ICloudTask<String> {
    private static final String TAG = "BindingTVTask";
    private IJsonHandler<String> mHandler;
    private JsonParse mJsonParse;

    /**
     * @param context Application context
     * @param token Client token of every request
     */
    public BindingTVTask(Context context, String token, HTTP_CHOICE choice, String account,
             String password) {
        super(context, token);
        // Built from the base-class mToken, which super has just set.
        this.mHandler = new BindingTVHandler(context, mToken);
        this.mJsonParse = new JsonParse();
        initHandler(choice, account, password);
    }

    @Override
    public List<String> run() throws WeaverException {
        Logger.i(TAG, "Execute add contact task with server.");
        List<String> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST,
                true);

        // Judged the parse result, there need to return the operation is successful
        if (resultList == null || resultList.isEmpty()) {
            // null stands for both an empty list and a missing result.
            resultList = null;
        }
        return resultList;
    }

    private void initHandler(HTTP_CHOICE choice, String account, String password) {
        if (null == choice) {
            // A null choice leaves the handler with no URL or parameters.
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();

        // The account value is sent under the key friendId.
        params.put("friendId", account);
        params.put("password", password);
        params.put("token", mToken);
        mHandler.setParams(params);
        // Any non-null choice gets the same parameters; only the URL changes.
        mHandler.setUrl(super.getApi(choice));
    }
}
