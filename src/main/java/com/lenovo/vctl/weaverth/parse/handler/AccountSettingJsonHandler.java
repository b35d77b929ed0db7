/*
 * Parses an account-settings JSON response into one AccountSetting using Gson's JsonReader. Plain
 * fields are read directly, while each entry of the setes array is a type/value pair that
 * saveParsedSetting maps onto one of the setting's flags. The filled object is added to the
 * inherited mResultClouds, which the superclass's getDataList then receives, unless getLoopStatus
 * reports a loop.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountSetting;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclass for json handling for account setting
 * 
 *
 */
public class AccountSettingJsonHandler extends IJsonHandler<AccountSetting> {

	/**
	 * Log tag
	 */
    private static final String TAG = "AccountSettingJsonHandler";
	/**
	 * Counter passed through isDead by the outer field loop only; it is reset to 0 at the start of
	 * each call.
	 */
	private int mCount;
	
	/**
	 * Constructor
	 * @param context Application context
	 * @param token User's token
	 */
	public AccountSettingJsonHandler(Context context, String token) {
		super(context, token);		
	}
	
	@Override
	public List<AccountSetting> getDataList(String json)
			throws MalformedJsonException, IOException, WeaverException {

		if(json == null || json.equals("")) {
			Logger.e(TAG, "Get Account Setting error!");
			return null;
		}
		Logger.d(TAG, "Start parsing account setting from server...");
		mCount = 0;
		JsonReader reader = null;
		mResultClouds = new ArrayList<AccountSetting>();
		
		try {
			AccountSetting cloud = new AccountSetting();
			
			reader = new JsonReader(new StringReader(json));
			reader.beginObject();
			while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
				String name = reader.nextName();
				if (name == null) {
					continue ;
				}
				if(name.equalsIgnoreCase("error_code")) {
					mErrorCode = reader.nextString();
				}
				else if (name.equalsIgnoreCase("error_info")) {
					mErrorInfo = reader.nextString();
				}
				else if (name.equalsIgnoreCase("user_id")) {
					cloud.setUserId(reader.nextString());
				}
				else if (name.equalsIgnoreCase("setes")) {
					reader.beginArray();
					
					// Unlike the outer loop, the loops over setes entries and their fields do not
					// pass mCount through isDead, so they stop only at the end of the array or
					// object.
					while (reader.hasNext()) {
						reader.beginObject();
						// Both start at -1, so an entry with no type is ignored by
						// saveParsedSetting, and an entry with no value passes -1 to the matching
						// setter.
						int type = -1, value = -1;
						while (reader.hasNext()) {
							name = reader.nextName();
							if(name == null) {
								continue ;
							}
							
							if (name.equalsIgnoreCase("type")) {
								// type and value use nextInt, so they must be numbers or numeric
								// strings.
								type = reader.nextInt();
							}
							else if (name.equalsIgnoreCase("value")) {
								value = reader.nextInt();
							}
							else {
								reader.skipValue();
							}
						}
						
						reader.endObject();
						saveParsedSetting(type, value, cloud);
					}
					
					reader.endArray();
				} 
				else {
					reader.skipValue();
				}
			}
			
			reader.endObject();
			// The object is added only after endObject succeeds, so a parse error propagates
			// before anything is added.
			mResultClouds.add(cloud);
				
		} finally {
			if(reader != null) {
				reader.close();
			}
		}
		
		// When getLoopStatus is true, the parsed setting is dropped and null is returned without a
		// log line.
		if (super.getLoopStatus()) {
			return null;
		}
		Logger.d(TAG, "Finish parsing account setting from server...");
		return super.getDataList(json);
	}
	
	private void saveParsedSetting(int type, int value, AccountSetting cloud) {
		// Maps a setting code to its field. For example, type 2 with value 1 calls
		// setIsNotificationSoundOn(1), while codes other than 1, 2 and 3, including the default
		// -1, change nothing.
		switch (type) {
		case 1:
			cloud.setIsShield(value);
			break;
			
		case 2:
			cloud.setIsNotificationSoundOn(value);
			break;
			
		case 3:
			cloud.setIsWatchingTV(value);
			break;
			
		default:
			break;
		}
	}

	@Override
	public String getUrl() {
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		return mParams;
	}

}
