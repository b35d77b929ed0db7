/*
 * Sends a delete-all-chats request for one friend's mobile number and returns the parsed result. A
 * SimpleHandler holds the URL and form parameters, and JsonParse performs the POST through it.
 * initHandler must run before run, or the handler has no URL or parameters.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.task.ICloudTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeleteAllChatInfoTask extends ICloudTask<String> {

    private final static String TAG = "DeleteAllChatInfoTask";
    private SimpleHandler mHandler;
    private JsonParse mJsonParse;

    public DeleteAllChatInfoTask(final Context context,
            final String token) {
        super(context, token);
        mHandler = new SimpleHandler(context, token);
        mJsonParse = new JsonParse();
        // Sets the handler's label and its success and failure messages.
        mHandler.initDesc("delete all chat info handler",
                "delete all chat info done.",
                "delete all chat info failure.");
    }

    @Override
    public List<String> run() throws WeaverException {
        Logger.i(TAG, "Execute delete all chat info with server.");
        // Posts through the handler; an empty result is turned into null below, so callers test
        // only for null.
        List<String> result = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        if (null == result || result.isEmpty())
            result = null;

        return result;
    }

    /**
     * The token parameter sent is read from the mToken field; the friend's mobile goes in
     * "friendMobile", and the URL comes from the CHAT_DELETEALL api entry.
     */
    public void initHandler(String token, String friendMobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mToken);
        params.put("friendMobile", friendMobile);
        mHandler.setParams(params);
        mHandler.setUrl(getApi(HTTP_CHOICE.CHAT_DELETEALL));

    }
}
