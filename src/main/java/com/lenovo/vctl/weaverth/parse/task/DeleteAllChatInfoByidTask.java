/*
 * Asks the server to delete every chat with one friend. The constructor only creates the
 * SimpleHandler and gives it log descriptions. The caller must call initHandler with the friend id
 * before run, since run posts whatever URL and parameters the handler holds at that moment.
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

/**
 * 删除一个用户的所有会话
 */
public class DeleteAllChatInfoByidTask extends ICloudTask<String> {
    private static final String TAG = "DeleteAllChatInfoTask";

    private JsonParse mJsonParse;
    private SimpleHandler mHandler;

    /**
     * 创建网络请求
     */
    public DeleteAllChatInfoByidTask(Context context, String token) {
        super(context, token);
        this.mHandler = new SimpleHandler(context, token);
        this.mJsonParse = new JsonParse();
        // The three strings name the handler and describe its done and failure outcomes.
        this.mHandler.initDesc("delete all chat info handler", "delete all chat info done.", "delete all chat info failure.");
    }

    /**
     * 运行时
     */
    @Override
    public List<String> run() throws WeaverException {
        Logger.i(TAG, "Execute delete all chat info with server.");
        List<String> data = this.mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // An empty reply becomes null, so a null return covers both a missing and an empty result.
        if(data == null || data.isEmpty()) {
            data = null;
        }
        return data;
    }


    /**
     * 调用mHandler，初始化参数
     * 用户 token, 对象用户的 用户id
     */
    public void initHandler(String token, String friendId){
        // The token argument is not used; the map takes mToken, which the base constructor set.
        // friendId is put in the map even when it is null.
        Map<String, String> pairs = new HashMap<String, String>();
        pairs.put("token", mToken);
        pairs.put("friendId", friendId);
        mHandler.setParams(pairs);
        mHandler.setUrl(super.getApi(HTTP_CHOICE.CHAT_DELETEALL));
    }
}
