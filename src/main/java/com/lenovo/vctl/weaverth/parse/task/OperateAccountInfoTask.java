/*
 * Sends edits of the user's profile fields to the server and reports whether the server confirmed
 * them. The constructor keeps the user id from the given AccountDetailInfo and has initHandler
 * turn the fields that are set into request parameters. execute then posts through JsonParse and
 * compares the user id in the reply with the stored one. The inherited run is deprecated and
 * returns null, so callers must use execute to get a result.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountDetailInfo;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.AccountJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task to modify user self account information, such as modify account email, name, photo, school and so on.
 */
public class OperateAccountInfoTask extends ICloudTask<Object> {

    private static final String TAG = "OperateAccountInfoTask";

    private IJsonHandler<AccountInfo> mHandler;

    private JsonParse mJsonParse;

    /**
     * Captured at construction; execute counts the update as confirmed only when the reply carries
     * this same id.
     */
    private String mUserId;

    /**
     * Class constructor for OperateAccountInfoTask.
     *
     * @param context Android Context.
     * @param token Login token.
     * @param choice Operation type.
     */
    public OperateAccountInfoTask(Context context, String token,
            HTTP_CHOICE choice, AccountDetailInfo accountInfo) {
        super(context, token);
        mHandler = new AccountJsonHandler(mContext, mToken);
        mJsonParse = new JsonParse();
        // accountInfo must not be null, because getUserId is called on it before initHandler sees
        // it.
        mUserId = accountInfo.getUserId();
        initHandler(choice, accountInfo);
    }

    /**
     * Run task to operation account information and parse result if success.
     * 
     * @return Boolean The result is true or false.
     * @throws com.lenovo.vctl.weaverth.cloud.WeaverException
     */
    public boolean execute() throws WeaverException {
        Logger.i(TAG, "Execute modify login account information task with server.");
        boolean result = false;
        List<AccountInfo> resultList = mJsonParse.getParseData(mHandler,NetConnect.POST, true);
        // Only the first parsed entry is checked; a null list, an empty list or a null first entry
        // all leave the result false.
        boolean isValid = resultList != null &&
                !resultList.isEmpty() && resultList.get(0) != null;
        if (isValid) {
            String id = resultList.get(0).getUserId();
            Logger.d(TAG, "operation account task result:" + id);
            // The stored id must be non-null, since equals is called on it. For example, a stored
            // "42" and a returned "42" give true, and a returned null gives false.
            result = mUserId.equals(id) ? true : false;
        }
        return result;
    }

    @Override
    @Deprecated
    public List<Object> run() throws WeaverException {
        return null;
    }

    /**
     * Initial cloud handler.
     * 
     * @param choice Operation type.
     * @param info Login account information.
     */
    private void initHandler(HTTP_CHOICE choice, AccountDetailInfo info) {
        // A null choice, or any choice other than ACCOUNT_INFO_MODIFY, leaves the handler with no
        // params and no URL.
        if (null != choice) {
            Map<String, Object> param = new HashMap<String, Object>();
            switch (choice) {
                case ACCOUNT_INFO_MODIFY:
                    // Each field is added only when set, so fields left null are not sent at all.
                    if (null != info) {
                        if (null != info.getName()) {
                            param.put("realName", info.getName());
                        }
                        if (null != info.getEmail()) {
                            param.put("email", info.getEmail());
                        }
                        if (null != info.getPictrueUrl()) {
                            param.put("picUrl", info.getPictrueUrl());
                        }
                        if (null != info.getAreaCode()) {
                            param.put("areaCode", info.getAreaCode());
                        }
                        if (null != info.getBirthYear()) {
                            param.put("birthYear", info.getBirthYear());
                        }
                        if (null != info.getBirthMonth()) {
                            param.put("birthMonth", info.getBirthMonth());
                        }
                        if (null != info.getBirthDay()) {
                            param.put("birthDay", info.getBirthDay());
                        }
                        // -1 marks gender as unset and skips it. Any positive value is sent as "1"
                        // and zero as "0", so 2 sends "1". A negative value other than -1, such as
                        // -5, matches neither branch and is dropped.
                        if (-1 != info.getGender()) {
                            if (info.getGender() > 0) {
                                param.put("gender", "1");
                            } else if (0 == info.getGender()) {
                                param.put("gender", "0");
                            }
                        }
                        if (null != info.getSign()) {
                            param.put("sign", info.getSign());
                        }
                        if (null != info.getConstellation()) {
                            param.put("constellation", info.getConstellation());
                        }
                        if (null != info.getMaritalStatus()) {
                            param.put("maritalStatus", info.getMaritalStatus());
                        }
                        if (null != info.getProfession()) {
                            param.put("job", info.getProfession());
                        }
                        if (null != info.getCompany()) {
                            param.put("company", info.getCompany());
                        }
                        if (null != info.getSchool()) {
                            param.put("school", info.getSchool());
                        }
                        // Age is sent only within the inclusive range 3 to 70, so 2 or 71 is left
                        // out. It goes as a number, whereas gender goes as a string.
                        if (info.getAge() >= 3 && info.getAge() <= 70) {
                            param.put("age", info.getAge());
                        }
                    }
                    // The token is added even when info is null, so for ACCOUNT_INFO_MODIFY the
                    // request always carries it.
                    param.put("token", mToken);
                    mHandler.setParams(param);
                    mHandler.setUrl(super.getApi(choice));
                    break;
                default:
                    break;
            }
        }
    }
}
