/*
 * Turns an account-change push message into a ContactCloud for the account's own profile. A
 * streaming Gson JsonReader walks extraInfo, then details, then user, and copies the user fields
 * it recognises. The updateAt value is also written into the inherited version holder as the new
 * contact object version. Any parse failure makes doRun return null, and the reader is closed in
 * every case.
 */
package com.lenovo.vctl.weaverth.push2;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;

public class PushModifyAccountTask extends IPushTask<ContactCloud>{

	public PushModifyAccountTask(String pushMessage) {
		super(pushMessage);
		// doRun writes the new version into this holder, so it must exist before the task runs.
		version = new UpdateVersion();
	}

	@Override
	protected ContactCloud doRun() {
		Logger.i("IPushTask", "Receive push message and modify account information!");
		ContactCloud contactCloud = new ContactCloud();
		JsonReader reader = null;
		try {
			reader = new JsonReader(new StringReader(mPushMessage));
			reader.beginObject();
			while (reader.hasNext()) {
				String token = reader.nextName();
				// Keys with no handling are passed to skipValue, so any nested value is consumed
				// whole and the reader stays lined up with the next key.
				if (token != null) {
					if ("extraInfo".equals(token)) {
						reader.beginObject();
						while (reader.hasNext()) {
							token = reader.nextName();
							if (token != null) {
								if ("details".equals(token)) {
									reader.beginObject();
									while (reader.hasNext()) {
										token = reader.nextName();
										if (token != null) {
											if ("user".equals(token)) {
												reader.beginObject();
												while (reader.hasNext()) {
													token = reader.nextName();
													if (token != null) {
														if ("userId".equals(token)) {
															contactCloud.setAccountId(reader.nextString());
														}
														else if ("updateAt".equals(token)){
															// The same timestamp goes to both the model and the
															// version holder, so they always agree, for example
															// updateAt 1700 gives version "1700".
															long ver = reader.nextLong();
															Logger.d("IPushTask", "Account new version:" + ver);
															contactCloud.setUpdateAt(ver);
															version.setContactObjectVersion(String.valueOf(ver));
														}
														else if ("picUrl".equals(token)){
															contactCloud.setPictrueUrl(reader.nextString());
														}
														else if ("realName".equals(token)){
															contactCloud.setUserName(reader.nextString());
														}
														else if ("pinyin".equals(token)){
															contactCloud.setUserNamePinyin(reader.nextString());
														}
														else if ("sign".equals(token)){
															contactCloud.setSign(reader.nextString());
														}
														else if ("gender".equals(token)){
													    	String gender = reader.nextString();
													    	// An empty gender string leaves gender unset. A
													    	// non-numeric value throws NumberFormatException,
													    	// which the generic catch turns into a null result.
													    	if(gender != null && !gender.equals("")){
													    		contactCloud.setGender(Integer.parseInt(gender));
													    	}
														}
														else {
															reader.skipValue();
														}
													}
												}
												// Each beginObject must be matched by endObject once
												// its keys are used up, or the next nextName call
												// fails.
												reader.endObject();
											}
											else {
												reader.skipValue();
											}
										}
									}
									reader.endObject();
								} else {
									reader.skipValue();
								}
							}
						}
						reader.endObject();
					} else {
						reader.skipValue();
					}
				}
			}
			reader.endObject();
		} catch (Exception e) {
			Logger.e("IPushTask", "Push of delete contact parse fail! ", e);
			e.printStackTrace();
			// Returning null here drops any fields already parsed, so callers see either a fully
			// parsed account or nothing.
			return null;
		} finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Without a user block this is an empty ContactCloud rather than null.
		return contactCloud;
	}

}
