/*
 * Asks the server whether a phone number belongs to a registered user. The constructor loads an
 * AccountJsonHandler with the number as "mobileNo" and the API for the given choice. execute posts
 * that handler and answers yes only when the first parsed AccountInfo carries a non-null user id.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.AccountJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryUserTask  extends ICloudTask<Object>{
    private static final String TAG ="QueryUserTask";
    private JsonParse mJsonParse;
    private IJsonHandler<AccountInfo> mHandler;

    /**
     * A null token goes to both the base task and the handler, so the request carries only the
     * mobile number.
     */
    public QueryUserTask(Context context, String phoneNum, HTTP_CHOICE choice) {
        super(context, null);
        mHandler = new AccountJsonHandler(context, null);
        mJsonParse = new JsonParse();
        initHandler(choice, phoneNum);
    }

    @Override
    @Deprecated
    public List<Object> run() throws WeaverException {
        return null;
    }

    /**
     * A null or empty list gives false without logging. A null first element, or one with a null
     * user id, also gives false, but that case is logged.
     */
    public boolean execute() throws WeaverException {
        String userId = null;
        boolean isWeaverUser = false;
        Logger.i(TAG, "Execute judge whether weaver user by phone number task with server.");
        List<AccountInfo> ret = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        if (ret != null && !ret.isEmpty()) {
            if (ret.get(0) != null) {
                userId = ret.get(0).getUserId();
            }
            Logger.d(TAG,"Judge user by phone num task userId:" + userId);
            isWeaverUser =  userId != null;
        }
        return isWeaverUser;
    }

    /**
     * The choice is not checked here and goes straight to getApi. The URL is set even when
     * phoneNum is null, which leaves the map empty.
     */
    private void initHandler(HTTP_CHOICE choice, String phoneNum) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (phoneNum != null) {
            map.put("mobileNo", phoneNum);
        }
        mHandler.setParams(map);
        mHandler.setUrl(super.getApi(choice));
    }
}
