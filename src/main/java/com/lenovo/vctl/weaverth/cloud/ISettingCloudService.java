/*
 * Wraps account-related server calls: binding a phone number, sending a check code, reading and
 * updating the account setting, and looking up the relationship with another phone number. Each
 * method builds a parse task from the inherited mContext, a token and an HTTP_CHOICE value, runs
 * it, and turns the result into a boolean, an object or a relationship enum. The binding and
 * check-code calls first pass checkInputParams and throw only WeaverException. The setting calls
 * catch WeaverException and report failure as false or null. The class adds no fields besides its
 * log tag.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;
import android.os.Build;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.model.AccountSetting;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.ContactDetailCloud;
import com.lenovo.vctl.weaverth.parse.task.AccountSettingTask;
import com.lenovo.vctl.weaverth.parse.task.BindingTask;
import com.lenovo.vctl.weaverth.parse.task.QueryContactDetailTask;

import java.util.List;

/**
 * The base class is typed on AccountSetting, but bindingPhone and sendCheckCode get AccountInfo
 * lists from BindingTask, and getUserRelationship gets a single ContactDetailCloud.
 */
public class ISettingCloudService extends ICloudService<AccountSetting> {
    private static final String TAG = "ISettingCloudService";

    public ISettingCloudService(Context ctx) {
        super(ctx);
    }

    /**
     * Returns false with no server call when checkInputParams rejects the number or token.
     * checkCode is passed to BindingTask without any check of its own. Success depends only on
     * run() returning a non-null list; its contents are never read.
     */
    protected boolean bindingPhone(String token, String userPhoneNumber, String checkCode) throws WeaverException {

        Logger.i(TAG, "Start binding user phone number...");
        if (!checkInputParams(token, userPhoneNumber, HTTP_CHOICE.ACCOUNT_BIND_PHONE)) {
            return false;
        }

        List<AccountInfo> parsedData = null;
        try {
            parsedData = new BindingTask(mContext, token, HTTP_CHOICE.ACCOUNT_BIND_PHONE, userPhoneNumber,
                    checkCode).run();
        } catch (WeaverException e) {
            Logger.e(TAG, "Finish binding user mobile number FAIL. reason: server returns error code:" + e.getMessage());
            // The WeaverException is rethrown unchanged, so callers keep its message. The next
            // catch wraps every other exception, so this method only ever throws WeaverException.
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "Finish binding user mobile number FAIL. reason: exception occurred.");
            throw new WeaverException(e);
        }

