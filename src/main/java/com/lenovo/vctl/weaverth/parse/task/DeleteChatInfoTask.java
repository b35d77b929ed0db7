/*
 * Deletes one chat message, found by sender mobile, receiver mobile, type and the server-assigned
 * tid. The constructor creates and labels a SimpleHandler. initHandler must run before run to set
 * the parameters and the CHAT_DELETE URL, which it shares with DeleteChatInfoByidTask.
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
 * 根据手机号删除会话
 */
public class DeleteChatInfoTask extends ICloudTask<String> {
    private static final String TAG = "DeleteChatInfoTask";

    private JsonParse mJsonParse;

    private SimpleHandler mHandler;

    /**
     * 创建网络请求
     */
    public DeleteChatInfoTask(Context context, String token) {
        super(context, token);
        mHandler = new SimpleHandler(context, token);
        mJsonParse = new JsonParse();
        mHandler.initDesc("delete chat info handler", "delete chat info done.", "delete chat info failure.");
    }

    /**
     * 运行时
     */
    @Override
    public List<String> run() throws WeaverException {
        Logger.i(TAG, "Execute delete chat info with server.");
        List<String> data = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // An empty reply becomes null, so callers test only for null.
        if(data == null || data.isEmpty()) {
            data = null;
        }
        return data;
    }

    /**
     * 调用mHandler，初始化参数
     * 用户token    发送者手机号 接收者手机号  会话列别  会话唯一标识
     * 会话唯一标识-向服务器上传会话时服务器划分指定的唯一标识
     */
    public void initHandler(String token, String fromMobile, String toMobile, Integer type, String tid){
        // The token argument is not used; the token sent is mToken from the base class.
        Map<String, String> pairs = new HashMap<String, String>();
        pairs.put("token", mToken);
        pairs.put("fromMobile", fromMobile);
        pairs.put("toMobile", toMobile);
        // A null type throws NullPointerException here, before setParams is reached.
        pairs.put("type", type.toString());
        pairs.put("tid", tid);
        mHandler.setParams(pairs);
        mHandler.setUrl(super.getApi(HTTP_CHOICE.CHAT_DELETE));
    }
}
