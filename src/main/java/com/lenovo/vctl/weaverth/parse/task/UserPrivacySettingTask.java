/*
 * Reads or writes a user's privacy and do-not-disturb settings. The full constructor fills a
 * settings handler for one of four choices. The two DO choices send type and value codes, the
 * privacy GET may name a friend, and the do-not-disturb GET sends only the token. run posts the
 * request, marks the base request failed if the handler reports an error code, and returns the
 * parsed list or null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.UserSettings;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UserPrivateSettingJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPrivacySettingTask extends ICloudTask<UserSettings> {

    private final static String TAG = "UserPrivacySettingTask";

    private IJsonHandler<UserSettings> mHandler;
    private JsonParse mJsonParse;

    public UserPrivacySettingTask(Context context, String token) {
        super(context, token);
    }

    public UserPrivacySettingTask(Context context, String token,
            HTTP_CHOICE choice, UserSettings.TYPE type, UserSettings.VALUE value, String contactStrangerId) {
        super(context, token);
        mJsonParse = new JsonParse();
        mHandler = new UserPrivateSettingJsonHandler(context, mToken);
        initHandler(choice, type, value, contactStrangerId);
    }

    @Override
    public List<UserSettings> run() throws WeaverException {
        Logger.i(TAG, "start user privacy setting with server...");

        List<UserSettings> settings = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);

        // The error code is read after the post, so it reflects this request; once it is set,
        // isRequestSuccess below is false and the result is dropped.
        if (mHandler.getmErrorCode() != null) {
            super.setRequestSuccess(false);
        }

        // Success requires a non-null list and no flagged error. An empty list logs null as its
        // first entry.
        if (settings == null || !super.isRequestSuccess()) {
            Logger.w(TAG, "privacy setting with server FAIL!");
            settings = null;
        } else {
            Logger.i(TAG,
                    "privacy setting with server success! ret:"
                            + String.valueOf(settings.isEmpty() ? null : settings.get(0)));
        }

        return settings;
    }

    private void initHandler(HTTP_CHOICE choice, UserSettings.TYPE type, UserSettings.VALUE value,
            String contactStrangerId) {
        if (choice != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", mToken);

            // Both DO choices share one branch; a null type or value is left out of the request
            // rather than sent as null.
            switch (choice) {
            case USER_PRIVACY_SETTING_DO:
            case DO_NOT_DISTURB_SETTING_DO:
                if (type != null) {
                    params.put("type", type.getValue());
                }
                if (value != null) {
                    params.put("value", value.getValue());
                }
                break;
            case USER_PRIVACY_SETTING_GET:
                // friendId is added only for a non-empty id; without it the request carries just
                // the token.
                if (contactStrangerId != null && !contactStrangerId.isEmpty()) {
                    params.put("friendId", contactStrangerId);
                }
                break;
            case DO_NOT_DISTURB_SETTING_GET:
                break;
            // Any other choice returns before the URL and parameters are set on the handler.
            default:
                return;
            }
            mHandler.setUrl(super.getApi(choice));
            mHandler.setParams(params);
        }
    }
}
