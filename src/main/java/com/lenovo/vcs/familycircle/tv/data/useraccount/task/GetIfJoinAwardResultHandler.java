/*
 * Parses the JSON reply to a question of whether the user has joined an award and keeps two flags
 * for the caller. The JSONObject success overload looks for an attend key and sets state to true
 * only when its value is 1; every other overload only logs. mIsSuccess tells whether an attend
 * value was read and parsed, and state means something only when mIsSuccess is true.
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

public class GetIfJoinAwardResultHandler extends JsonHttpResponseHandler {
	public static final String TAG = GetIfJoinAwardResultHandler.class.getName();
	private boolean mIsSuccess = false;
	private Context mContext;
	/**
	 * Defaults to false, so an unsuccessful reply reads as not joined.
	 */
	private boolean state;
	public GetIfJoinAwardResultHandler(Context context) {
		mContext = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		Log.d(TAG, "handle GetAwardStateResultHandler now");
		
		if (response != null) { 
			try {
				Map<String, Object> tmpMap = JsonHelper.toMap(response); 
				// A missing attend key counts as failure even though the request itself succeeded,
				// and both flags keep their defaults.
				if(tmpMap.containsKey("attend")){
					// The value goes through toString, so both 1 and "1" give true and any other
					// number gives false. A non-numeric value throws NumberFormatException, which
					// is caught below, and mIsSuccess then stays false.
					int temState = Integer.parseInt(tmpMap.get("attend").toString());
					// Example: attend 1 gives true, attend 0 or 2 gives false, and in each case
					// mIsSuccess becomes true because the value parsed.
					state = temState == 1;
					mIsSuccess = true;

				}
			} catch (JSONException e) {
				Log.e(TAG, "fail to parse session history", e);
				
			} catch (NumberFormatException e) {
				Log.e(TAG, "fail to parse session history", e);
			}
		}
	}
	
	public boolean  isSuccess(){
		return mIsSuccess;
	}
	
	/**
	 * Only meaningful when isSuccess returns true; otherwise it is the default false.
	 */
	public boolean  getState(){
		return state;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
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
		// The failure overloads leave both flags false, so to the caller a network or HTTP error
		// looks the same as a reply without attend.
		Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
		
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
		
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Log.e(TAG, "fail to get session history, statusCode:" + statusCode + " responseString:" + responseString, throwable);
		
		
	}
}
