/*
 * Reports to the server that an audio chat message was played, naming the two parties by user id.
 * Setup is two-step: the constructor creates the handler with its log descriptions, and
 * initHandler() later supplies the params and the CHAT_SETAUDIOPLAY URL, so it has to run before
 * run(). run() sends one POST and returns the parsed strings, or null when the list is missing or
 * empty.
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

public class SetAudioPlayByidTask extends ICloudTask<String> {
    private SimpleHandler mHandler;
    private JsonParse mJsonParse;

    private final static String TAG = "SetAudioPlayTask";

    public SetAudioPlayByidTask(Context context, String token) {
        super(context, token);
        mHandler = new SimpleHandler(context, token);
        mJsonParse = new JsonParse();
        mHandler.initDesc("set audio play handler", "set audio play done.",
                "set audio play failure.");
    }

    @Override
    public List<String> run() throws WeaverException {
        Logger.i(TAG, "Execute set audio play with server.");
        List<String> data = mJsonParse.getParseData(mHandler,NetConnect.POST, true);
        // A null list and an empty list both come back as null.
        if (data == null || data.isEmpty()) {
            data = null;
        }
        return data;
    }

    /**
     * Sets the request parameters and URL; tid and id are sent only when not null.
     */
    public void initHandler(String token, String fromMobile, String toMobile, String tid,
            String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The token sent is mToken from construction.
        params.put("token", mToken);
        // The fromMobile and toMobile arguments go out under the keys fromUserId and toUserId.
        // SetAudioPlayTask posts to the same endpoint with keys fromMobile and toMobile.
        params.put("fromUserId", fromMobile);
        params.put("toUserId", toMobile);
        // With a null tid or id the key is left out of the request, rather than sent with a null
        // value.
        if (tid != null) {
            params.put("tid", tid);
        }
        if (id != null) {
            params.put("id", id);
        }
        mHandler.setParams(params);
        mHandler.setUrl(super.getApi(HTTP_CHOICE.CHAT_SETAUDIOPLAY));
    }

}
