/*
 * Turns a contact-change push message into a ContactCloud keyed by the friend's phone number. A
 * streaming JsonReader walks extraInfo and then details, gathering the fields into locals because
 * their order in the object is not fixed. Only after details is closed is the contact built, and
 * only when a phone number is present. Its updateAt also becomes the inherited version.
 */
package com.lenovo.vctl.weaverth.push2;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;

public class PushModifyContactTask extends IPushTask<ContactCloud>{

	public PushModifyContactTask(String pushMessage) {
		super(pushMessage);
		version = new UpdateVersion();
	}

	@Override
	protected ContactCloud doRun() {
		Logger.i("IPushTask", "Receive push message and modify contact information!");
		JsonReader reader = null;
		try {
			reader = new JsonReader(new StringReader(mPushMessage));
			reader.beginObject();
			while (reader.hasNext()) {
				String token = reader.nextName();
				if (token != null) {
					if ("extraInfo".equals(token)) {
						reader.beginObject();
						while (reader.hasNext()) {
							token = reader.nextName();
							if (token != null) {
								if ("details".equals(token)) {
									reader.beginObject();
									// These locals keep their defaults when a key is missing, so a
									// message without friendId gives the account id "0".
									String phone = null;
									long updateAt = 0;
									long friendId = 0;
									String globalName = null;
									String globalNamePy = null;
									String globalNameAbbr = null;
									while (reader.hasNext()) {
										token = reader.nextName();
										if (token != null) {
											if ("friendMobile".equals(token)) {
												phone = reader.nextString();
											}
											else if ("friendId".equals(token)){
												friendId = reader.nextLong();
											}
											else if ("updateAt".equals(token)){
												updateAt = reader.nextLong();
											}
											else if ("alias".equals(token)){
												globalName = reader.nextString();
											}
											else if ("aliasPinyin".equals(token)){
												globalNamePy = reader.nextString();
											}
											else if ("aliasPinyinAbbr".equals(token)){
												globalNameAbbr = reader.nextString();
											}
											else {
												reader.skipValue();
											}
										}
									}
									reader.endObject();
									// A missing or empty friendMobile discards the details block
									// and parsing goes on, which can end in a null return.
									if(phone != null && !phone.isEmpty()){
										ContactCloud contact = new ContactCloud();
										contact.setPhoneNum(phone);
										// The pinyin fields are only copied together with an
										// alias, so pinyin sent without an alias is ignored.
										if(globalName != null){
											contact.setAlias(globalName);
											contact.setAliasPinyin(globalNamePy);
											contact.setAliasPinyinAbbr(globalNameAbbr);
										}
										contact.setUpdateAt(updateAt);
										contact.setAccountId(Long.toString(friendId));
										version.setContactObjectVersion(String.valueOf(updateAt));
										// Returning from inside the loops still runs the finally
										// block, so the reader is closed. Any keys after details
										// go unread.
										return contact;
									}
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

		// Reached when no details block held a phone number.
		return null;
	}

}
