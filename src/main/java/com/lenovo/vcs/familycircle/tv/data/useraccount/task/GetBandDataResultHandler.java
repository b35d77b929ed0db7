/*
 * Fetches a JSON reply and turns it into a string map of rank, photo count, picture address,
 * mobile number and nick name. The loopj client calls one of the onSuccess or onFailure overloads,
 * depending on how the body parsed and on the HTTP status. Only the JSONObject success overload
 * fills the map. A caller reads isSuccess and getBandData after the request completes, which with
 * a synchronous client is right after post returns.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBandDataResultHandler extends JsonHttpResponseHandler {
	public static final String TAG = GetBandDataResultHandler.class.getName();
	/**
	 * Becomes true only when the JSON object carries a status key; the value of status itself is
	 * never inspected.
	 */
	private boolean mIsSuccess = false;
	private Context mContext;
	/**
	 * Stays null until an object reply arrives; a reply without a status key leaves an empty map
	 * rather than null.
	 */
	private Map<String,String> mBandData;
	public GetBandDataResultHandler(Context context) {
		mContext = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		Log.d(TAG, "handle CancleUrgePhotoWeeklyResultHandler now");
		
		if (response != null) { 
			try {
				Map<String, Object> tmpMap = JsonHelper.toMap(response); 
				// Created before the status check, so an object reply without status gives an
				// empty map while no object reply at all gives null.
				mBandData = new HashMap<String,String>();
				if(tmpMap.containsKey("status")){
					mIsSuccess = true;
					
					// The server key count is stored under photocount and pic under photoUrl; each
					// cast expects a String, and a missing key stores null.
					mBandData.put("rank", (String)tmpMap.get("rank"));
					mBandData.put("photocount", (String)tmpMap.get("count"));
					mBandData.put("photoUrl", (String)tmpMap.get("pic"));  
					mBandData.put("mobileNo", (String)tmpMap.get("mobileNo"));
					mBandData.put("nickName", (String)tmpMap.get("nickName"));
				}
			} catch (JSONException e) {
				Log.e(TAG, "fail to parse session history", e);
			}
		}
	}
	
	public boolean  isSuccess(){
		return mIsSuccess;
	}
	
	public Map<String,String> getBandData(){
		return mBandData;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		// An array body leaves mIsSuccess false and mBandData null.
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
		// All three failure overloads only log, so after a failed request isSuccess stays false
		// and getBandData returns null.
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
