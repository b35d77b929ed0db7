/*
 * Turns the JSON reply of the new-gift check into a boolean. Only a JSON object reply is parsed:
 * its hasNew field, read as an integer, sets mHasNew to true when nonzero. Array or plain-string
 * replies and every failure callback just log, leaving mHasNew false, which is what hasNew reports
 * to the caller.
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

public class GiftCheckNewHandler extends JsonHttpResponseHandler {
	/**
	 * Only ever set to true and never reset, so a reused handler keeps reporting true after one
	 * positive reply.
	 */
	public boolean mHasNew = false;
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		Log.e("CacheGift", "failed, unexcepted json format: request json map but json array");		
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.d("CacheGift", "handle gift checknew now");
		if (response != null) {
			try {
				Map<String, Object> tmpMap = JsonHelper.toMap(response);
				
				if (tmpMap.containsKey("hasNew")) {
		        	// For example, hasNew 1 or 2 yields true, while 0 leaves the flag as it was; a
		        	// missing key returns without any change.
		        	int has = JsonHelper.getIntegerFromMap(tmpMap, "hasNew");
		        	if (has != 0) {
		        		Log.d("CacheGift", "has new gifts");
		        		mHasNew = true;
		        	}
				} else {
					return;
				}
			} catch (JSONException e) {
				// A parse failure is only logged; the flag keeps its current value.
				Log.e("CacheGift", "fail to parse rcm list", e);
			}
		}
	}
  public boolean hasNew() {
  	return mHasNew;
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
