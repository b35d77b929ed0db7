/*
 * Marks all of one friend's chat messages as read on the server with a POST. The constructor only
 * creates the handler and its log descriptions. Params and the CHAT_SETALLREAD URL are set only by
 * initHandler(token, friendUserId), so it has to be called before run(). run() returns the parsed
 * strings, or null for a missing or empty result, and does not change the base task's success
 * flag.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.SimpleHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetAllReadByidTask extends ICloudTask<String> {
    private SimpleHandler mHandler;
    private JsonParse mJsonParse;

    private final static String TAG = "SetAllReadTask";

    public SetAllReadByidTask(Context context, String token) {
        super(context, token);
        mHandler = new SimpleHandler(context, token);
        mJsonParse = new JsonParse();
        // The three strings are the handler's name, success text and failure text.
        mHandler.initDesc("set all read handler", "set all read done.",
                "set all read failure.");
    }

    @Override
    public List<String> run() throws WeaverException {
        Logger.i(TAG, "Execute set all read with server.");
        List<String> data = mJsonParse.getParseData(mHandler,NetConnect.POST, true);
        // A missing or empty result is returned as null.
        if (data == null || data.isEmpty()) {
            data = null;
        }
        return data;
    }

    /**
     * Sets the request parameters and URL for marking a friend's messages as read.
     */
    public void initHandler(String token, String friendUserId) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The token sent is mToken from construction, not the token argument.
        params.put("token", mToken);
        // The friend is sent under the key friendId.
        params.put("friendId", friendUserId);
        mHandler.setParams(params);
        mHandler.setUrl(super.getApi(HTTP_CHOICE.CHAT_SETALLREAD));
    }

}
