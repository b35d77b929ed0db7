/*
 * Fetches the call-history list from the HISTORY_LIST API. The constructor creates the history
 * handler and gives it the token and a fixed window of entries. run posts through JsonParse and
 * returns the parsed entries, or null when the result is null or empty.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.HistoryInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.HistoryListJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询通话历史列表任务类
 * 
 */
public class HistoryListTask extends ICloudTask<HistoryInfo> {
        private static final String TAG = "HistoryListTask";
        // 实现数据到服务器端查询的类
        private IJsonHandler<HistoryInfo> mHandler;
        // 实现服务器端返回json的解析类
        private JsonParse mJsonParse;

        public HistoryListTask(Context context, String token, int startIndex, int historyNumer) {
                super(context, token);
                mJsonParse = new JsonParse();
                mHandler = new HistoryListJsonHandler(context, mToken);
                initHandler(startIndex, historyNumer);
        }
        
    @Override
    public List<HistoryInfo> run() throws WeaverException {
        Logger.i(TAG, "Execute query history list task with server.");
        // A WeaverException from the parse reaches the caller. An empty list is reported to
        // callers as null, the same as no result.
        List<HistoryInfo> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        if (resultList != null && !resultList.isEmpty()) {
                Logger.d(TAG, "Query history list success! Size:" + resultList.size());
        } else {
                resultList = null;
        }
        return resultList;
    }

        // 起始位置和数量固定，不使用传入的参数
        private void initHandler(int startIndex, int historyNumer) {
                Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", mToken);

            // 从0开始
            params.put("firstNumber", "0");

            // Both values are strings; with first "0" and count "500", entries 0 to 499 at most
            // are requested.
            params.put("countNumber", "500");
                mHandler.setUrl(super.getApi(HTTP_CHOICE.HISTORY_LIST));
                
                mHandler.setParams(params);
        }
}
