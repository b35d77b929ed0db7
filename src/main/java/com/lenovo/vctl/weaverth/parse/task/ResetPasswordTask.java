/*
 * Drives the three server steps of a password reset: requesting a check code, verifying it, and
 * setting the new password with a random code. Each constructor stores the choice for logging and
 * fills a ResetPasswordJsonHandler. The map always carries "serverVersion" plus the fields that
 * step needs. run posts the handler through JsonParse and returns the parsed AccountInfo list. A
 * non-null handler error code marks the base task as failed, and run returns null unless data came
 * back or the request still counts as successful.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.ResetPasswordJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResetPasswordTask extends ICloudTask<AccountInfo> {
    public static final String TAG = "RestPasswordTask";

    /**
     * Created at declaration, so both constructors share this setup.
     */
    private JsonParse mJsonParse = new JsonParse();
    private IJsonHandler<AccountInfo> mHandler;
    private HTTP_CHOICE mChoice;

    public ResetPasswordTask(Context context, HTTP_CHOICE choice, String passport, String countryCode,
                             String checkCode) { //PASSWORD_RESET_GET_CHECKCODE, PASSWORD_RESET_VERIFY_CHECKCODE
        super(context, null);
        mHandler = new ResetPasswordJsonHandler(context);
        mChoice = choice;
        // Only checkCode is passed on; randomCode and password stay null for these two steps.
        initHandler(choice, passport, countryCode, checkCode, null, null);
    }

    public ResetPasswordTask(Context context, HTTP_CHOICE choice, String passport, String countryCode,
                             String randomCode, String password) { //PASSWORD_RESET_VERIFY_PASSWORD
        super(context, null);
        mHandler = new ResetPasswordJsonHandler(context);
        mChoice = choice;
        // randomCode and password are passed on, and checkCode stays null for this step.
        initHandler(choice, passport, countryCode, null, randomCode, password);
    }


    @Override
    public List<AccountInfo> run() throws WeaverException {
        Logger.i(TAG, "start reset password with server...");
        List<AccountInfo> accountList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // This runs before the checks below, because the empty-list branch reads the success flag
        // that this call can clear.
        if (mHandler.getmErrorCode() != null) {
            super.setRequestSuccess(false);
        }
        // There are three outcomes: a non-empty list is returned; an empty list is returned only
        // while the task still counts as successful; a null list, or an empty list after an error
        // code, gives null.
        if (accountList != null && !accountList.isEmpty()) {
            Logger.i(TAG, "reset passwd with server success, size:" + accountList.size()  + ",choice:" + mChoice);
        } else if (accountList != null && super.isRequestSuccess()) {
            Logger.i(TAG, "reset passwd with server success but no data. choice:" + mChoice);
            //if success but get no data, we consider it as success.
        } else {
            Logger.w(TAG, "reset passwd with server FAIL! choice:" + mChoice);
            accountList = null;
        }
        return accountList;
    }

    private void initHandler(HTTP_CHOICE choice, String passport, String countryCode,
                             String checkCode, String randomCode, String password) {
        if (null != choice) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Added before the switch so that every handled step sends it.
            map.put("serverVersion", "2");
            switch (choice) {
            case PASSWORD_RESET_GET_CHECKCODE:
                // If isParamLegal returns false, the fields are left out, yet the params and URL
                // are still set, so the request carries only "serverVersion". The same applies to
                // the two checks below.
                if (Util.isParamLegal("ResetPasswordTask01", passport, countryCode)) {
                    map.put("passport", passport);
                    map.put("countryCode", countryCode);
                }
                break;
            case PASSWORD_RESET_VERIFY_CHECKCODE:
                if (Util.isParamLegal("ResetPasswordTask02", passport, countryCode, checkCode)) {
                    map.put("passport", passport);
                    map.put("countryCode", countryCode);
                    map.put("checkCode", checkCode);
                }
                break;
            case PASSWORD_RESET_VERIFY_PASSWORD:
                if (Util.isParamLegal("ResetPasswordTask03", passport, countryCode, randomCode, password)) {
                    map.put("passport", passport);
                    map.put("countryCode", countryCode);
                    map.put("randomCode", randomCode);
                    map.put("password", password);
                }
                break;
            default:
                // Any other choice returns before the params and URL are set, so the handler stays
                // unset.
                return;
            }
            mHandler.setParams(map);
            mHandler.setUrl(super.getApi(choice));
        }
    }
}
