/*
 * Parses a config server's JSON reply into APIItem entries and stores them in APICache through
 * beginUpdate, update and finishUpdate. Only a JSON object with a config member is applied;
 * replies with error_code, arrays, plain strings and failed requests are just logged and leave the
 * cache as it is.
 */
package com.lenovo.vcs.familycircle.tv.data.serverapi;

import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api List查询
 */

public class APIHandler extends JsonHttpResponseHandler {
    public static final String TAG = APIHandler.class.getName();

    private APICache mAPICache;
    /**
     * Base address of the queried server, added as the apiconfigserver entry; the one-argument and
     * encoding constructors leave it null, so no such entry is added.
     */
    private String mServer;
    public APIHandler(APICache apiCache) {
        this(apiCache, null);
    }

    public APIHandler(APICache apiCache, String server) {
        mAPICache = apiCache;
        mServer = server;
    }

    public APIHandler(String encoding, APICache apiCache) {
        super(encoding);
        mAPICache = apiCache;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (response == null) {
            return;
        }
        try {
            List<APIItem> itemList = new ArrayList<APIItem>();
            Map<String, Object> tmpMap = JsonHelper.toMap(response);
            // A reply carrying error_code is rejected even if it also has config.
            if (tmpMap.containsKey("error_code")) {
                Log.e(TAG, "fail to get api config, error:" + tmpMap.get("error_code"));
            } else if (!tmpMap.containsKey("config")) {
                Log.e(TAG, "no api config found, maybe format error");
            } else {
                tmpMap = (Map<String, Object>) tmpMap.get("config");
                // Each member must be an object with a value member, so a config holding chat_list
                // with value chat/list yields the item chat_list to chat/list; other members are
                // skipped.
                for (String key : tmpMap.keySet()) {
                    Object apiValueObj = tmpMap.get(key);
                    if (apiValueObj instanceof Map) {
                        Map<String, Object> apiValueMap = (Map<String, Object>) apiValueObj;
                        if (apiValueMap.containsKey("value")) {
                            APIItem item = new APIItem(key, (String) apiValueMap.get("value"));
                            itemList.add(item);
                        }
                    }
                }
                if (mServer != null) {
                    Log.d(TAG, "mServer:" + mServer);
                    itemList.add(new APIItem(APICache.mDomainName, mServer));
                }
                // If another update is running, beginUpdate returns false and this reply is
                // dropped; otherwise the whole list goes into a single update call and is then
                // published.
                if (mAPICache.beginUpdate()) {
                    mAPICache.update(itemList);
                    mAPICache.finishUpdate();
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "fail to parse api config", e);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // received unexpected JSON Array
        Log.e(TAG, "failed, unexcepted json format: request json map but json array");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Log.e(TAG, "failed, unexcepted json format: request json struct but string");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        Log.e(TAG, "fail to get api config, statusCode:" + statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // 网络异常或服务异常
        Log.e(TAG, "fail to get api config, statusCode:" + statusCode, throwable);
    }
}
