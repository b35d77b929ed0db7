/*
 * Asks the server to apply for selfshow with one POST that carries the task's token, and returns
 * the parsed string results. The constructor creates the handler and parser and then sets the
 * handler's params and URL, so run() needs no further setup. getErrorCode() and getRefreshTime()
 * read from the same handler instance that run() parsed with.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.SelfshowApplyHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfshowApplyTask extends ICloudTask<String> {

    private JsonParse mJsonParse;
    private SelfshowApplyHandler mHandler;

    private static final String TAG = "GetChatInfoListTask";

    public SelfshowApplyTask(Context context, String token) {
        super(context, token);
        mHandler = new SelfshowApplyHandler(context, token);
        mJsonParse = new JsonParse();
        initHandler(token);
    }

    @Override
    public List<String> run() throws WeaverException {
        Logger.i(TAG, "Execute apply selfshow server.");
        List<String> data = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // A non-null error code from the handler clears the base task's success flag, but the data
        // is still returned to the caller.
        if (mHandler.getmErrorCode() != null) {
            super.setRequestSuccess(false);
        }
        // A missing or empty list both come back as null, so callers need only one check for "no
        // result".
        if (data == null || data.isEmpty()) {
            data = null;
        }
        Logger.d(TAG, "SelfshowApplyTask result list = "+data);
        return data;
    }

    private void initHandler(String token) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The token sent is mToken, the one the task was built with.
        params.put("token", mToken);
        mHandler.setParams(params);
        // The URL is looked up by the base task from the SELFSHOW_APPLY choice.
        mHandler.setUrl(super.getApi(HTTP_CHOICE.SELFSHOW_APPLY));
    }

    public String getErrorCode(){
        return mHandler.getErrorCode();
    }

    public String getRefreshTime(){
        return mHandler.getRefreshTime();
    }
}
