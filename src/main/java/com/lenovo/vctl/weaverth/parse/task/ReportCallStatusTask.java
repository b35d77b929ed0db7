/*
 * Reports a call's status to the server for a given call id and contact number. The constructor
 * fills a SimpleHandler with the token, the call id, the contact number and a fixed reason value,
 * then sets the handler's descriptive log texts. execute posts that handler and treats any
 * non-empty parsed list as success, without inspecting its content.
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

public class ReportCallStatusTask extends ICloudTask<Object> {
    private static final String TAG ="ReportCallStatusTask";

    private JsonParse mJsonParse;
    private SimpleHandler mHandler;

    public ReportCallStatusTask(Context context, String token, String callId, String friendMobile) {
        super(context, token);
        mHandler = new SimpleHandler(context, token);
        mJsonParse = new JsonParse();
        initHandler(token, callId, friendMobile);
        // initDesc runs after initHandler; both calls only configure the handler before execute.
        mHandler.initDesc("reportCallStatus handler", "reportCallStatus done.",
                "reportCallStatus failure.");
    }

    @Override
    public List<Object> run() throws WeaverException {
        // run returns null; callers use execute for the boolean result.
        return null;
    }

    public boolean execute() throws WeaverException {
        boolean isSuccess = false;
        Logger.i(TAG, "Execute reportCallStatus with server.");
        List<String> ret = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // The first element's value is not checked here, so any element, whatever it holds, gives
        // true.
        if (ret != null && !ret.isEmpty()) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * All map values are strings, so the reason number goes through String.valueOf. The URL always
     * comes from REPORT_CALL_STATUS and not from a choice passed in by the caller.
     */
    public void initHandler(String token, String callId, String fromMobile) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", mToken);
        map.put("callId", callId);
        map.put("friendMobile", fromMobile);
        map.put("reasonInt", String.valueOf(6));
        mHandler.setParams(map);
        mHandler.setUrl(super.getApi(HTTP_CHOICE.REPORT_CALL_STATUS));
    }
}
