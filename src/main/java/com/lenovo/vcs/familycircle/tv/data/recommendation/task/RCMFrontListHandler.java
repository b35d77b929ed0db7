/*
 * Turns the front-list reply into Recommendation objects, each with its link type and link id, and
 * passes them to RCMCache.saveRCMList(), which compares, sorts, notifies and persists them. Only a
 * JSON object with a "list" array of objects is accepted. Other shapes and request failures are
 * only logged, leaving the cache with its previous list.
 */
package com.lenovo.vcs.familycircle.tv.data.recommendation.task;

import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.lenovo.vcs.familycircle.tv.data.recommendation.RCMCache;
import com.lenovo.vcs.familycircle.tv.data.recommendation.Recommendation;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RCMFrontListHandler extends JsonHttpResponseHandler{

    private RCMCache mCache;

    public RCMFrontListHandler(RCMCache cache) {
        mCache = cache;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        Log.d("CacheRCM", "handle recommendations now");
        List<Recommendation> rcmArrayList = new ArrayList<Recommendation>();
        // A null body ends handling; nothing is saved.
        if (response == null) {
            return;
        }
        try {
            Map<String, Object> tmpMap = JsonHelper.toMap(response);
            // No "list" means an error reply; its code and info are logged when present and the
            // previous list stays in the cache.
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
                // Non-object entries are skipped without affecting the others.
                if (!(rcmObj instanceof Map)) {
                    Log.e("CacheRCM",
                            "error format, recommendation not a map");
                    continue;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> rcm = (Map<String, Object>) rcmObj;
                Recommendation rcmItem = new Recommendation();
                // An entry without "id" returns at once, skipping the save, so no part of this
                // reply is used.
                if (rcm.containsKey("id")) {
                    rcmItem.setId(JsonHelper.getIntegerFromMap(rcm, "id"));
                } else {
                    Log.e("CacheRCM", "error format, no recommendation id");
                    return;
                }
                if (rcm.containsKey("title")) {
                    rcmItem.setTitle((String) rcm.get("title"));
                }
                if (rcm.containsKey("content")) {
                    rcmItem.setContent((String) rcm.get("content"));
                }
                if (rcm.containsKey("picUrl")) {
                    rcmItem.setPicUrl((String) rcm.get("picUrl"));
                }
                // "link" is optional; when absent, link type and id stay at the Recommendation
                // defaults. RCMCache answers link type 1 with no details and fetches details by
                // link id for type 2.
                if (rcm.containsKey("link")) {
                    Object linkObj = rcm.get("link");
                    // A "link" that is present but not an object aborts the whole reply, like a
                    // missing id.
                    if (!(linkObj instanceof Map)) {
                        Log.e("CacheRCM",
                                "no link in rcm item");
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    Map<String, Object> link = (Map<String, Object>)linkObj;
                    if (link.containsKey("linkType")) {
                        rcmItem.setLinkType(JsonHelper.getIntegerFromMap(
                                link, "linkType"));
                    }
                    if (link.containsKey("id")) {
                        rcmItem.setLinkId(JsonHelper.getIntegerFromMap(
                                link, "id"));
                    }
                }
                rcmArrayList.add(rcmItem);
            }
        } catch (JSONException e) {
            // Items parsed before a JSON error are still saved below.
            Log.e("CacheRCM", "fail to parse rcm list", e);
        }
        // Only a non-empty list is saved; saveRCMList() then skips it if it matches the cached
        // list item by item.
        if (rcmArrayList.size() > 0) {
            Log.d("CacheRCM", "rcm list size:" + rcmArrayList.size());
            mCache.saveRCMList(rcmArrayList);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONArray response) {
        // An array body does not match the expected object and is dropped after logging.
        Log.e("CacheRCM", "failed, unexcepted json format: request json map but json array");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String responseString) {
        // A plain string body is dropped the same way.
        Log.e("CacheRCM", "failed, unexcepted json format: request json struct but string");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONArray errorResponse) {
        // Each failure variant only logs the status code and cause; no retry is made and the list
        // read by load() remains.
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
