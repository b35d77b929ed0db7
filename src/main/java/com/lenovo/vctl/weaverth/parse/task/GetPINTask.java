/*
 * Fetches a PIN from the server as a list of string arrays. The task needs no token: the
 * constructor passes null to the base class and sets only the handler's URL from the configured
 * GET_PIN API, with no params. A static captcha URL is held separately, so other code can store
 * and read it across task instances.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GetPINJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.List;

public class GetPINTask extends ICloudTask<String[]> {
    private static final String TAG = "GetPINTask";
    /**
     * This field is static and shared by every instance. It is read and written only through the
     * two accessors below.
     */
    private static String mCaptchaUrl = null;
    private IJsonHandler<String[]> mHandler;
    private JsonParse mJsonParse = new JsonParse();

    public GetPINTask(Context ctx) {
        super(ctx, null);
        mHandler = new GetPINJsonHandler(ctx);
        initHandler(HTTP_CHOICE.GET_PIN);
    }

    @Override
    public List<String[]> run() throws WeaverException {
        Logger.i(TAG, "Execute get pin task");

        List<String[]> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        if (resultList != null) {
            Logger.d(TAG, "Get get pin Success! Size:" + resultList.size());
        } else {
            resultList = null;
        }
        return resultList;

    }

    private void initHandler(HTTP_CHOICE choice) {
        mHandler.setUrl(super.getApi(choice));
    }

    public static String getCaptchaUrl() {
        return mCaptchaUrl;
    }

    public static void setCaptchaUrl(String captchaUrl) {
        mCaptchaUrl = captchaUrl;
    }
}
