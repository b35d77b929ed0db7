/*
 * Registers an account with the server and returns the parsed result string. There are two request
 * shapes: ACCOUNT_REGISTER_PHONE sends the passport with a fixed source, and ACCOUNT_REGISTER_ONE
 * sends the passport, password, app key and app secret. The constructor fills a
 * RegisterJsonHandler once. execute posts that handler through JsonParse and returns the first
 * parsed string, or null when nothing usable came back.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.RegisterJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterTask extends ICloudTask<String> {
    private static final String TAG = "RegisterTask";
    /**
     * Value sent as "source" for the phone registration request.
     */
    private static final String SOURCE = "phone";

    private JsonParse mJsonParse;
    private IJsonHandler<String> mHandler;

    public RegisterTask(Context context, String passport, HTTP_CHOICE choice) {
        // Delegates with a null password, app key and app secret, which suits
        // ACCOUNT_REGISTER_PHONE. With ACCOUNT_REGISTER_ONE, those nulls would go into the map as
        // they are.
        this(context, passport, null, null, null, choice);
    }

    public RegisterTask(Context context, String passport, String password, String appKey, String appSecret, HTTP_CHOICE choice) {
        super(context, null);
        mHandler = new RegisterJsonHandler(context, null);
        mJsonParse = new JsonParse();
        initHandler(passport, password, appKey, appSecret, choice);
    }

    public String execute() throws WeaverException {
        String result = null;
        Logger.i(TAG, "Execute register task with server.");
        List<String> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // A first element that is null, empty or only whitespace gives null. For example, "  "
        // gives null, while " abc " is returned untrimmed.
        if (resultList != null && !resultList.isEmpty() && resultList.get(0) != null && !resultList.get(0).trim().equals("") ) {
            result = resultList.get(0);
            Logger.d(TAG, "Register task result:" + result);
        }
        return result;
    }

    private void initHandler(String passport, String password, String appKey, String appSecret, HTTP_CHOICE choice) {
        if (null != choice) {
            Map<String, Object> map = new HashMap<String, Object>();

            switch (choice) {
                case ACCOUNT_REGISTER_PHONE: {
                    map.put("passport", passport);
                    map.put("source", SOURCE);
                    break;
                }
                case ACCOUNT_REGISTER_ONE: {
                    map.put("passport", passport);
                    map.put("password", password);
                    map.put("appKey", appKey);
                    map.put("appSecret", appSecret);
                    break;
                }
                default:
                    // Any other choice returns before the params and URL are set.
                    return;
            }
            mHandler.setParams(map);
            mHandler.setUrl(super.getApi(choice));
        }
    }

    @Deprecated
    @Override
    public List<String> run() throws WeaverException {
        // run is not used by this task and returns null; callers use execute.
        return null;
    }
}