        if (parsedData != null) {
            Logger.d(TAG, "Finish binding user mobile number SUCCESS.");
            return true;
        } else {
            Logger.w(TAG, "Finish binding user mobile number FAIL. reason: parsedData is null, exception occurred.");
            return false;
        }
    }

    /**
     * Uses the same BindingTask as bindingPhone, with ACCOUNT_SEND_CHECKCODE and a null check
     * code. The null test sits inside the try, but its branches only log and return, so they add
     * no new exception path.
     */
    protected boolean sendCheckCode(String token, String userPhoneNumber) throws WeaverException {

        Logger.i(TAG, "Start sending check code...");
        if (!checkInputParams(token, userPhoneNumber, HTTP_CHOICE.ACCOUNT_SEND_CHECKCODE)) {
            return false;
        }

        List<AccountInfo> parsedData;
        try {
            parsedData = new BindingTask(mContext, token, HTTP_CHOICE.ACCOUNT_SEND_CHECKCODE, userPhoneNumber,
                    null).run();

            if (parsedData != null) {
                Logger.d(TAG, "Finish sending check code SUCCESS.");
                return true;
            } else {
                Logger.w(TAG, "Finish sending check code FAIL. reason: parsedData is null, exception occurred.");
                return false;
            }
        } catch (WeaverException e) {
            Logger.e(TAG, "Finish sending check code FAIL. reason: server returns error code:" + e.getMessage());
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "Finish sending check code FAIL!");
            throw new WeaverException(e);
        }
    }

    /**
     * The phone number is checked before the token, so a blank number with a null token logs only
     * the number reason. For example, "  " trims to "" and fails. type only selects the log
     * message. For any type other than the two handled here, nothing is logged, but the verdict is
     * still returned.
     */
    private boolean checkInputParams(String token, String userPhoneNumber, HTTP_CHOICE type) {

        if ((userPhoneNumber == null) || ("".equals(userPhoneNumber.trim()))) {
            if (type.equals(HTTP_CHOICE.ACCOUNT_SEND_CHECKCODE)) {
                Logger.w(TAG, "Finish sending check code FAIL, reason: invalid mobile number, number="
                        + userPhoneNumber);
            } else if (type.equals(HTTP_CHOICE.ACCOUNT_BIND_PHONE)) {
                Logger.w(TAG, "Finish binding user mobile number FAIL, reason: invalid mobile number, number="
                        + userPhoneNumber);
            }
            return false;
        } else if ((token == null) || token.equals(Build.SERIAL)) {
            if (type.equals(HTTP_CHOICE.ACCOUNT_SEND_CHECKCODE)) {
                Logger.w(TAG, "Finish sending check code FAIL, reason: token is null or this is a temp account."
                        + "token:" + token);
            } else if (type.equals(HTTP_CHOICE.ACCOUNT_BIND_PHONE)) {
                Logger.w(TAG, "Finish binding user mobile number FAIL, reason: token is null or this is a temp account."
                        + "token:" + token);
            }
            return false;
        }
        return true;
    }

    /**
     * No input check is made here. A WeaverException gives null. Exceptions of other types are not
     * caught and reach the caller. On success only the first element of the list is used.
     */
    protected AccountSetting getAccountSetting(String token) {
        Logger.i(TAG, "Start getting account setting...");
        List<AccountSetting> parsedData = null;
        AccountSetting accountSetting = null;
        try {
            parsedData = new AccountSettingTask(mContext, token, HTTP_CHOICE.SETTING_ACCOUNT_GET, null).run();
        } catch (WeaverException e) {
            Logger.e(TAG, "Finish getting account setting FAIL. reason: server returns error code:" + e.getMessage());
            return accountSetting;
        }

        if (parsedData != null) {
            Logger.d(TAG, "Finish getting account setting SUCCESS.");
            accountSetting = parsedData.get(0);
        } else {
            Logger.w(TAG, "Finish getting account setting FAIL. reason: parsedData is null, exception occurred.");
        }

        return accountSetting;
    }

    /**
     * Returns true whenever the task returns a non-null list. The returned setting is never
     * compared with newAccountSetting. As in getAccountSetting, only WeaverException is turned
     * into a false result.
     */
    protected boolean updateAccountSetting(AccountSetting newAccountSetting, String token) {
        Logger.i(TAG, "Start updating account setting...");

        List<AccountSetting> parsedData = null;
        try {
            parsedData = new AccountSettingTask(mContext, token, HTTP_CHOICE.SETTING_ACCOUNT_UPDATE,
                    newAccountSetting).run();
        } catch (WeaverException e) {
            Logger.e(TAG, "Finish updating account setting FAIL. reason: server returns error code:" + e.getMessage());
            return false;
        }

        if (parsedData != null) {
            Logger.d(TAG, "Finish updating account setting SUCCESS.");
            return true;
        } else {
            Logger.w(TAG, "Finish updating account setting FAIL. reason: parsedData is null, exception occurred.");
            return false;
        }
    }

    /**
     * A null or blank number, or a null token, gives ERROR without any query. Unlike
     * checkInputParams, a token equal to the device serial is not refused here. The query uses
     * execute() and yields one ContactDetailCloud instead of a list.
     */
    protected ContactCloud.USER_RELATIONSHIP getUserRelationship(String token, String phoneNumber) {
        Logger.i(TAG, "Start getting user relationship...");
        if ((phoneNumber == null) || ("".equals(phoneNumber.trim())) || (token == null)) {
            Logger.d(TAG, "Finish getting user relationship FAIL, reason: invalid phone number.");
            return ContactCloud.USER_RELATIONSHIP.ERROR;
        }
        ContactDetailCloud contactDetail = null;
        try {
            contactDetail = new QueryContactDetailTask(mContext, token, HTTP_CHOICE.CONTACT_SINGLE_QUERY, phoneNumber)
                    .execute();
        } catch (WeaverException e1) {
            // A failed single-contact query is read as NOT_FRIEND. ERROR is kept for bad input or
            // an unusable reply.
            return ContactCloud.USER_RELATIONSHIP.NOT_FRIEND;
        }

        // The mapping is: isBlocked 0 gives FRIEND_NOT_BLOCKED, and 1 gives FRIEND_BLOCKED. A null
        // detail or any other value, for example 2, falls through to ERROR.
        if ((contactDetail != null) && (contactDetail.getIsBlocked() == 0)) {
            return ContactCloud.USER_RELATIONSHIP.FRIEND_NOT_BLOCKED;
        } else if ((contactDetail != null) && (contactDetail.getIsBlocked() == 1)) {
            return ContactCloud.USER_RELATIONSHIP.FRIEND_BLOCKED;
        } else {
            return ContactCloud.USER_RELATIONSHIP.ERROR;
        }
    }

}
