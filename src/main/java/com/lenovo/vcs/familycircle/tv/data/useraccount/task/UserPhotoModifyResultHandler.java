/*
 * Collects the result of a user photo change request. A JSON object reply without an error_code
 * entry counts as success, and its picUrl, when present, becomes the new picture URL. Callers read
 * isSuccess and getUrl after the request completes. Every other callback only logs, which leaves
 * the flag false and the URL empty.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPhotoModifyResultHandler extends JsonHttpResponseHandler{
	public static final String TAG = UserPhotoModifyResultHandler.class.getName();
    private Context mContext;
    /**
     * Set only by the JSON-object success callback and never reset to false.
     */
    private boolean mIsSuccess = false;
    /**
     * Starts empty and stays empty when the reply lacks picUrl, so an empty string means no URL
     * was returned.
     */
    private String url = "";
	
    public UserPhotoModifyResultHandler(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle UserPhotoModifyResultHandler now");
        if (response != null) {
            Map<String, Object> tmpMap;
            try {
                tmpMap = JsonHelper.toMap(response);
                // Success depends only on the absence of error_code; the HTTP status code is not
                // checked.
                if (!tmpMap.containsKey("error_code")) {
                    mIsSuccess = true;
                    if(tmpMap.containsKey("picUrl")) {
                    	url = (String) tmpMap.get("picUrl");
                    }
                }
            } catch (JSONException e) {
                // A parse failure leaves both the flag and the URL unchanged.
                Log.e(TAG, "fail to parse session history", e);
            }
        }
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }
    
    public String getUrl() {
    	return url;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // Wrong-shaped replies are logged and count as failure.
        Log.e(TAG, "failed, unexcepted json format: request json map but json array");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(TAG, "failed, unexcepted json format: request json struct but string");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode + " responseString:"
                + responseString, throwable);
    }
}
