/*
 * Removes a contact on the server, identified by phone number, account id or both, and reports the
 * result as a boolean. The constructor builds a ContactDeleteJsonHandler with the local version
 * stamps and sets its URL and parameters. execute posts the request and compares the first parsed
 * string with "200". run is deprecated and returns null without sending anything.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.ContactDeleteJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeleteContactTask extends ICloudTask<Object> {
    private static final String TAG = "DeleteContactTask";

    private IJsonHandler<String> mHandler;

    private JsonParse mJsonParse;

    /**
     * 创建网络请求
     * @param token 用户token
     * @param phoneNum 电话
     * @param accountId 用户ID
     * @param version 本地联系人对象的更新时间和联系人列表的更新时间
     */
    public DeleteContactTask(Context context, String token, HTTP_CHOICE choice, String phoneNum, String accountId, UpdateVersion version) {
        super(context, token);
        mHandler = new ContactDeleteJsonHandler(context, this.mToken, version);
        this.mJsonParse = new JsonParse();
        initHandler(choice, phoneNum, accountId);
    }

    /**
     * 不使用，请调用 execute()
     */
    @Override
    @Deprecated
    public List<Object> run() throws WeaverException {
        // Returns null without contacting the server; callers use execute instead.
        return null;
    }

    /**
     * 调用此方法
     * @return 服务器返回200时为true
     */
    public boolean execute() throws WeaverException{
        Logger.i(TAG, "Execute operation contact task with server.");
        boolean result = false;
        List<String> data = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // Only a non-empty list whose first element is non-null is inspected. Anything else,
        // including an empty reply, leaves the result false.
        if(data != null && !data.isEmpty() && data.get(0) != null) {
            String mResult = data.get(0);
            Logger.d(TAG, "operation contact task result:"+mResult);
            // The match is exact: "200" gives true, while "201" or "404" gives false.
            result = "200".equals(mResult);
        }
        return result;
    }

    /**
     * 初始化参数
     * @param choice 网络请求分类
     * @param phoneNum 电话
     * @param accountId 用户ID
     */
    private void initHandler(HTTP_CHOICE choice, String phoneNum, String accountId) {
        // If choice is null, or both identifiers are null, nothing is set and the handler has no
        // URL or parameters.
        if(choice != null && (phoneNum != null || accountId != null)) {
            Map<String, String> pairs = new HashMap<String, String>();
            if(phoneNum != null) {
                pairs.put("friendMobile", phoneNum);
            }
            // An account id of "-1" is treated as absent. For example, a null phoneNum with
            // accountId "-1" passes the outer check but sends only the token.
            if(accountId != null && !"-1".equals(accountId)) {
                pairs.put("friendId", accountId);
            }
            pairs.put("token", mToken);
            mHandler.setParams(pairs);
            mHandler.setUrl(super.getApi(choice));
        }
    }
}
