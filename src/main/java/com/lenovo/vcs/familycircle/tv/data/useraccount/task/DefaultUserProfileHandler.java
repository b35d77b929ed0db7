/*
 * Turns the server's default-profile reply into a UserProfile and stores it as the current profile
 * in the given account cache. Only a JSON object body is used, while failure callbacks and array
 * or string bodies only log. The body is converted to a map. An error_code entry is stored in the
 * cache instead of a profile. Otherwise each known field is copied over, with fallbacks for token
 * and userId. A phoneAbility value is also saved as the audio mode through AudioConfigManager, a
 * side effect separate from the profile.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.config.AudioConfigManager;
import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultUserProfileHandler extends JsonHttpResponseHandler {
    public static final String TAG = DefaultUserProfileHandler.class.getName();

    private Context mContext;
    private AsyncRunTask mTask;
    private UserAccountCache mAccountCache;
    /**
     * Used as the profile token when the reply has none.
     */
    private String mDeviceNumber;

    public DefaultUserProfileHandler(Context context, AsyncRunTask task, UserAccountCache userCache,
            String deviceNumber) {
        mContext = context;
        mTask = task;
        mAccountCache = userCache;
        mDeviceNumber = deviceNumber;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e(TAG, "fail to get default user profile, statusCode:" + statusCode + " responseString:"
                + responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        Log.e(TAG, "fail to get default user profile, statusCode:" + statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.e(TAG, "fail to get default user profile, statusCode:" + statusCode, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        Log.e(TAG, "failed, unexcepted json format: request json map but json array");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle default user profile");

        if (response == null) {
            return;
        }

        try {
            Map<String, Object> tmpMap = JsonHelper.toMap(response);
            if (tmpMap == null) {
                return;
            }

            // An error reply stops here: the code is recorded and the cache's current profile is
            // left as it was.
            if (tmpMap.containsKey("error_code")) {
                mAccountCache.setErrorCode((String) tmpMap.get("error_code"));
                return;
            }

            UserProfile userProfile = new UserProfile();

            if (tmpMap.containsKey("token")) {
                userProfile.token = (String) tmpMap.get("token");
            } else {
                // Falls back to the device number given to the constructor.
                userProfile.token = mDeviceNumber;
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

            if (tmpMap.containsKey("phoneAbility")) {
                String audioMode = (String) tmpMap.get("phoneAbility");
                Log.d(TAG, "AudioMode init is:" + audioMode);
                // Saved at once, so it stays saved even if a later step throws and no profile is
                // stored.
                AudioConfigManager.getInstance(mContext).saveAudioMode(audioMode);
            }

            if (tmpMap.containsKey("userId")) {
                userProfile.userId = JsonHelper.getLongFromMap(tmpMap, "userId");
            } else {
                // -1 marks the id as unknown unless an infos entry supplies one below.
                userProfile.userId = -1;
            }

            // Fixed values for every profile built here: flags 1, passport copied from mobileNo
            // (null when the reply had none), and an empty password.
            userProfile.flags = 1;
            userProfile.passport = userProfile.mobileNo;
            userProfile.password = "";

            if (tmpMap.containsKey("infos")) {
                Object infos = tmpMap.get("infos");
                // A non-list infos value is ignored, and userId keeps its value from above.
                if (infos instanceof List) {
                    List infoList = (List) tmpMap.get("infos");
                    // Each map entry in infos that has a userId overwrites the id, so the last
                    // such entry wins. For example, infos [{userId:5},{},{userId:7}] leaves 7.
                    // Entries that are not maps are skipped.
                    for (Object info : infoList) {
                        if (!(info instanceof Map)) {
                            continue;
                        }

                        Map<String, Object> infoMap = (Map<String, Object>) info;
                        if (infoMap.containsKey("userId")) {
                            userProfile.userId = JsonHelper.getLongFromMap(infoMap, "userId");
                        }
                    }
                }
            }

            // Reached only when no error_code was present, and it replaces the cache's current
            // profile.
            mAccountCache.setCurrentUserProfile(userProfile);
        } catch (JSONException ex) {
            // A JSONException from the helper calls is logged and nothing is stored in the cache.
            Log.e(TAG, "json format error", ex);
            return;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(TAG, "failed, unexcepted json format: request json struct but string");
    }

}
