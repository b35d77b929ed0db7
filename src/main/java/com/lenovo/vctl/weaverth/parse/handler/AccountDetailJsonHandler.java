/*
 * Parses an account-detail JSON response into a single AccountDetailInfo, including its nested
 * list of DeviceInfo objects, by streaming through it with Gson's JsonReader. getDataList resets
 * the mCount counter, records any error_code and error_info in inherited fields, fills the
 * inherited mResultClouds list and then hands off to the superclass's getDataList. Every read loop
 * passes mCount through the inherited isDead and stops once the returned value is not positive.
 * getLoopStatus is checked after parsing, and a true result makes the call return null.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Log;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountDetailInfo;
import com.lenovo.vctl.weaverth.model.DeviceInfo;
import com.lenovo.vctl.weaverth.model.DeviceType;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclass for json handling for Account detail
 * 
 *
 */
public class AccountDetailJsonHandler extends IJsonHandler<AccountDetailInfo> {

	/**
	 * Log tag
	 */
    private static final String TAG = "AccountDetailJsonHandler";
	/**
	 * Counter shared by the outer field loop and the nested device loops of one parse; it is reset
	 * to 0 at the start of each getDataList call and is only updated through isDead.
	 */
	private int mCount;
	
	/**
	 * Constructor
	 * @param context
	 * @param token
	 */
	public AccountDetailJsonHandler(Context context, String token) {
		super(context, token);		
	}
	
