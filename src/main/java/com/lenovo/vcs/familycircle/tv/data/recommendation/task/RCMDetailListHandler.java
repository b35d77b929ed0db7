/*
 * Turns the detail-list reply into RCMDetail objects and stores them in RCMCache under the link id
 * the request was made for. Only a JSON object with a "list" array of objects is accepted. Every
 * other response shape and every request failure is only logged and leaves the cache alone, so
 * callbacks waiting for these details get no call.
 */
package com.lenovo.vcs.familycircle.tv.data.recommendation.task;

import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.lenovo.vcs.familycircle.tv.data.recommendation.RCMCache;
import com.lenovo.vcs.familycircle.tv.data.recommendation.RCMDetail;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RCMDetailListHandler extends JsonHttpResponseHandler{

    private RCMCache mCache;
    /**
     * Key for saveRCMDetails(); taken from the request, not from any field of the reply.
     */
    private int mLinkId = -1;

    public RCMDetailListHandler(RCMCache cache, int linkId) {
        mCache = cache;
        mLinkId = linkId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        Log.d("CacheRCM", "handle recommendation detail now");
        List<RCMDetail> rcmArrayList = new ArrayList<RCMDetail>();
        // A null object ends handling with nothing stored.
        if (response == null) {
            return;
        }
        try {
            Map<String, Object> tmpMap = JsonHelper.toMap(response);
            // Without "list" the reply is treated as a server error; error_code and error_info are
            // logged when present and nothing is saved.
            if (!tmpMap.containsKey("list")) {
                Log.e("CacheRCM", "error happened");
                if (tmpMap.containsKey("error_code")) {
                    Log.e("CacheRCM",
                            "error code:" + tmpMap.get("error_code"));
                }
                if (tmpMap.containsKey("error_info")) {
                    Log.e("CacheRCM",
                            "error info:" + tmpMap.get("error_info"));
                }
                return;
            }

            Object list = tmpMap.get("list");
            if (!(list instanceof List)) {
                Log.e("CacheRCM", "error format, recommendations not a list");
                return;
            }
            List<Object> rcms = (List<Object>) tmpMap.get("list");
            for (Object rcmObj : rcms) {
                // Entries that are not JSON objects are skipped while the rest are still used.
                if (!(rcmObj instanceof Map)) {
                    Log.e("CacheRCM",
                            "error format, recommendation not a map");
                    continue;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> rcm = (Map<String, Object>) rcmObj;
                RCMDetail rcmItem = new RCMDetail();
                // An entry without "id" aborts the whole reply: the return skips the save below,
                // so items already parsed are discarded.
                if (rcm.containsKey("id")) {
                    rcmItem.setId(JsonHelper.getIntegerFromMap(rcm, "id"));
                } else {
                    Log.e("CacheRCM", "error format, no recommendation id");
                    return;
                }
                // All other fields are optional; a missing one leaves the RCMDetail default.
                // String fields are cast directly, numeric fields read through JsonHelper.
                if (rcm.containsKey("title")) {
                    rcmItem.setTitle((String) rcm.get("title"));
                }
                if (rcm.containsKey("content")) {
                    rcmItem.setContent((String) rcm.get("content"));
                }
                if (rcm.containsKey("picUrl")) {
                    rcmItem.setPicUrl((String) rcm.get("picUrl"));
                }
                if (rcm.containsKey("videoUrl")) {
                    rcmItem.setVideoUrl((String) rcm.get("videoUrl"));
                }
                if (rcm.containsKey("type")) {
                    rcmItem.setType(JsonHelper.getIntegerFromMap(rcm, "type"));
                }
                if (rcm.containsKey("category")) {
                    rcmItem.setCategory(JsonHelper.getIntegerFromMap(rcm,
                            "category"));
                }
                if (rcm.containsKey("status")) {
                    rcmItem.setStatus(JsonHelper.getIntegerFromMap(rcm,
                            "status"));
                }
                if (rcm.containsKey("createAt")) {
                    rcmItem.setCreateAt(JsonHelper.getLongFromMap(rcm,
                            "createAt"));
                }
                rcmArrayList.add(rcmItem);
            }
        } catch (JSONException e) {
            // A parse error stops the loop, but items parsed before it are still saved below.
            Log.e("CacheRCM", "fail to parse rcm list", e);
        }
        // Only a non-empty result reaches the cache; saveRCMDetails() would ignore an empty one
        // anyway.
        if (rcmArrayList.size() > 0) {
            Log.d("CacheRCM", "rcm details list size:" + rcmArrayList.size());
            mCache.saveRCMDetails(mLinkId, rcmArrayList);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONArray response) {
        // An array body is the wrong shape for this reply; it is logged and dropped.
        Log.e("CacheRCM", "failed, unexcepted json format: request json map but json array");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String responseString) {
        // A plain string body is likewise dropped after logging.
        Log.e("CacheRCM", "failed, unexcepted json format: request json struct but string");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONArray errorResponse) {
        // The failure overloads differ only in which error body the client parsed; each just logs,
        // with no retry.
        Log.e("CacheRCM", "fail to get session history, statusCode:"
                + statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject errorResponse) {
        Log.e("CacheRCM", "fail to get session history, statusCode:"
                + statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        Log.e("CacheRCM", "fail to get session history, statusCode:"
                + statusCode + " responseString:" + responseString,
                throwable);
    }

}
