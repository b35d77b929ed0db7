/*
 * Fetches the number of unread messages from the server. It uses a Gson-backed handler that the
 * constructor prepares with only the token and the unread-count URL. run posts that handler
 * through JsonParse and wraps the count in a one-element list.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.json.MessageUnreadCountModel;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.gson.GsonHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgUnreadCountTask extends ICloudTask<Integer> {
    private static final String TAG = "HistoryListTask";

    private GsonHandle<MessageUnreadCountModel> mHandler;

    private JsonParse mJsonParse = new JsonParse();

    public MsgUnreadCountTask(Context context, String token) {
        super(context, token);
        // The handler has to exist before initHandler runs, since initHandler sets its URL and
        // params.
        mHandler = GsonHandle.createGsonHandle(MessageUnreadCountModel.class, context, token);
        initHandler();
    }

    /**
     * Use http post method to query the unread message count from the cloud.
     * 
     * @return list Holding the unread count, or null if no result.
     * @throws com.lenovo.vctl.weaverth.cloud.WeaverException
     */
    @Override
    public List<Integer> run() throws WeaverException {
        Logger.i(TAG, "Execute query messages unread count task with server.");
        List<Integer> list = null;
        List<MessageUnreadCountModel> result = mJsonParse.getParseData(mHandler,NetConnect.POST, true);
        // A null or empty parse result makes run return null rather than an empty list.
        if (null != result && !result.isEmpty()) {
            Logger.d(TAG, "Query history list success! Size:" + result.size());
            list = new ArrayList<Integer>();
            // Only the first model is read. When its request failed, the list holds 0, so a failed
            // request and a true count of zero both come back as a list of [0].
            if (result.get(0).isReqSuccess()) {
                list.add(result.get(0).getCnt());
            } else {
                list.add(0);
            }
        }
        return list;
    }

    /**
     * Initial cloud handler.
     */
    private void initHandler() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("token", mToken);
        mHandler.setUrl(super.getApi(HTTP_CHOICE.MSG_UNREAD_COUNT));
        mHandler.setParams(param);
    }
}
