/*
 * Parses the server's reply to a binding check and keeps the result for the caller to read after
 * the request has finished. Only the JSON-object success callback can change state. It turns the
 * object into a map and, when a "userId" entry is present, stores that id and marks the result
 * successful. Every other success or failure callback only logs, so isSuccess() stays false and
 * getBandUserId() stays 0.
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

public class IsBeBandResultHandler extends JsonHttpResponseHandler {
    /** log tag */
    public static final String TAG = IsBeBandResultHandler.class.getName();
    
    /**
     * Set to true only by the object callback when "userId" is found; nothing in this class sets
     * it back to false.
     */
    private boolean mIsSuccess = false;
    private Context mContext;
    /**
     * Stays 0 until a "userId" entry is parsed, so check isSuccess() before using it.
     */
    private long banduserId;
    public IsBeBandResultHandler(Context context){
    	mContext = context;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle CancleUrgePhotoWeeklyResultHandler now");
        if (response != null) {
            try {
                Map<String, Object> tmpMap = JsonHelper.toMap(response);
                // A reply without "userId", for example {"result":"none"}, leaves both fields
                // untouched, and the caller sees that as not successful.
                if (tmpMap.containsKey("userId")) {
                    banduserId =JsonHelper.getLongFromMap(tmpMap, "userId");
                    mIsSuccess = true;
                }
            } catch (JSONException e) {
                // The parse error is logged and swallowed, so the result stays unsuccessful.
                Log.e(TAG, "fail to parse session history", e);
            }
        }
    }
    
    public boolean isSuccess() {
        return mIsSuccess;
    }


    public long getBandUserId() {
    	return banduserId;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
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
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode + " responseString:" + responseString, throwable);        
    }
    
}
