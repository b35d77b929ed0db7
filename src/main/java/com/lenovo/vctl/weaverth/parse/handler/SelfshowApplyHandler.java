/*
 * Handler whose results are String items. It adds no parsing of its own: the URL and parameters
 * come from inherited fields, and getDataList returns whatever the base getDataList produces for
 * the same JSON.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.cloud.WeaverException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class SelfshowApplyHandler extends IJsonHandler<String> {

    private static final String TAG = "SelfshowInfoHandler";

    private int mCount;
    private String mRefreshTime;

    public SelfshowApplyHandler(Context context, String token) {
        super(context, token);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

    @Override
    public List<String> getDataList(String json)
            throws MalformedJsonException, IOException, WeaverException {

        return super.getDataList(json);
    }

    public String getRefreshTime() {
        return mRefreshTime;
    }

}
