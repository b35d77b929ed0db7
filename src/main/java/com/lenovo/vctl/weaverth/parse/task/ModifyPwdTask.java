package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Util;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.model.Response;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.ModifyPwdJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task to change password.
 */
public class ModifyPwdTask extends ICloudTask<AccountInfo> {

    /**
     * Class constructor for ModifyPwdTask.
     *
     * @param context Android Context.
     * @param token   Login token.
     */
    public ModifyPwdTask(Context context, String token) {
        super(context, token);
    }

    /**
     * Run the task to change the password and parse result.
     *
     * @return Response of the server, or null if a parameter is illegal.
     */
    public Response<AccountInfo> modifyPwd(String token, String pwd, String newPwd) {
        Response<AccountInfo> resp = null;
        if (Util.isParamLegal(token, pwd, newPwd)) {
            JsonParse jsonParse = new JsonParse();
            IJsonHandler<AccountInfo> jsonHandler = new ModifyPwdJsonHandler(mContext, token);
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("token", token);
            param.put("password", pwd);
            param.put("newPassword", newPwd);
            // Fixed values sent with every password change: smsType "10" and source "phone".
            param.put("smsType", "10");
            param.put("source", "phone");
            jsonHandler.setParams(param);
            jsonHandler.setUrl(super.getApi(HTTP_CHOICE.MODIFY_PASSWORD));
            // The choice is set on the handler as well as the url, unlike the other tasks here.
            jsonHandler.setChoice(HTTP_CHOICE.MODIFY_PASSWORD);
            resp = jsonParse.getSingleParseResp(jsonHandler, NetConnect.POST, true);
        }
        return resp;
    }

    @Override
    public List<AccountInfo> run() throws WeaverException {
        return null;
    }

}
