/*
 * Logs the status code of a text HTTP response and, on success, the body text; it stores nothing
 * and changes no state.
 */
package com.lenovo.vcs.familycircle.tv.data.contact.task;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class JsonStringHandler extends TextHttpResponseHandler{

	public static final String TAG = JsonStringHandler.class.getName();
	
	@Override
	public void onFailure(int stateCode, Header[] headers, String responseString,
			Throwable throwable) {
		Log.d(TAG, "failure: status code " + stateCode);
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String jsonString) {
		
		Log.d(TAG, "jsonString:" + jsonString);
		
		Log.d(TAG, "status code:" + statusCode);
		
	}

}
