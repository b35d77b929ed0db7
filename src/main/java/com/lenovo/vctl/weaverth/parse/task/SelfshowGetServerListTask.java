/*
 * Fetches a page of selfshow entries from the server with one POST. The request carries the token,
 * an updateAt value and the window given by firstNumber and countNumber. The constructor
 * configures the handler completely, so run() can be called straight after construction. run()
 * returns the parsed SelfshowInfo list, or null when nothing came back. The handler stays exposed
 * through getHandler(), getErrorCode() and getRefreshTime(), so callers read response details from
 * the same instance that run() parsed with.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.SelfshowInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.SelfshowInfoHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfshowGetServerListTask extends ICloudTask<SelfshowInfo> {

    private JsonParse mJsonParse;
    private SelfshowInfoHandler mHandler;

    private static final String TAG = "GetChatInfoListTask";

    public SelfshowGetServerListTask(Context context, String token, long updateAt, int firstNumber,
            int countNumber) {
        super(context, token);
        mHandler = new SelfshowInfoHandler(context, token);
        mJsonParse = new JsonParse();
        initHandler(token, updateAt, firstNumber, countNumber);
    }

    @Override
    public List<SelfshowInfo> run() throws WeaverException {
        Logger.i(TAG, "Execute get chat info with server.");
        List<SelfshowInfo> data = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);
        // A non-null handler error code marks the base task's request as failed, while the parsed
        // data is still returned.
        if (mHandler.getmErrorCode() != null) {
            super.setRequestSuccess(false);
        }

        // Both a missing list and an empty one are returned as null.
        if (data == null || data.isEmpty()) {
            data = null;
        }
        return data;
    }

    private void initHandler(String token, long updateAt, int firstNumber, int countNumber) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", mToken);
        // The primitive arguments are autoboxed into Long and Integer values in the params map.
        params.put("updateAt", updateAt);
        params.put("firstNumber", firstNumber);
        params.put("countNumber", countNumber);
        mHandler.setUrl(super.getApi(HTTP_CHOICE.SELFSHOW_LIST));
        mHandler.setParams(params);
    }

    public String getErrorCode() {
        return mHandler.getErrorCode();
    }

    public long getRefreshTime() {
        return mHandler.getRefreshTime();
    }

    /**
     * Returns the live handler, not a copy, so callers see any state it holds after run().
     */
    public SelfshowInfoHandler getHandler() {
        return mHandler;
    }
}
