/*
 * Parses an account JSON response into one AccountInfo by streaming through it with Gson's
 * JsonReader, storing error_code and error_info in inherited fields. The object is added to the
 * inherited mResultClouds and the result of the superclass's getDataList is returned. Every loop
 * threads mCount through isDead, and a true getLoopStatus after parsing yields null instead.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclass for json handling for Account Bean
 * 
 *
 */
public class AccountJsonHandler extends IJsonHandler<AccountInfo> {

	/**
	 * Log tag
	 */
    private static final String TAG = "AccountJsonHandler";
	/**
	 * Counter passed through isDead by the outer loop and both sips loops, and reset to 0 at the
	 * start of each call.
	 */
	private int mCount;
	
	/**
	 * Constructor
	 * @param context Application context
	 * @param token User's token
	 */
	public AccountJsonHandler(Context context, String token) {
		super(context, token);		
	}
	
	@Override
	public List<AccountInfo> getDataList(String json)
			throws MalformedJsonException, IOException, WeaverException {

		if(json == null || json.equals("")) {
			Logger.e(TAG, "Get Account info error!");
			return null;
		}
		Logger.d(TAG, "Start parsing account setting from server...");
		mCount = 0;
		JsonReader reader = null;
		mResultClouds = new ArrayList<AccountInfo>();
		
		AccountInfo cloud = new AccountInfo();
		
		try {
			reader = new JsonReader(new StringReader(json));
			reader.beginObject();
			while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
				String name = reader.nextName();
				if (name == null) {
					continue ;
				}
				// Only error_code, error_info and userId match case-insensitively; the other keys
				// need exact case.
				if(name.equalsIgnoreCase("error_code")) {
					mErrorCode = reader.nextString();
					Logger.e(TAG, "Error code: " + mErrorCode);
				}
				else if (name.equalsIgnoreCase("error_info")) {
					mErrorInfo = reader.nextString();
					Logger.e(TAG, "Error info: " + mErrorInfo);
				}
				else if (name.equalsIgnoreCase("userId")) {
					cloud.setUserId(reader.nextString());
				}
				else if ("passport".equals(name)) {
					cloud.setPassport(reader.nextString());
				}
				else if ("userName".equals(name)) {
					cloud.setName(reader.nextString());
				}
				else if ("mobileNo".equals(name)) {
					cloud.setMobileNo(reader.nextString());
				}
				else if ("countryCode".equals(name)) {
					cloud.setCountryCode(reader.nextString());
				}
				else if ("picUrl".equals(name)) {
					cloud.setPictrueUrl(reader.nextString());
				}
				else if ("gender".equals(name)) {
					// gender, isTV, shield, isBinded, isTempAccount and isFirstLogin are read with
					// nextInt, so each must be a number or numeric string, otherwise JsonReader
					// throws NumberFormatException.
					cloud.setGender(reader.nextInt());
				}
				else if ("isTV".equals(name)) {
					cloud.setIsTV(reader.nextInt());
				}
				else if("shield".equals(name)){
					cloud.setIsShield(reader.nextInt());
				}
				else if("isBinded".equals(name)){
					cloud.setIsBinded(reader.nextInt());
				}
				else if ("isTempAccount".equals(name)){
					// The isTempAccount flag is stored through setIsLenovo, and phoneAbility below
					// goes to setAudioMode.
					cloud.setIsLenovo(reader.nextInt());
				}

				else if ("isFirstLogin".equals(name)) {
					cloud.setIsFirstLogin(reader.nextInt());
				}
				else if ("phoneAbility".equals(name)) {
					cloud.setAudioMode(reader.nextString());
				}
				else if ("sips".equals(name)) {
					// The sips array is consumed only to move the reader past it: every value is
					// read and discarded, and nothing is stored in cloud. Each value is read with
					// nextString, so an entry holding a nested object, array, boolean or null
					// makes JsonReader throw.
					reader.beginArray();
					
					while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
						reader.beginObject();
						while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
							name = reader.nextName();
							if(name == null) {
								continue ;
							} 
							if (name.equalsIgnoreCase("url")) {
								reader.nextString();
							}
							else{
							    reader.nextString();
							}
						}
						reader.endObject();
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
		
		// When a loop is detected, the parsed AccountInfo is dropped and null is returned, leaving
		// mResultClouds as the empty list created above.
		if (super.getLoopStatus()) {
			Logger.e(TAG, "Dead loop!!!");
			return null;
		}
		mResultClouds.add(cloud);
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

}
