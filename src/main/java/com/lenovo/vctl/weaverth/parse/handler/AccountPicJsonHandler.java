/*
 * Parses a response listing account pictures into one AccountPicCloud per entry of the pic or
 * picList array, using Gson's JsonReader. The top-level object only holds accountId (or userId)
 * and status, which are copied onto each picture entry as that entry closes. Entries go straight
 * into the inherited mResultClouds, which the superclass's getDataList then receives, unless a
 * true getLoopStatus makes the call return null. The constructor applies an UpdateVersion when one
 * is given, and mFileParams is a plain holder that callers set and read.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountPicCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclass for json handling for Account pictrues
 * 
 *
 */
public class AccountPicJsonHandler extends IJsonHandler<AccountPicCloud> {

	/**
	 * Log tag
	 */
    private static final String TAG = "AccountPicJsonHandler";
	/**
	 * The picture entry currently being filled. It is reassigned for every array element, so after
	 * a call it refers to the last entry parsed.
	 */
	private AccountPicCloud mCloud;
	private int mCount;
	/**
	 * Held only for callers through getFileParams and setFileParams; getDataList does not use it.
	 */
	private Object mFileParams;
	
	/**
	 * Constructor
	 * @param context Application context
	 * @param token User's token
	 */
	public AccountPicJsonHandler(Context context, String token, UpdateVersion version) {
		super(context, token);
		// A null version leaves the superclass's update version as it was.
		if (version != null) {
			super.setUpdateVersion(version);
		}
	}
	
	@Override
	public List<AccountPicCloud> getDataList(String json)
			throws MalformedJsonException, IOException, WeaverException {

		if(json == null || json.equals("")) {
			Logger.e(TAG, "Get Account pic error!");
			return null;
		}
		mCount = 0;
		JsonReader reader = null;
		mResultClouds = new ArrayList<AccountPicCloud>();
		
		AccountPicCloud cloud = new AccountPicCloud();
		
		try {
			reader = new JsonReader(new StringReader(json));
			reader.beginObject();
			while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
				String name = reader.nextName();
				if (name == null) {
					continue ;
				}
				if(name.equalsIgnoreCase("error_code")) {
					String strError = reader.nextString();
					mErrorCode = strError;
					// A code of "0", after trimming surrounding spaces, counts as success and
					// clears mErrorCode to null; any other text, such as "1001", is kept.
					if(strError != null && strError.trim().equals("0"))
					{
						mErrorCode = null;
					}
					Logger.e(TAG, "Error code: " + mErrorCode);
				}
				else if (name.equalsIgnoreCase("error_info")) {
					mErrorInfo = reader.nextString();
					Logger.e(TAG, "Error info: " + mErrorInfo);
				}
				else if (name.equalsIgnoreCase("status")) {
					cloud.setStatus(reader.nextString());
				}
				else if ("accountId".equals(name) || "userId".equals(name)) {
					cloud.setAccountId(reader.nextString());
				}
				else if ("listUpdateAt".equals(name)) {
					// listUpdateAt and updateAt are read and thrown away only to advance the
					// reader.
					reader.nextString();
				}
				else if ("updateAt".equals(name)) {
					reader.nextString();
				}
				else if ("pic".equals(name) || "picList".equals(name)) {
					reader.beginArray();
					
					while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
						reader.beginObject();
						mCloud = new AccountPicCloud();
						while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
							name = reader.nextName();
							if(name == null) {
								continue ;
							}
							
							if (name.equalsIgnoreCase("id")) {
								mCloud.setPicId(reader.nextString());
							}
							else if (name.equalsIgnoreCase("url")) {
								mCloud.setPicUrl(reader.nextString());
							}
							else if ("index".equals(name)) {
								mCloud.setIndex(reader.nextString());
							}
							else if ("createTime".equals(name)) {
								mCloud.setCreateAt(reader.nextString());
							}
							else {
								reader.skipValue();
							}
						}
						
						reader.endObject();
						// Get AccountId and status from top level cloud object
						mCloud.setAccountId(cloud.getAccountId());
						mCloud.setStatus(cloud.getStatus());
						mResultClouds.add(mCloud);
					}
					
					reader.endArray();
				} 
				else {
					reader.skipValue();
				}
			}
			
			reader.endObject();
				
		} finally {
			if(reader != null) {
				reader.close();
			}
		}
		
		if (super.getLoopStatus()) {
			Logger.e(TAG, "Dead loop!!!");
			return null;
		}

		// The top-level cloud itself is never added, so a response with no pic or picList array
		// yields an empty list.
		return super.getDataList(json);
	}

	@Override
	public String getUrl() {
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		return mParams;
	}

	public Object getFileParams() {
		return mFileParams;
	}

	public void setFileParams(Object fileParams) {
		mFileParams = fileParams;
	}

}
