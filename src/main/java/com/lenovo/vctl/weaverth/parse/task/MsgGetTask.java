package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.MessageInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.MessageListHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgGetTask extends ICloudTask<MessageInfo> {
    private static final String TAG = "HistoryListTask";

    private MessageListHandler mHandler;

    private JsonParse mJsonParse = new JsonParse();

    public MsgGetTask(Context context, String token, String telephoneNumber,
            int historyNumer) {
        super(context, token);
        mHandler = new MessageListHandler(context, token);
        initHandler(telephoneNumber, historyNumer);
    }

    /**
     * Use http post method to pull the message list from the cloud.
     * 
     * @return list The message list returned by cloud.
     * @throws com.lenovo.vctl.weaverth.cloud.WeaverException
     */
    @Override
    public List<MessageInfo> run() throws WeaverException {
        Logger.i(TAG, "Execute query messages list task with server.");
        // The parse result is returned as is and may be null or empty.
        return mJsonParse.getParseData(mHandler,NetConnect.POST, true);
    }

    /**
     * Initial cloud handler. The arguments are not used; the first 500 messages are queried.
     */
    private void initHandler(String telephoneNumber, int limit) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("token", mToken);
        param.put("firstNumber", "0");
        param.put("countNumber", "500");
        mHandler.setUrl(super.getApi(HTTP_CHOICE.MSG_LIST));
        mHandler.setParams(param);
    }
}
