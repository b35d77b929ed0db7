/*
 * Fetches a page of chat messages with one friend, identified by mobile number. The constructor
 * creates only the ChatInfoHandler, so initHandler must set the parameters and the CHAT_LIST URL
 * before run is called. run posts the request, marks the task failed on a handler error code, and
 * turns an empty reply into null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ChatInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.ChatInfoHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据手机号获取会话列表
 */
public class GetChatInfoListTask extends ICloudTask<ChatInfo> {
    private static final String TAG = "GetChatInfoListTask";

    private JsonParse mJsonParse;

    private ChatInfoHandler mHandler;

    /**
     * 创建网络请求
     */
    public GetChatInfoListTask(Context context, String token) {
        super(context, token);
        mHandler = new ChatInfoHandler(context, token);
        mJsonParse = new JsonParse();
    }

    /**
     * 运行时
     */
    @Override
    public List<ChatInfo> run() throws WeaverException {
        Logger.i(TAG, "Execute get chat info with server.");
        List<ChatInfo> ret = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // An error code sets the failure flag, and the list is still checked and may come back
        // null. The flag is the only way to tell a failed request from an empty successful one.
        if(mHandler.getmErrorCode()!=null){
        	super.setRequestSuccess(false);
        }
        if(ret == null || ret.isEmpty()) {
            ret = null;
        }
        return ret;
    }

    /**
     * 调用mHandler，初始化参数
     * 用户token    对象用户的手机号    上一个会话唯一标识
     * 上一个会话服务器唯一标识    历史起始时间(降序倒叙)    查询会话数量
     * 1 (按时间升序asc=1,默认值为0 降序)
     */
    public void initHandler(String token, String friendMobile, String lastTid, String lastId, String lastCreateAt, Integer count, Integer asc){
        // The token argument is not used; the request carries mToken from the base class.
        Map<String, String> pairs = new HashMap<String, String>();

        pairs.put("token", mToken);
        pairs.put("friendMobile", friendMobile);
        // The cursor fields lastTid and lastId are sent only when non-null, so a first page can
        // leave both out.
        if(lastTid != null) {
            pairs.put("lastTid", lastTid);
        }

        if(lastId != null) {
            pairs.put("lastId", lastId);
        }

        // lastCreateAt is always put, even when null. A null count or asc throws
        // NullPointerException here. asc 1 sorts by time ascending, and 0 sorts descending.
        pairs.put("lastCreateAt", lastCreateAt);
        pairs.put("count", count.toString());
        pairs.put("asc", asc.toString());

        mHandler.setParams(pairs);
        mHandler.setUrl(super.getApi(HTTP_CHOICE.CHAT_LIST));
    }
}
