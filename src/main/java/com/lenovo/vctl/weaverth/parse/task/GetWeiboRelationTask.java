/*
 * Fetches the Weibo accounts a user follows, as contacts, by sending both the app token and a
 * Weibo token. The constructor stores the Weibo token before initHandler runs, because initHandler
 * reads it into the sinaToken param. run returns the parsed contacts, or null when none come back.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GetWeiboFollowingHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetWeiboRelationTask extends ICloudTask<ContactCloud> {

    public static final String TAG = "GetWeiboRelationTask";
    private JsonParse mJsonParse;
    private IJsonHandler<ContactCloud> mHandler;

    private String weiboToken;

    public GetWeiboRelationTask(Context context, String token, String weiboToken,
            HTTP_CHOICE choice) {
        super(context, token);
        mJsonParse = new JsonParse();
        // This must be assigned before initHandler below; otherwise sinaToken would be put as
        // null.
        this.weiboToken = weiboToken;

        mHandler = new GetWeiboFollowingHandler(mContext, mToken);
        initHandler(choice);
    }

    @Override
    public List<ContactCloud> run() throws WeaverException {
        List<ContactCloud> ccList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);

        if (ccList == null || ccList.isEmpty()) {
            ccList = null;
        }

        return ccList;
    }

    private void initHandler(HTTP_CHOICE choice) {
        // A null choice leaves the handler with no params and no URL.
        if (choice != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", mToken);
            params.put("sinaToken", weiboToken);
            mHandler.setParams(params);
            mHandler.setUrl(super.getApi(choice));
        }
    }
}
