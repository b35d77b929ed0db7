/*
 * Turns the server's reply to a contact change request into a status code on the given
 * ContactItem. Only a JSON object reply can mark success: status is reset to 0 and then set to
 * -10000 if the object has an "error_code" key, cannot be converted to a map, or is null. Every
 * other callback only logs and leaves status as the caller set it. A caller that sets -10000
 * before posting, as DeleteSingleContactTask does, therefore keeps that value on any array, string
 * or failed reply.
 */
package com.lenovo.vcs.familycircle.tv.data.contact.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListCache;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AliasChangeResultHandler extends JsonHttpResponseHandler {

    public static final String TAG = AliasChangeResultHandler.class.getName();

    private Context mContext;

    private AsyncRunTask mTask;

    private ContactItem mContactItem;

    private ContactsListCache mCache;

    public AliasChangeResultHandler(Context context, AsyncRunTask task,
            ContactItem item) {
        mContext = context;
        mTask = task;
        mContactItem = item;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle alias change now");
        // Reset first so that a well-formed object without "error_code" counts as success (status
        // 0).
        mContactItem.status = 0;
        if (null != response) {
            try {
                Map<String, Object> tmpMap = JsonHelper.toMap(response);
                // Logs each top-level key of the reply for diagnosis; the keys themselves do not
                // affect the status.
                for (String key : tmpMap.keySet()) {
                    Log.d(TAG, "key:" + key);
                }
                // Only the key's presence matters; its value is logged, not compared.
                if (tmpMap.containsKey("error_code")) {
                    mContactItem.status = -10000;
                    Log.e(TAG, "error code:" + tmpMap.get("error_code"));
                }
            } catch (JSONException e) {
                mContactItem.status = -10000;
                Log.e(TAG, "fail to parse session history", e);
            }
        } else {
            mContactItem.status = -10000;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        Log.e(TAG,
                "failed, unexcepted json format: request json map but json array");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(TAG,
                "failed, unexcepted json format: request json struct but string");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONArray errorResponse) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode,
                throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject errorResponse) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode,
                throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        Log.e(TAG,
                "fail to get session history, statusCode:" + statusCode
                        + " responseString:" + responseString, throwable);
    }
}
