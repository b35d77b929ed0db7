/*
 * Converts the reply to a bind-contact request into a text result that BindContactPersonTask reads
 * after its synchronous post. A JSON object containing a "userMessage" key yields "success". An
 * object without that key, a JSON array, a plain string, or any failure callback yields the
 * bindContactERROR_CODE string resource. The result starts empty and stays unchanged when the
 * object reply is null or cannot be converted to a map.
 */
package com.lenovo.vcs.familycircle.tv.data.contact.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定联系人处理服务,处理绑定成功或出错信息
 * 
 */
public class BindContactPersonHandler extends JsonHttpResponseHandler {

    public static final String TAG = BindContactPersonHandler.class.getName();

    private Context mContext;

    private AsyncRunTask mTask;

    /**
     * Read through getBindContaceHandlerResult(); holds the last value written by whichever
     * callback ran.
     */
    private String mResultString;

    public BindContactPersonHandler(Context context, AsyncRunTask task) {
        mContext = context;
        mTask = task;
        mResultString = new String();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle user details now");
        if (null != response) {
            try {
                Map<String, Object> tmpMap = JsonHelper.toMap(response);
                // Success is decided by the key's presence alone; its value is not read.
                if (tmpMap.containsKey("userMessage")) {
                    mResultString = "success";
                } else {
                    Log.e(TAG, "error happened");
                    mResultString = mContext.getResources().getString(
                            R.string.bindContactERROR_CODE);
                }
            } catch (JSONException e) {
                // The result keeps its previous value, empty for a fresh handler, so the task
                // reports an empty string rather than the error message.
                Log.e(TAG, "fail to parse session history", e);
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        Log.e(TAG,
                "failed, unexcepted json format: request json map but json array");
        // A reply that is valid JSON but not an object is treated the same as a server error.
        mResultString = mContext.getResources().getString(
                R.string.bindContactERROR_CODE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(TAG,
                "failed, unexcepted json format: request json struct but string");
        mResultString = mContext.getResources().getString(
                R.string.bindContactERROR_CODE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONArray errorResponse) {
        // Every failure form maps to the same message; the status code and body are only logged.
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode,
                throwable);
        mResultString = mContext.getResources().getString(
                R.string.bindContactERROR_CODE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject errorResponse) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode,
                throwable);
        mResultString = mContext.getResources().getString(
                R.string.bindContactERROR_CODE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        Log.e(TAG,
                "fail to get session history, statusCode:" + statusCode
                        + " responseString:" + responseString, throwable);
        mResultString = mContext.getResources().getString(
                R.string.bindContactERROR_CODE);
    }

    /**
     * Delegates unchanged to the parent's JSON parsing, so this override does not alter how bodies
     * are decoded.
     */
    @Override
    protected Object parseResponse(byte[] responseBody) throws JSONException {
        return super.parseResponse(responseBody);
    }

    /**
     * Call only after the request has completed; before that it returns the empty initial value.
     */
    public String getBindContaceHandlerResult() {
        return mResultString;
    }
}
