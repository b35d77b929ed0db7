/*
 * Handles two phone steps, sending a check code and binding the phone with that code, and returns
 * the parsed account information. Unlike the other tasks, the constructor does not create a
 * handler. initHandler picks the handler class from the choice, then sets its parameters and URL.
 * run posts the handler through JsonParse and turns an empty result into null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.BindingJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.CheckCodeJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingTask extends ICloudTask<AccountInfo> {
    public static final String TAG = "BindingTask";
    /**
     * Assigned only in initHandler. It stays null when the choice is null or is not one of the two
     * handled cases.
     */
    private IJsonHandler<AccountInfo> mHandler;
    private JsonParse mJsonParse = new JsonParse();

    /**
     * @param context Application context
     * @param token Client token of every request
     * @param choice Current operation of this task
     * @param phoneNum User phone number
     * @param checkCode user input checkCode only for bind operation
     */
    public BindingTask(Context context, String token, HTTP_CHOICE choice, String phoneNum,
                       String checkCode) {
        super(context, token);

        // mContext and mToken come from super, which is why this call follows it.
        initHandler(phoneNum, choice, checkCode);
    }

    private void initHandler(String phoneNum, HTTP_CHOICE choice, String checkCode) {
        if (null == choice) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // Both steps send mobileNo and token.
        params.put("mobileNo", phoneNum);
        params.put("token", this.mToken);
        switch (choice) {
            case ACCOUNT_SEND_CHECKCODE:
                // The check-code step sends no checkCode parameter.
                mHandler = new CheckCodeJsonHandler(mContext, mToken);
                break;
            case ACCOUNT_BIND_PHONE:
                mHandler = new BindingJsonHandler(mContext, mToken);
                // Only the bind step adds the user's code.
                params.put("checkCode", checkCode);
                break;
            default:
                // Returns before setParams and setUrl, so the handler is never created.
                return;
        }
        // mHandler is set by one of the cases above before it is used here.
        mHandler.setParams(params);
        mHandler.setUrl(super.getApi(choice));
    }


    @Override
    public List<AccountInfo> run() throws WeaverException {
        Logger.i(TAG, "Execute get binding information task with server.");
        List<AccountInfo> accountList = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);

        // Judged the parse result, there need to return the operation is successful
        if (accountList != null && accountList.size() > 0) {
            Logger.d(TAG, "Get binding information successfully!");
        } else {
            Logger.w(TAG, "Get binding information fail!");
            accountList = null;
        }
        return accountList;
    }

}
