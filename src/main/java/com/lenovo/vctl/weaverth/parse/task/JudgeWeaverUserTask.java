/*
 * Asks the server whether a telephone number belongs to a user. The constructor builds the request
 * once and run sends it. The constructor picks one of two JSON handlers by the HTTP choice, and
 * initHandler then fills that handler's parameters and URL. This leaves run only to hand the
 * prepared handler to JsonParse and collapse an empty result to null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.WeaverUser;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.JudgeWeaverUserJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.JudgeWeaverUserJsonHandlerVersion2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task to judge whether user with telephone is weaver user.
 */
public class JudgeWeaverUserTask extends ICloudTask<WeaverUser> {
    private static final String TAG = "JudgeWeaverUserTask";

    IJsonHandler<WeaverUser> mHandler;

    JsonParse mJsonParse;

    public JudgeWeaverUserTask(Context context, String token, String telephone, HTTP_CHOICE choice) {
        super(context, token);
        // A null choice throws NullPointerException here. CONTACT_CHECK_USERS selects the
        // version-2 handler and every other choice the older one, while the same choice also picks
        // the URL in initHandler.
        if (choice.equals(HTTP_CHOICE.CONTACT_CHECK_USERS)) {
            mHandler = new JudgeWeaverUserJsonHandlerVersion2(context, token);
        } else {
            mHandler = new JudgeWeaverUserJsonHandler(context, token);
        }
        mJsonParse = new JsonParse();
        // Must follow the handler assignment, because initHandler writes the params and URL into
        // mHandler.
        initHandler(choice, telephone);
    }

    @Override
    public List<WeaverUser> run() throws WeaverException {
        Logger.i(TAG, "Execute judge whether weaver user task with server.");
        List<WeaverUser> userList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        if (null != userList && userList.size() > 0) {
            Logger.d(TAG, "Get userlist success!");
        } else {
            Logger.d(TAG, "Get userlist fail!");
            // An empty list is turned into null, so callers test a single failure value.
            userList = null;
        }
        return userList;
    }

    private void initHandler(HTTP_CHOICE choice, String telephone) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("token", mToken);
        // With a null telephone the request carries only the token and has no "mobiles" key.
        if (null != telephone) {
            param.put("mobiles", telephone);
        }
        mHandler.setParams(param);
        mHandler.setUrl(super.getApi(choice));
    }
}
