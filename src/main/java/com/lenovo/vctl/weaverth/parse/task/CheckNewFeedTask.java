/*
 * Posts only the token to a caller-supplied URL and returns the parsed strings unchanged. Unlike
 * the other tasks, the choice string is used directly as the URL and is not looked up through
 * getApi.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.CheckHasNewFeedHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckNewFeedTask extends ICloudTask<String> {
    private IJsonHandler<String> mHandler;
    private JsonParse mJsonParse;
    /**
     * Hides the inherited mToken inside this class; both end up holding the constructor's token.
     */
    private String mToken;

    public CheckNewFeedTask(Context context,String token, String choice) {
        super(context,token);
        this.mHandler = new CheckHasNewFeedHandler(context, token);
        this.mJsonParse = new JsonParse();
        // Must be assigned before initHandler, which reads this field for the token parameter.
        this.mToken = token;
        initHandler(choice);
    }

    @Override
    public List<String> run() throws WeaverException {
        // Null and empty results reach the caller as they are.
        return mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);
    }
    public void initHandler(String choice) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", this.mToken);
        mHandler.setParams(params);
        mHandler.setUrl(choice);
    }
}
