/*
 * Turns the reply to a passport login into the current user profile in the account cache. On a
 * JSON object without error_code, it builds a UserProfile from the reply's token, picture, mobile
 * number, name and user id. It then adds the passport and password from the LoginStatus the login
 * task was started with, and stores the profile. A reply with an error_code entry is instead
 * recorded as the cache's error code. Array and string replies and all failure callbacks only log
 * and leave the cache untouched.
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

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileHandler extends JsonHttpResponseHandler {

	public static final String TAG = UserProfileHandler.class.getName();
	private Context mContext;
	private AsyncRunTask mTask;
	private UserAccountCache mAccountCache;
	/**
	 * Holds the credentials that were sent; they are copied into the stored profile so it carries
	 * what the login used.
	 */
	private LoginStatus mLoginStatus;
	
	public UserProfileHandler(Context ctx, AsyncRunTask task, LoginStatus ls, 
			UserAccountCache accountCache) {
		mContext = ctx;
		mTask = task;
		mLoginStatus = ls;
		mAccountCache = accountCache;
	}
	
	@Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle user profile");
        if (response != null) {
            Map<String, Object> tmpMap;
            try {
                tmpMap = JsonHelper.toMap(response);
                if (tmpMap != null) {
                    // On an error reply the existing current profile is kept, and only the error
                    // code changes.
                    if (tmpMap.containsKey("error_code")) {
                        //update internal error code
                    	mAccountCache.setErrorCode((String) tmpMap.get("error_code"));
                    } else {
                    	UserProfile userProfile = new UserProfile();
                        // The token is taken from the reply here, whereas UserInfoHandler always
                        // sets it to null.
                        if (tmpMap.containsKey("token")) {
                            userProfile.token = (String) tmpMap.get("token");
                        }
                        if (tmpMap.containsKey("picUrl")) {
                            userProfile.picUrl = (String) tmpMap.get("picUrl");
                        }
                        if (tmpMap.containsKey("mobileNo")) {
                            userProfile.mobileNo = (String) tmpMap.get("mobileNo");
                        }
                        if (tmpMap.containsKey("realName")) {
                            userProfile.userName = (String) tmpMap.get("realName");
                        }
                        // The top-level userId is only a first value, and an entry in infos can
                        // override it below. If neither gives one, userId is -1.
                        if (tmpMap.containsKey("userId")) {
                            userProfile.userId = JsonHelper.getLongFromMap(tmpMap, "userId");
                        } else {
                        	//default userId
                            userProfile.userId = -1;
                        }
                        // Fixed at 1 for profiles from a passport login, where UserInfoHandler
                        // uses -1.
                        userProfile.flags = 1;
                        userProfile.passport = mLoginStatus.passport;
                        userProfile.password = mLoginStatus.passwd;
                        
                        // infos must be a List; any other type is ignored, as are list elements
                        // that are not maps or that lack userId.
                        if(tmpMap.containsKey("infos")){
                        	//UserInfo is a list obj
                        	Object infos = tmpMap.get("infos");
                        	if(infos instanceof List){
                        		List tmpList = (List)tmpMap.get("infos");
                        		// Each matching element overwrites userId, so the last one wins.
                        		// For example, a top-level userId of 3 with infos
                        		// [{userId:5},{userId:7}] ends as 7.
                        		for(Object perUserInfoObj : tmpList){
                        			Map<String,Object> perUserInfoMap = null;
                        			if(perUserInfoObj instanceof Map){
                        				perUserInfoMap = (Map<String,Object>)perUserInfoObj;
                        				if(perUserInfoMap.containsKey("userId")){
                        					userProfile.userId = JsonHelper.getLongFromMap(perUserInfoMap, "userId");
                        				}
                        			}
                        		}
                        	}
                        }
                        // The profile is stored once, after infos has been applied, so the cache
                        // receives the final userId.
                        mAccountCache.setCurrentUserProfile(userProfile);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and nothing is stored.
                Log.e(TAG, "json format error", e);
            }
        }
    }

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		Log.e(TAG,
				"failed, unexcepted json format: request json map but json array");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Log.e(TAG,
				"failed, unexcepted json format: request json struct but string");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		Log.e(TAG, "fail to get user profile, statusCode:" + statusCode,
				throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Log.e(TAG, "fail to get user profile, statusCode:" + statusCode,
				throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Log.e(TAG, "fail to get user profile, statusCode:" + statusCode
				+ " responseString:" + responseString, throwable);

	}
}
