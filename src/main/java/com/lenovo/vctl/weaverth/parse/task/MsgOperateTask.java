package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.json.AbstractJsonModel;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.gson.GsonHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgOperateTask extends ICloudTask<Boolean> {
    private static final String TAG = "HistoryListTask";

    private GsonHandle<AbstractJsonModel> mHandler;

    private JsonParse mJsonParse = new JsonParse();

    public MsgOperateTask(Context context, String token, String[] infoId,
            String masterAccount, HTTP_CHOICE choice) {
        super(context, token);
        mHandler = GsonHandle.createGsonHandle(AbstractJsonModel.class, context, token);
        initHandler(infoId, masterAccount, choice);
    }

    /**
     * Use http post method to run a message operation on the cloud.
     * 
     * @return list Holding whether the request succeeded, or null if no result.
     * @throws com.lenovo.vctl.weaverth.cloud.WeaverException
     */
    @Override
    public List<Boolean> run() throws WeaverException {
        Logger.i(TAG, "Execute query messages list task with server.");
        List<Boolean> list = null;
        List<AbstractJsonModel> result = mJsonParse.getParseData(mHandler,NetConnect.POST, true);
        if (null != result && !result.isEmpty()) {
            Logger.d(TAG, "Query history list success! Size:" + result.size());
            list = new ArrayList<Boolean>();
            if (result.get(0).isReqSuccess()) {
                list.add(true);
            } else {
                list.add(false);
            }
        }
        return list;
    }

    /**
     * Initial cloud handler.
     * 
     * @param infoId The message ids; the first is sent for a read operation.
     * @param choice Operation type.
     */
    private void initHandler(String[] infoId, String masterAccount, HTTP_CHOICE choice) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("token", mToken);
        if (HTTP_CHOICE.MSG_READ == choice && null != infoId) {
            param.put("id", infoId[0]);
        }
        mHandler.setUrl(super.getApi(choice));
        mHandler.setParams(param);
    }
}
