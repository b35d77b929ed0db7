/*
 * Parses the response of a user-detail lookup into a ContactItem shared with the task that sent
 * the request. A response with a userId key means the user was found, and that user's details are
 * copied into the friend-side fields of the item. Otherwise, and in each onFailure callback, a
 * localized message from resources is placed in sign; the JSONArray and String onSuccess callbacks
 * only log. Callers read the item back through getUDHandlerResult.
 */
package com.lenovo.vcs.familycircle.tv.data.contact.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this class is used for handling request of adding user
 */
public class UserDetailsHandler extends JsonHttpResponseHandler {

    public static final String TAG = UserDetailsHandler.class.getName();

    private Context mContext;
    private AsyncRunTask mTask;
    private ContactItem mContactItem;

    public UserDetailsHandler(Context context, AsyncRunTask task, ContactItem contactItem) {
        mContext = context;
        mTask = task;
        mContactItem = contactItem;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d(TAG, "handle user details now");

        try {
            // A null body returns and leaves the item unchanged, so sign keeps its earlier value.
            if (response == null) {
                return;
            }

            Map<String, Object> tmpMap = JsonHelper.toMap(response);
            // The presence of userId alone decides success; the found user's id is stored as
            // friendId, and mobileNo, picUrl and realName map to friendMobile, picture and name.
            if (tmpMap.containsKey("userId")) {
                if (tmpMap.containsKey("userId")) {
                    mContactItem.friendId =
                            JsonHelper.getLongFromMap(tmpMap, "userId");
                }
                if (tmpMap.containsKey("mobileNo")) {
                    mContactItem.friendMobile =
                            (String) tmpMap.get("mobileNo");
                }
                if (tmpMap.containsKey("picUrl")) {
                    mContactItem.picture = (String) tmpMap.get("picUrl");
                }
                if (tmpMap.containsKey("realName")) {
                    mContactItem.name = (String) tmpMap.get("realName");
                }
                if (tmpMap.containsKey("gender")) {
                    mContactItem.gender =
                            JsonHelper.getIntegerFromMap(tmpMap, "gender");
                }
                if (tmpMap.containsKey("origin")) {
                    mContactItem.origin = (String) tmpMap.get("origin");
                }

            } else {
                Log.e(TAG, "error happened");
                // Without an error_code key sign is not set here, so the caller gets no message
                // from this branch.
                if (tmpMap.containsKey("error_code")) {
                    Log.e(TAG, "error code:" + tmpMap.get("error_code"));

                    // The code is compared as text: ERROR_00001 and ERROR_00021 each get their own
                    // message, and any other code gets the generic addContactERROR_CODE one.
                    if (tmpMap.get("error_code").toString()
                            .equals("ERROR_00001")) {
                        mContactItem.sign = mContext.getResources().getString(
                                                R.string.addContactERROR_00001);
                    } else if (tmpMap.get("error_code").toString()
                               .equals("ERROR_00021")) {
                        mContactItem.sign = mContext.getResources().getString(
                                                R.string.addContactERROR_00021);
                    } else {
                        mContactItem.sign =
                                mContext.getResources().getString(R.string.addContactERROR_CODE);
                    }
                }
                if (tmpMap.containsKey("error_info")) {
                    Log.e(TAG, "error info:" + tmpMap.get("error_info"));
                }
            }

        } catch (JSONException e) {
            // A parse failure is only logged; any fields copied before it stay in the item.
            Log.e(TAG, "fail to parse session history", e);
        }

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // Only logs; sign is not set on this path.
        Log.e(TAG, "failed, unexcepted json format: request json map but json array");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(TAG, "failed, unexcepted json format: request json struct but string");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONArray errorResponse) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
        // Each failure callback sets the same generic message, so a failed request always leaves a
        // reason in sign.
        mContactItem.sign =
                mContext.getResources().getString(R.string.addContactERROR_CODE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
        mContactItem.sign =
                mContext.getResources().getString(R.string.addContactERROR_CODE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        Log.e(TAG, "fail to get session history, statusCode:" + statusCode + " responseString:"
              + responseString, throwable);
        mContactItem.sign =
                mContext.getResources().getString(R.string.addContactERROR_CODE);
    }

    @Override
    protected Object parseResponse(byte[] responseBody) throws JSONException {
        // Delegates unchanged to the JsonHttpResponseHandler parsing, whose result type decides
        // which onSuccess or onFailure overload is called.
        return super.parseResponse(responseBody);
    }

    public ContactItem getUDHandlerResult() {
        // Returns the same object given to the constructor, with whatever fields the callbacks
        // wrote.
        return mContactItem;
    }
}
