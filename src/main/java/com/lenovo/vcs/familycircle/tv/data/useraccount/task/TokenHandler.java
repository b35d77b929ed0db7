/*
 * Handles the reply to a token request for the current user. The JSON-object success callback
 * either stores a new token in the shared account cache or, when the server returns an error code,
 * logs in again with the passport and password kept in the current profile. The error check comes
 * first, so a reply carrying both "error_code" and "token" triggers the re-login and its token is
 * ignored. The other callbacks only log, and the cached token stays unchanged.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.lenovo.vcs.familycircle.tv.data.useraccount.LoginStatus;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenHandler extends JsonHttpResponseHandler {

    /** log tag */
    public static final String TAG = TokenHandler.class.getName();

    private Context mContext;

    private AsyncRunTask mTask;
    
    private UserAccountCache mAccountCache;

    /**
     * The cache given here is used both to read the profile for re-login and to store a new token.
     */
    public TokenHandler(Context context, AsyncRunTask task, UserAccountCache accountCache) {
        mContext = context;
        mTask = task;
        mAccountCache = accountCache;
    }

    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle new token");
        if (response != null) {
            try {
                Map<String, Object> tmpMap = JsonHelper.toMap(response);
                if (tmpMap != null) {
                    // Any "error_code" entry triggers re-login, whatever its value.
                    if (tmpMap.containsKey("error_code")) {
                        LoginStatus ls = new LoginStatus();
                        UserProfile profile = mAccountCache.getCurrentUserProfile();
                        // With no current profile, an error reply is dropped without a log.
                        if (profile != null) {
                            ls.passport = profile.passport;
                            ls.passwd = profile.password;
                            // The login task gets the same context and account cache that this
                            // handler was given.
                            WeaverUserLoginTask loginTask = new WeaverUserLoginTask(mContext, mAccountCache, ls);
                            loginTask.setAsync(true);
                            // setAsync(true) has to be applied before run() is called, for it to
                            // affect this run.
                            loginTask.run();
                        }
                    }
                    else if (tmpMap.containsKey("token")) {
                        // The cast throws ClassCastException if the token is not a JSON string;
                        // only JSONException is caught.
                        String newToken = (String)tmpMap.get("token");
                        Log.d(TAG, "new token received");
                        // A reply such as {"token":"abc"} stores "abc"; a reply with neither key
                        // changes nothing.
                        mAccountCache.updateCurrentUserToken(newToken);
                    }
                }
            } catch (JSONException e) {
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
        Log.e(TAG, "fail to get new token, statusCode:" + statusCode, throwable);        
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.e(TAG, "fail to get new token, statusCode:" + statusCode, throwable);        
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e(TAG, "fail to get new token, statusCode:" + statusCode + " responseString:" + responseString, throwable);        
    }
}
