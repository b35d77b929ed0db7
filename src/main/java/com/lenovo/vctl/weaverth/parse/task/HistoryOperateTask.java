/*
 * Performs one operation on call history: deleting a contact's history, marking it as read, or
 * marking all history as read. The constructor builds a simple string handler, and initHandler
 * picks the params by the requested choice. run posts the request and returns the parsed strings.
 * A null or empty result counts as failure and is returned as null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.SimpleHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通话历史操作任务类
 * 
 * 
 */
public class HistoryOperateTask extends ICloudTask<String> {

        private static final String TAG = "HistoryOperateTask";
        // 实现数据到服务器端查询的类
        private IJsonHandler<String> mHandler;
        // 实现服务器端返回json的解析类
        private JsonParse mJsonParser;

        public HistoryOperateTask(Context context, String token, String contactId,
                HTTP_CHOICE choice) {
                super(context, token);
                mHandler = new SimpleHandler(context, token);
                mJsonParser = new JsonParse();
                initHandler(contactId, choice);
        }
        
    @Override
    public List<String> run() throws WeaverException {
        Logger.i(TAG, "Operate history data task with server.");
        List<String> resultList = mJsonParser.getParseData(mHandler, NetConnect.POST, true);

        if (resultList != null && resultList.size() > 0) {
                Logger.d(TAG, "Operate history data success!");
        } else {
                Logger.d(TAG, "Operate history data fail!");
                resultList = null;
        }
        return resultList;
    }

        private void initHandler(String contactId, HTTP_CHOICE choice) {
                Map<String, Object> params = new HashMap<String, Object>();
                // add token to parameters
                params.put("token", mToken);

                // Switching on a null choice throws NullPointerException, which comes out of the
                // constructor.
                switch (choice) {
                case HISTORY_DELETE:
                        // 删除通话历史
                        params.put("friendId", contactId);
                        break;
                case HISTORY_READ:
                        // Mark-read takes the same friendId param as delete; the URL set below
                        // tells the two apart.
                        params.put("friendId", contactId);
                        break;
                // Mark-all needs no contact, so only the token is sent.
                case HISTORY_READ_ALL:
                        break;
                // Any other choice returns before the params or URL are set, which leaves the
                // handler unconfigured.
                default:
                        return;
                }
                mHandler.setParams(params);

                mHandler.setUrl(super.getApi(choice));
        }
}
