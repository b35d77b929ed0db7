/*
 * Queries the server for the list of missed-call numbers. The constructor creates the missed-call
 * handler, then sets only the token param and the URL configured for the given choice. execute
 * posts through JsonParse and returns the strings it parses. run is a stub that returns null, so
 * execute is the entry point.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GetMissCallJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取未接来电列表任务类
 * 
 */
public class GetMissCallTask extends ICloudTask<Object> {
        private static final String TAG = "GetMissCallTask";
        // 实现数据到服务器端查询的类
        private IJsonHandler<String> mHandler;
        // 实现服务器端返回json的解析类
        private JsonParse mJsonParse;

        public GetMissCallTask(Context context, String token, HTTP_CHOICE choice) {
                super(context, token);
                mHandler = new GetMissCallJsonHandler(context, token);
                mJsonParse = new JsonParse();
                initHandler(choice);
        }
        
    @Override
    @Deprecated
    public List<Object> run() throws WeaverException {
        return null;
    }

        public List<String> execute() throws WeaverException {
                Logger.i(TAG, "Execute query miss called number task with server.");
                // An empty result is turned into null below, so callers need only one null check
                // to tell that nothing came back.
                List<String> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
                if (resultList != null && !resultList.isEmpty()) {
                        Logger.d(TAG, "Get miss call task result:" + resultList.size());
                } else {
                        resultList = null;
                }
                return resultList;

        }

        private void initHandler(HTTP_CHOICE choice) {

                // With a null choice the handler gets neither params nor a URL.
                if (choice != null) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("token", mToken);
                        mHandler.setParams(params);
                        mHandler.setUrl(super.getApi(choice));
                }
        }
}
