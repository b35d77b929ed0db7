/*
 * Parses the server's JSON reply for the default user profile and stores the outcome in the
 * account cache. A reply with an error_code entry is recorded as the cache's error code. Otherwise
 * a fresh UserProfile is filled from the reply and set as the current profile. Only the
 * JSON-object success callback changes state; array or string replies and every failure callback
 * just log. The stored profile always has flags -1 and no token, unlike the profile
 * UserProfileHandler builds after a passport login.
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

public class UserInfoHandler extends JsonHttpResponseHandler {

	public static final String TAG = UserInfoHandler.class.getName();
	private Context mContext;
	private AsyncRunTask mTask;
	private UserAccountCache mAccountCache;

	public UserInfoHandler(Context ctx, AsyncRunTask task,
			UserAccountCache accountCache) {
		mContext = ctx;
		mTask = task;
		mAccountCache = accountCache;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.d(TAG, "handle default user profile");
		try {
			// A null response, or a null map from JsonHelper, leaves the cache untouched.
			if (response != null) {
				Map<String, Object> tmpMap = JsonHelper.toMap(response);
				if (tmpMap != null) {
					// On an error reply only the error code changes; the current profile stays as
					// it was.
					if (tmpMap.containsKey("error_code")) {
						// update internal error code
						mAccountCache.setErrorCode((String) tmpMap
								.get("error_code"));
					} else {
						UserProfile userProfile = new UserProfile();
						// Each field is copied only when its key is present, so absent keys keep
						// whatever a new UserProfile starts with.
						if(tmpMap.containsKey("picUrl")){
							userProfile.picUrl = (String) tmpMap.get("picUrl");
						}
						if (tmpMap.containsKey("mobileNo")) {
							userProfile.mobileNo = (String) tmpMap.get("mobileNo");
						}
						if (tmpMap.containsKey("realName")) {
							userProfile.userName = (String) tmpMap.get("realName");
						}
						if (tmpMap.containsKey("userId")) {
							userProfile.userId = JsonHelper.getLongFromMap(tmpMap, "userId");
						} else {// default userId
							// A reply without userId yields -1.
							userProfile.userId = -1;
						}
						if (tmpMap.containsKey("birthYear")) {
							userProfile.birthYear = (String) tmpMap.get("birthYear");
						}
						if (tmpMap.containsKey("birthMonth")) {
							userProfile.birthMonth = (String) tmpMap.get("birthMonth");
						}
						if (tmpMap.containsKey("birthDay")) {
							userProfile.birthDay = (String) tmpMap.get("birthDay");
						}
						// These two values are set whatever the reply contains, so a token key in
						// this reply is ignored.
						userProfile.flags = -1;
						userProfile.token = null;
						mAccountCache.setCurrentUserProfile(userProfile);
					}
				}
			}
		} catch (JSONException e) {
			// A parse failure is only logged, and the cache is not touched.
			Log.e(TAG, "json format error", e);
		}

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		// Replies of the wrong shape are logged as format errors and change no state.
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
		Log.e(TAG, "fail to get default user profile, statusCode:" + statusCode,
				throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Log.e(TAG, "fail to get default user profile, statusCode:" + statusCode,
				throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Log.e(TAG, "fail to get default user profile, statusCode:" + statusCode
				+ " responseString:" + responseString, throwable);

	}
}