	/**
	 * Get data list
	 */
	@Override
	public List<AccountDetailInfo> getDataList(String json)
			throws MalformedJsonException, IOException, WeaverException {

		// Null or empty input returns null before mResultClouds is reassigned, so the list from an
		// earlier call stays in place.
		if(json == null || json.equals("")) {
			Logger.e(TAG, "Get Account detail error!");
			return null;
		}
		mCount = 0;
		JsonReader reader = null;
		mResultClouds = new ArrayList<AccountDetailInfo>();
		
		// Collects every top-level field. It is added to mResultClouds only after the whole object
		// has been read, so a successful call yields a one-element list.
		AccountDetailInfo cloud = new AccountDetailInfo();
		try {
			reader = new JsonReader(new StringReader(json));
			reader.beginObject();
			// The assignment stores the value isDead returns on every pass, and the same counter
			// keeps running through the device loops below rather than restarting there.
			while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
				String name = reader.nextName();
				if (name == null) {
					continue ;
				}
				// error_code, error_info and userId match case-insensitively, while every other
				// field name must match exactly.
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
				else if ("mobileNo".equals(name)) {
					cloud.setMobileNo(reader.nextString());
				}
				else if ("countryCode".equals(name)) {
					cloud.setCountryCode(reader.nextString());
				}
				else if ("realName".equals(name)) {
					cloud.setName(reader.nextString());
				}
				else if ("picUrl".equals(name)) {
					cloud.setPictrueUrl(reader.nextString());
				}
				else if ("gender".equals(name)) {
					// gender is read with nextInt, so it must be a JSON number or a numeric
					// string; text such as "male" makes JsonReader throw NumberFormatException.
					cloud.setGender(reader.nextInt());
				}
				else if ("areaCode".equals(name)) {
					cloud.setAreaCode(reader.nextString());
				}
				else if ("email".equals(name)) {
					cloud.setEmail(reader.nextString());
				}
				else if ("country".equals(name)) {
					cloud.setCountry(reader.nextString());
				}
				else if ("province".equals(name)) {
					cloud.setProvince(reader.nextString());
				}
				else if ("city".equals(name)) {
					cloud.setCity(reader.nextString());
				}
				else if ("birthYear".equals(name)) {
					cloud.setBirthYear(reader.nextString());
				}
				else if ("birthMonth".equals(name)) {
					cloud.setBirthMonth(reader.nextString());
				}
				else if ("birthDay".equals(name)) {
					cloud.setBirthDay(reader.nextString());
				}
				else if ("sign".equals(name)) {
					cloud.setSign(reader.nextString());
				}
				else if ("updateAt".equals(name)) {
					cloud.setUpdateAt(reader.nextString());
				}
				else if ("devices".equals(name)) { 
					// Each element of devices must be a JSON object. Each one becomes a DeviceInfo
					// added in array order, even when none of its fields matched.
					reader.beginArray();
					List<DeviceInfo> mDeviceArray = new ArrayList<DeviceInfo>();
					while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0){
						reader.beginObject();
						DeviceInfo mDeviceInfo = new DeviceInfo();
						while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0){
							name = reader.nextName();
							if(name == null) {
								continue ;
							}
							
							if(name.equalsIgnoreCase("instanceId")) {
								mDeviceInfo.setInstanceId(reader.nextString());
							}
							else if(name.equalsIgnoreCase("deviceType")){
								mDeviceInfo.setDeviceType(reader.nextInt());
							}
							else if("type".equals(name)){
								String deviceType = reader.nextString();
								// The textual type is translated by DeviceType.getDeviceType, and
								// a result of -1 leaves both the numeric type and the device
								// string unset. If an entry carries both deviceType and type,
								// whichever appears later in the object wins.
								int type = DeviceType.getDeviceType(deviceType);
								if (type != -1){
									mDeviceInfo.setDeviceType(type);
									mDeviceInfo.setDevice(deviceType);
								}
							}
							else if("capability".equals(name)){
								mDeviceInfo.setCapability(reader.nextString());
							}
							else {
								reader.skipValue();
							}
				        }
						reader.endObject();
						mDeviceArray.add(mDeviceInfo);
					}
					reader.endArray();
					// The new list replaces any earlier one, so a repeated devices key keeps only
					// the last array.
					cloud.setDevicesInfo(mDeviceArray);
				}
				else if ("constellation".equals(name)) {
					cloud.setConstellation(reader.nextString());//星座
				} 
				else if ("maritalStatus".equals(name)) {
					cloud.setMaritalStatus(reader.nextString());//婚姻状况
				}
				else if ("job".equals(name)) {
					cloud.setProfession(reader.nextString());//职业
				}
				else if ("school".equals(name)) {
					cloud.setSchool(reader.nextString());//学校
				}
				else if ("company".equals(name)) {
					cloud.setCompany(reader.nextString());//公司
				}
				else if ("accomplishmentDegree".equals(name)) {
					cloud.setAccomplishmentDegree(reader.nextString());//教育程度
				}
				else if("age".equals(name)){
					// age is read as text and converted by stringToInt with a default of 0, so
					// "27" becomes 27 while "" or "n/a" becomes 0.
					int age = stringToInt(reader.nextString(),0);
					cloud.setAge(age);//年龄
				}
				else if("isBinded".equals(name)){
					cloud.setIsBinded(reader.nextInt());//是否已绑定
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
		
		// The check runs after the reader is closed. When it reports a loop, the partly filled
		// object is discarded and null is returned.
		if (super.getLoopStatus()) {
			Logger.e(TAG, "Dead loop!!!");
			return null;
		}
		mResultClouds.add(cloud);
		return super.getDataList(json);
	}
	/**
	 * Parses str as a decimal int and falls back to defalutValue for null, empty or unparseable
	 * text. For example, "42" gives 42, while "4.2" logs a warning and gives the default.
	 */
	private int  stringToInt(String str , int defalutValue) {
		int result = defalutValue;
		if (str != null && str.length() > 0) {
			try {
				result = Integer.parseInt(str);
			} catch (Exception e) {
				Log.w(TAG, "Exception when convert string to int");
			}
		}
		return result;
	}
	/**
	 * Returns the inherited URL field as it stands; nothing in this class assigns it.
	 */
	@Override
	public String getUrl() {
		return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		return mParams;
	}
}
