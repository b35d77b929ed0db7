/*
 * Reads a mobile value out of a JSON object reply and records whether it was present. Only the
 * JSONObject onSuccess overload does any work. The array and string success overloads and all
 * three onFailure overloads just log, leaving mIsSuccess false and mMsgPhoneNum null. The owning
 * task reads isSuccess and getMsgPhoneNum after the request completes.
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

public class GetMsgPhoneNumberResultHandler extends JsonHttpResponseHandler {
	
	public static final String TAG = GetMsgPhoneNumberResultHandler.class.getName();
	private boolean mIsSuccess = false;
	private Context mContext;
	private String mMsgPhoneNum;
	public GetMsgPhoneNumberResultHandler(Context context) {
		mContext = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		Log.d(TAG, "handle GetMsgPhoneNumberResultHandler now");
		
		if (response != null) { 
			try {
				Map<String, Object> tmpMap = JsonHelper.toMap(response); 
				// The presence of the mobile key alone decides success; its value is not checked
				// for being empty.
				if(tmpMap.containsKey("mobile")){
					mIsSuccess = true;
					// The cast expects the value to be a String.
					mMsgPhoneNum = (String)tmpMap.get("mobile");
				}
			} catch (JSONException e) {
				// A JSONException from JsonHelper leaves both fields at their defaults.
				Log.e(TAG, "fail to parse session history", e);
			}
		}
	}
	
	public boolean  isSuccess(){
		return mIsSuccess;
	}

	public String getMsgPhoneNum(){
		return mMsgPhoneNum;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		// An array body counts as an unexpected format and leaves the result unsuccessful.
		Log.e(TAG, "failed, unexcepted json format: request json map but json array");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Log.e(TAG, "failed, unexcepted json format: request json struct but string");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		// Only statusCode and the throwable are logged; errorResponse is ignored.
		Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Log.e(TAG, "fail to get session history, statusCode:" + statusCode + " responseString:" + responseString, throwable);
		
	}
}
