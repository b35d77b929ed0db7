/*
 * Reads the award state from the server reply into a long and marks success once it is parsed.
 * Only a JSON object body is handled, and it is first converted to a map. When the map contains a
 * status key, the action value is parsed as a long whatever its JSON type, and success is set.
 * Failure callbacks and array or string bodies only log, which leaves success false and state 0.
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

public class GetAwardStateResultHandler extends JsonHttpResponseHandler {
    public static final String TAG = GetAwardStateResultHandler.class.getName();
    private Context mContext;

    private boolean mIsSuccess = false;
    /**
     * Defaults to 0 and keeps that value unless action parses.
     */
    private long state;

    public GetAwardStateResultHandler(Context context) {
        mContext = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        Log.e(TAG, "fail to get session history, statusCode:" + statusCode + " responseString:" + responseString,
                throwable);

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
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        Log.e(TAG, "failed, unexcepted json format: request json map but json array");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle GetAwardStateResultHandler now");
        if (response == null) {
            return;
        }
        try {
            Map<String, Object> tmpMap = JsonHelper.toMap(response);
            // Only the presence of status is tested, not its value; the state comes from the
            // separate action key. If toMap returned null, this call throws a
            // NullPointerException, which is also caught below.
            if (tmpMap.containsKey("status")) {
                // A missing "action" gives a NullPointerException, and a non-numeric one a
                // NumberFormatException; both are caught below, and mIsSuccess then stays false.
                state = Long.parseLong(tmpMap.get("action").toString());
                // Set only after the parse has succeeded, so success always comes with a parsed
                // state. For example, action 3 and action "3" both give state 3 through toString.
                mIsSuccess = true;
            }

        } catch (JSONException e) {
            Log.e(TAG, "fail to parse session history", e);

        } catch (NullPointerException | NumberFormatException e) {
            Log.e(TAG, "fail to parse session history", e);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(TAG, "failed, unexcepted json format: request json struct but string");
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    /**
     * Returns 0 whenever isSuccess is false, since a failed parse never assigns the field.
     */
    public long getState() {
        return state;
    }

}
