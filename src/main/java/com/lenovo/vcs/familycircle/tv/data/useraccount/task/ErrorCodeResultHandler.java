package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An answer whose success is a JSON object without error_code.
 */
class ErrorCodeResultHandler extends JsonHttpResponseHandler {

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    private final String TAG = getClass().getName();
    private Context mContext;
    /**
     * Stays false on a failed request, a null answer or a parse error.
     */
    private boolean mIsSuccess = false;

    ErrorCodeResultHandler(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle " + getClass().getSimpleName() + " now");
        if (response != null) {
            try {
                // An error_code key counts as failure even when its value is JSON null.
                mIsSuccess = !JsonHelper.toMap(response).containsKey("error_code");
            } catch (JSONException e) {
                Log.e(TAG, "fail to parse answer", e);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // mIsSuccess is left as it was.
        Log.e(TAG, "failed, statusCode:" + statusCode, throwable);
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }
}
