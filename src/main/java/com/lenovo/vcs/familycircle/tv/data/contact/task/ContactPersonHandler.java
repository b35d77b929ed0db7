/*
 * Maps the server's reply to an add-contact request onto a text result that AddContactPersonTask
 * reads after its synchronous post. A JSON object with a "contacts" key yields "success".
 * Otherwise the object's "error_code" picks one of four string resources: three specific codes
 * each have their own message, and any other code gets a general one. Array, plain-string and
 * failure callbacks only log, so they leave the result as the empty string it starts with. The
 * same holds for a null object, an unparseable one, or one with neither key.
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

public class ContactPersonHandler extends JsonHttpResponseHandler {

    public static final String TAG = ContactPersonHandler.class.getName();

    private Context mContext;

    private AsyncRunTask mTask;

    /**
     * Empty until onSuccess sees a JSON object that has "contacts" or "error_code"; nothing else
     * writes it.
     */
    private String mResultString;

    public ContactPersonHandler(Context context, AsyncRunTask task) {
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
                // The key's presence alone means success; the contact data itself is not read
                // here.
                if (tmpMap.containsKey("contacts")) {
                    mResultString = "success";
                } else {
                    Log.e(TAG, "error happened");
                    // error_info is only logged and never returned; the message comes from
                    // error_code.
                    if (tmpMap.containsKey("error_info")) {
                        Log.e(TAG, "error info:" + tmpMap.get("error_info"));
                    }
                    if (tmpMap.containsKey("error_code")) {
                        Log.e(TAG, "error code:" + tmpMap.get("error_code"));
                        // For example, error_code "ERROR_00001" selects addContactERROR_00001,
                        // while an unlisted code such as "ERROR_00099" falls through to
                        // addContactERROR_CODE.
                        if ((tmpMap.get("error_code").toString())
                                .equals("ERROR_00014")) {
                            mResultString = mContext.getResources().getString(
                                    R.string.addContactERROR_00014);
                        } else if ((tmpMap.get("error_code").toString())
                                .equals("ERROR_00001")) {
                            mResultString = mContext.getResources().getString(
                                    R.string.addContactERROR_00001);
                        } else if ((tmpMap.get("error_code").toString())
                                .equals("ERROR_00003")) {
                            mResultString = mContext.getResources().getString(
                                    R.string.addContactERROR_00003);
                        } else {
                            mResultString = mContext.getResources().getString(
                                    R.string.addContactERROR_CODE);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "fail to parse session history", e);
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        Log.e(TAG,
                "failed, unexcepted json format: request json map but json array");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONArray errorResponse) {
        // Network or HTTP errors are only logged; the status code never reaches the result.
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode,
                throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject errorResponse) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode,
                throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        Log.e(TAG,
                "fail to get session history, statusCode:" + statusCode
                        + " responseString:" + responseString, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(TAG,
                "failed, unexcepted json format: request json struct but string");
    }

    /**
     * Delegates unchanged to the parent's JSON parsing.
     */
    @Override
    protected Object parseResponse(byte[] responseBody) throws JSONException {
        return super.parseResponse(responseBody);
    }

    /**
     * Valid only after the post has completed; AddContactPersonTask calls it straight after its
     * synchronous post.
     */
    public String getCPHandlerResult() {
        return mResultString;
    }
}
