/*
 * Reads or updates the account's settings on the server. Each constructor passes its inputs to
 * initHandler. initHandler creates the AccountSettingJsonHandler only for SETTING_ACCOUNT_GET or
 * SETTING_ACCOUNT_UPDATE and then sets params and URL, so mHandler exists only when one of those
 * two types is given. run posts the request through JsonParse and returns null in place of an
 * empty result.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountSetting;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.AccountSettingJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号设置管理<br>
 *
 */
public class AccountSettingTask extends ICloudTask<AccountSetting> {

    private static final String TAG ="AccountSettingTask";

    private IJsonHandler<AccountSetting> mHandler;
    private JsonParse mJsonParse;

    /**
     * 账号设置管理<br>
     * 修改账号设置
     * @param context
     * @param token 用户身份验证信息
     * @param type 账号设置类型：{@link HTTP_CHOICE}
     * @param newAccountSetting 新的账号设置管理项
     */
    public AccountSettingTask(Context context, String token, HTTP_CHOICE type, AccountSetting newAccountSetting){
        super(context, token);

        mJsonParse = new JsonParse();
        // The update path reads newAccountSetting, so it must be non-null when type is
        // SETTING_ACCOUNT_UPDATE.
        initHandler(type, newAccountSetting, null, null);
    }

    /**
     * 账号设置管理<br>
     * 获取账号设置信息
     * @param context
     * @param token 用户身份验证信息
     * @param type 账号设置类型：{@link HTTP_CHOICE}
     * @param handleUserId 指定的用户ID
     */
    public AccountSettingTask(Context context, String token, HTTP_CHOICE type,
    		String handleUserId, String setType) {
        super(context, token);

        mJsonParse = new JsonParse();

        // 初始化参数
        initHandler(type, null, handleUserId, setType);
    }

    @Override
    public List<AccountSetting> run() throws WeaverException {
        Logger.i(TAG, "Execute get account setting task with server.");
        List<AccountSetting> accountSetting = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        if(accountSetting == null || accountSetting.isEmpty()) {
            accountSetting = null;
        }

        return accountSetting;
    }

    private void initHandler(HTTP_CHOICE type, AccountSetting newAccountSetting, String handleUserId, String setType){
        if(type != null) {
            Map<String, Object> param = new HashMap<String, Object>();

            param.put("token", mToken);

            switch (type)
            {
                case SETTING_ACCOUNT_GET: // 获取账号设置管理
                    // The get request carries only the token.
                    mHandler = new AccountSettingJsonHandler(super.mContext, super.mToken);
                    break;

                case SETTING_ACCOUNT_UPDATE: // 修改账号设置管理( 消息免打扰、提示音、看电视免打扰，每次只更新一项 )
                    mHandler = new AccountSettingJsonHandler(super.mContext, super.mToken);

                    // Only one setting is sent per request. The first field that is not -1 wins,
                    // checked in the order shield, notification sound, watching TV. For example,
                    // isShield -1 and sound 0 give setType "2" and setValue "0", and any
                    // watching-TV value is left out. If all three are -1, only the token is sent.
                    if(newAccountSetting.getIsShield() != -1) {
                        Logger.d(TAG, "Shield setting will be updated...");
                        param.put("setType", "1");
                        param.put("setValue", newAccountSetting.getIsShield()+"");
                    } else if(newAccountSetting.getIsNotificationSoundOn() != -1) {
                        Logger.d(TAG, "Notification sound setting will be updated...");
                        param.put("setType", "2");
                        param.put("setValue", newAccountSetting.getIsNotificationSoundOn()+"");
                    } else if(newAccountSetting.getIsWatchingTV() != -1) {
                        Logger.d(TAG, "WatchingTVShield setting will be updated...");
                        param.put("setType", "3");
                        param.put("setValue", newAccountSetting.getIsWatchingTV()+"");
                    }

                    break;

                // Other types return before a handler is created or configured.
                default: return;
            }

            mHandler.setParams(param);
            mHandler.setUrl(super.getApi(type));
        }
    }

}
