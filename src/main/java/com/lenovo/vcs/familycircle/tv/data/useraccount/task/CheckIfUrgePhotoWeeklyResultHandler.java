/*
 * Parses the reply to the request asking whether a weekly photo urge is set into two flags, which
 * are read after the request completes. Only a JSON object body is processed, and it must carry an
 * integer status and an urge object with a long createAt. Every failure callback and every other
 * body shape only logs, which leaves both flags false.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckIfUrgePhotoWeeklyResultHandler extends JsonHttpResponseHandler {
    public static final String TAG = CheckIfUrgePhotoWeeklyResultHandler.class.getName();
    private Context mContext;

    /**
     * True only when the reply's status field equals 200.
     */
    private boolean mIsSuccess = false;
    /**
     * True when urge.createAt is present and not -1, which the code takes to mean an urge is set.
     */
    private boolean isSetted = false;

    public CheckIfUrgePhotoWeeklyResultHandler(Context context) {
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
        Log.d(TAG, "handle UrgePhotoResultHandler now");
        if (response == null) {
            return;
        }
        try {
            // Both fields are read before either flag is set, so a missing status, urge or
            // createAt throws here and leaves both flags false.
            int isSuccess = response.getInt("status");
            long createAt = response.getJSONObject("urge").getLong("createAt");
            Log.d("dj", "isSuccess: " + isSuccess);
            Log.d("dj", "createAt: " + createAt);
            // Example: createAt -1 leaves isSetted false, while any other value, such as 0, sets
            // it.
            if (createAt != -1) {
                isSetted = true;
            }
            // Compares the status field in the body, not the HTTP statusCode argument.
            if (isSuccess == 200) {
                mIsSuccess = true;
            }

        } catch (JSONException e) {
            Log.e(TAG, "fail to parse session history", e);

        } catch (Exception e) {
            // Catches anything else thrown while parsing, so a malformed body does not escape the
            // callback.
            Log.e(TAG, "fail to", e);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(TAG, "failed, unexcepted json format: request json struct but string");
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public boolean getSetted() {
        return isSetted;
    }

}
