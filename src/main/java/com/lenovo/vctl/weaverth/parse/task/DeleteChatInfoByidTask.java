/*
 * Deletes one chat message, found by sender user id, receiver user id, type and the
 * server-assigned tid. The constructor only creates the SimpleHandler and labels it. initHandler
 * must be called before run to set the parameters and the CHAT_DELETE URL. DeleteChatInfoTask uses
 * the same endpoint but identifies the two users by mobile number.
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
 * 根据用户id删除会话
 */
public class DeleteChatInfoByidTask extends ICloudTask<String> {
    private static final String TAG = "DeleteChatInfoTask";

    private JsonParse mJsonParse;

    private SimpleHandler mHandler;

    /**
     * 创建网络请求
     */
    public DeleteChatInfoByidTask(Context context, String token) {
        super(context, token);
        mHandler = new SimpleHandler(context, token);
        this.mJsonParse = new JsonParse();
        this.mHandler.initDesc("delete chat info handler", "delete chat info done.", "delete chat info failure.");
    }

    /**
     * 运行时
     */
    @Override
    public List<String> run() throws WeaverException {
        Logger.i(TAG, "Execute delete chat info with server.");
        List<String> data = mJsonParse.getParseData(mHandler, NetConnect.POST, true);

        // An empty reply is turned into null before it is returned.
        if(data == null || data.isEmpty()) {
            data = null;
        }
        return data;
    }

    /**
     * 调用mHandler，初始化参数
     * 用户token    发送者用户Id 接收者用户Id  会话列别  会话唯一标识
     * 会话唯一标识-向服务器上传会话时服务器划分指定的唯一标识
     */
    public void initHandler(String token, String fromUserId, String toUserId, Integer type, String tid, int delBoth){
        // The token argument is not used; the map takes mToken from the base class.
        Map<String, String> pairs = new HashMap<String, String>();
        pairs.put("token", mToken);
        pairs.put("fromUserId", fromUserId);
        pairs.put("toUserId", toUserId);
        // type must be non-null, or toString throws NullPointerException before any parameter
        // reaches the handler.
        pairs.put("type", type.toString());
        pairs.put("tid", tid);
        // delBoth is sent only when it is exactly 1, as "1". Any other value, such as 0 or 2,
        // leaves the key out of the request.
        if (delBoth == 1) {
            pairs.put("delBoth", String.valueOf(delBoth));
        }
        mHandler.setParams(pairs);
        mHandler.setUrl(super.getApi(HTTP_CHOICE.CHAT_DELETE));
    }
}
