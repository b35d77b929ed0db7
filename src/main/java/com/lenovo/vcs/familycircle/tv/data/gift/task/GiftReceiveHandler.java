/*
 * Decides whether a gift-receive request succeeded from its JSON reply. A JSON object reply counts
 * as success unless it contains an error_code key. Array or string replies and all failure
 * callbacks only log and leave mIsSuccess false, which isSuccess then reports.
 */
package com.lenovo.vcs.familycircle.tv.data.gift.task;

import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftReceiveHandler extends JsonHttpResponseHandler {
	public boolean mIsSuccess = false;
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		Log.e("CacheGift", "failed, unexcepted json format: request json map but json array");		
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.d("CacheGift", "handle gift receive now");
		// Set before parsing, so a null response or a body that fails to convert to a map still
		// counts as success. Only the presence of error_code, whatever its value, turns it back to
		// false.
		mIsSuccess = true;
		if (response != null) {
			try {
				Map<String, Object> tmpMap = JsonHelper.toMap(response);
				if (tmpMap.containsKey("error_code")) {
					mIsSuccess = false;
				}
			} catch (JSONException e) {
				// Logged only; mIsSuccess stays true from the assignment above.
				Log.e("CacheGift", "fail to gift receive", e);
			}
		}
	}
	public boolean isSuccess() {
  	return mIsSuccess;
  }	

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Log.e("CacheGift", "failed, unexcepted json format: request json struct but string");		
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		Log.e("CacheGift", "fail to get session history, statusCode:" + statusCode, throwable);
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.e("CacheGift", "fail to get session history, statusCode:" + statusCode, throwable);
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.e("CacheGift", "fail to get session history, statusCode:" + statusCode + " responseString:" + responseString, throwable);
	}
}
