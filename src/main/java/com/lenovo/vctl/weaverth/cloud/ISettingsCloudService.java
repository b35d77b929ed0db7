/*
 * Sends feedback text and reads or writes two per-user privacy settings: the adding-contact
 * permission and the night do-not-disturb mode. Each method first checks its string arguments with
 * Util.isParamLegal, whose first argument is a label. If the check fails, the method returns false
 * or null without a server call. The getters run UserPrivacySettingTask with a null value and a
 * contactStrangerId; the setters pass the new value and a null id. Every method rethrows
 * WeaverException and wraps any other exception in one.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;
import com.lenovo.vctl.weaverth.model.UserSettings;
import com.lenovo.vctl.weaverth.parse.task.ReportIdeaTask;
import com.lenovo.vctl.weaverth.parse.task.UserPrivacySettingTask;

import java.util.List;

public class ISettingsCloudService extends ICloudService<UserSettings> {

    private static final String TAG = "ISettingsCloudService";

    public ISettingsCloudService(Context context) {
        super(context);
    }

    /**
     * Both token and ideas must pass isParamLegal. Success means the task returned a non-null
     * list, even an empty one. The setters below are stricter and need at least one element.
     */
    protected boolean reportIdeaBase(String token, String ideas) throws WeaverException {
        boolean result = false;
        if (Util.isParamLegal("reportIdeaBase", token, ideas)) {
            List<String> parsedList = null;
            try {
                Logger.i(TAG, "start report idea task");
                ReportIdeaTask reportIdeaTask = new ReportIdeaTask(mContext, token, HTTP_CHOICE.REPORT_IEDA, ideas);
                parsedList = reportIdeaTask.run();
            } catch (WeaverException e) {
                Logger.e(TAG, "report idea task ERROR:" + e.getMessage(), e);
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "report idea task ERROR:" + e.getMessage(), e);
                throw new WeaverException(e);
            }

            if (parsedList != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * contactStrangerId is checked along with the token and forwarded to the task. The query is
     * made for TYPE.ADDING_CONTACT.
     */
    protected UserSettings getAddingContactSettingBase(String token, String contactStrangerId) throws WeaverException {
        UserSettings result = null;
        if (Util.isParamLegal("getAddingContactSettingBase", token, contactStrangerId)) {
            try {
                Logger.i(TAG, "start getting adding contact setting task");
                UserPrivacySettingTask addingContactTask = new UserPrivacySettingTask(mContext, token,
                        HTTP_CHOICE.USER_PRIVACY_SETTING_GET, UserSettings.TYPE.ADDING_CONTACT, null, contactStrangerId);
                List<UserSettings> list = addingContactTask.run();
                // An empty list counts the same as null, so the result stays null. Only the first
                // element is returned; any further elements are ignored.
                if (list != null && list.size() > 0) {
                    result = list.get(0);
                }
            } catch (WeaverException e) {
                Logger.e(TAG, "get adding contact setting task ERROR:" + e.getMessage(), e);
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "get adding contact setting task ERROR:" + e.getMessage(), e);
                throw new WeaverException(e);
            }
        }
        return result;
    }

    /**
     * Only the token goes through isParamLegal; a null newValue makes the method return false
     * before any request. The result is true when the server sends back at least one item, and the
     * item's value is not compared with newValue.
     */
    protected boolean setAddingContactSettingBase(String token, UserSettings.VALUE newValue) throws WeaverException {
        boolean result = false;
        if (Util.isParamLegal("getAddingContactSettingBase", token) && null != newValue) {
            try {
                Logger.i(TAG, "start setting adding contact setting task");
                UserPrivacySettingTask addingContactTask = new UserPrivacySettingTask(mContext, token,
                        HTTP_CHOICE.USER_PRIVACY_SETTING_DO, UserSettings.TYPE.ADDING_CONTACT, newValue, null);
                List<UserSettings> list = addingContactTask.run();
                if (list != null && list.size() > 0) {
                    result = true;
                }
            } catch (WeaverException e) {
                Logger.e(TAG, "set adding contact setting task ERROR:" + e.getMessage(), e);
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "set adding contact setting task ERROR:" + e.getMessage(), e);
                throw new WeaverException(e);
            }
        }
        return result;
    }

    /**
     * Same flow as getAddingContactSettingBase, but it uses DO_NOT_DISTURB_SETTING_GET and
     * TYPE.DO_NOT_DISTURB_NIGHT. A null or empty reply gives null.
     */
    protected UserSettings getDoNotDisturbSettingBase(String token, String contactStrangerId) throws WeaverException {
        UserSettings result = null;
        if (Util.isParamLegal("getDoNotDisturbSettingBase", token, contactStrangerId)) {
            try {
                Logger.i(TAG, "start getting do not disturb task");
                UserPrivacySettingTask addingContactTask = new UserPrivacySettingTask(mContext, token,
                        HTTP_CHOICE.DO_NOT_DISTURB_SETTING_GET, UserSettings.TYPE.DO_NOT_DISTURB_NIGHT, null,
                        contactStrangerId);
                List<UserSettings> list = addingContactTask.run();
                if (null != list && list.size() > 0) {
                    result = list.get(0);
                }
            } catch (WeaverException e) {
                Logger.e(TAG, "get do not disturb task ERROR:" + e.getMessage(), e);
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "get do not disturb task ERROR:" + e.getMessage(), e);
                throw new WeaverException(e);
            }
        }
        return result;
    }

    /**
     * Same flow as setAddingContactSettingBase, but it uses DO_NOT_DISTURB_SETTING_DO and
     * TYPE.DO_NOT_DISTURB_NIGHT. It returns false for a null newValue or an empty reply.
     */
    protected boolean setDoNotDisturbSettingBase(String token, UserSettings.VALUE newValue) throws WeaverException {
        boolean result = false;
        if (Util.isParamLegal("getAddingContactSettingBase", token) && null != newValue) {
            try {
                Logger.i(TAG, "start setting do not disturb task");
                UserPrivacySettingTask addingContactTask = new UserPrivacySettingTask(mContext, token,
                        HTTP_CHOICE.DO_NOT_DISTURB_SETTING_DO, UserSettings.TYPE.DO_NOT_DISTURB_NIGHT, newValue, null);
                List<UserSettings> list = addingContactTask.run();
                if (null != list && list.size() > 0) {
                    result = true;
                }
            } catch (WeaverException e) {
                Logger.e(TAG, "set do not disturb task ERROR:" + e.getMessage(), e);
                throw e;
            } catch (Exception e) {
                Logger.e(TAG, "set do not disturb task ERROR:" + e.getMessage(), e);
                throw new WeaverException(e);
            }
        }
        return result;
    }
}
