/*
 * Stores a password returned by the server in the cached profile of the current user. Only the
 * JSON-object success callback changes state. It maps the reply, reads the current profile from
 * the account cache passed in, overwrites the profile's password when the reply has a "password"
 * entry, and writes the profile back. All other callbacks only log. The account cache must be
 * non-null, because the object callback uses it without a check.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVPasswdHandler extends JsonHttpResponseHandler {

    /** log tag */
    public static final String TAG = TVPasswdHandler.class.getName();

    private Context mContext;

    private AsyncRunTask mTask;
    
    private UserAccountCache mAccountCache;

    /**
     * The cache passed here is the one that gets read and updated on success.
     */
    public TVPasswdHandler(Context context, AsyncRunTask task, UserAccountCache accountCache) {
        mContext = context;
        mTask = task;
        mAccountCache = accountCache;
    }

    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle tv password");
        if (response != null) {
            try {
                Map<String, Object> tmpMap = JsonHelper.toMap(response);
                if (tmpMap != null) {
                    UserProfile profile = mAccountCache.getCurrentUserProfile();
                    // Without a current profile the reply is dropped after this log.
                    if (profile == null) {
                        Log.e(TAG, "no current user profile");
                    }
                    else {
                        if (tmpMap.containsKey("password")) {
                            // The cast throws ClassCastException if "password" is not a JSON
                            // string; only JSONException is caught below, so that exception would
                            // leave this callback.
                            profile.password = (String)tmpMap.get("password");
                        }
                        
                        // Runs even when the reply had no "password" entry, so the unchanged
                        // profile is written back.
                        mAccountCache.setCurrentUserProfile(profile);
                    }
                }
            } catch (JSONException e) {
                // The parse error is logged; the cached profile is left as it was.
                Log.e(TAG, "json format error", e);
            }
        }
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
        Log.e(TAG, "fail to get tv password, statusCode:" + statusCode, throwable);        
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.e(TAG, "fail to get tv password, statusCode:" + statusCode, throwable);        
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e(TAG, "fail to get tv password, statusCode:" + statusCode + " responseString:" + responseString, throwable);        
    }
}
