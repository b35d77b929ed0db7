/*
 * Parses one contact's profile reply into a single ContactDetailCloud. getDataList walks one flat
 * object under the isDead counter and records the error code and info in the inherited fields. It
 * turns each known key into a setter call and skips unknown values. The reader is closed whether
 * or not parsing throws. The filled contact goes into a fresh mResultClouds. A dead loop reported
 * by getLoopStatus returns null; otherwise the base getDataList result is returned.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactDetailCloud;
import com.lenovo.vctl.weaverth.model.Gender;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SingleContactDetailJsonHandler extends IJsonHandler<ContactDetailCloud> {

    private static final String TAG = "SingleContactDetailJsonHandler";

    private int mCount;

    public SingleContactDetailJsonHandler(Context context, String token) {
        super(context, token);
    }

    @Override
    public List<ContactDetailCloud> getDataList(String json) throws MalformedJsonException,
            IOException, WeaverException {
        List<ContactDetailCloud> clouds = null;

        // A null or empty reply returns null before mCount or mResultClouds are reset.
        if (null == json || json.equals("")) {
            Logger.e(TAG, "Get splash screen data error!");
            return clouds;
        }

        mCount = 0;

        JsonReader reader = null;
        mResultClouds = new ArrayList<ContactDetailCloud>();

        // One contact per reply; keys missing from the reply leave its fields as constructed.
        ContactDetailCloud contactDetail = new ContactDetailCloud();
        try {
            reader = new JsonReader(new StringReader(json));
            reader.beginObject();
            // The loop goes on only while isDead returns a positive count, which is written back
            // to mCount for the next pass.
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                String name = reader.nextName();
                if (null == name) {
                    continue;
                }

                // The error keys match in any letter case; every data key below matches only in
                // exact case.
                if (name.equalsIgnoreCase("error_code")) {
                    // Known keys are read with Gson's nextString, which accepts JSON strings and
                    // numbers but throws IllegalStateException on a JSON boolean, null, object or
                    // array.
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                } else if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                } else if ("userId".equals(name)) {
                    // The server's userId becomes the account id, and realName below becomes the
                    // user name.
                    contactDetail.setAccountId(reader.nextString());
                } else if ("mobileno".equals(name)) {
                    contactDetail.setPhoneNum(reader.nextString());
                } else if ("realName".equals(name)) {
                    contactDetail.setUserName(reader.nextString());
                } else if ("pinyin".equals(name)) {
                    contactDetail.setUserNamePinyin(reader.nextString());
                } else if ("aliasName".equals(name)) {
                    contactDetail.setAlias(reader.nextString());
                } else if ("aliasPinyin".equals(name)) {
                    contactDetail.setAliasPinyin(reader.nextString());
                } else if ("picUrl".equals(name)) {
                    contactDetail.setPictrueUrl(reader.nextString());
                } else if ("gender".equals(name)) {
                    // The gender text is converted to an int by Gender.stringToInt before it is
                    // stored.
                    contactDetail.setGender(Gender.stringToInt(reader.nextString()));
                } else if ("areaCode".equals(name)) {
                    contactDetail.setAreaCode(reader.nextString());
                } else if ("email".equals(name)) {
                    contactDetail.setEmail(reader.nextString());
                } else if ("country".equals(name)) {
                    contactDetail.setCountry(reader.nextString());
                } else if ("province".equals(name)) {
                    contactDetail.setProvince(reader.nextString());
                } else if ("city".equals(name)) {
                    contactDetail.setCity(reader.nextString());
                } else if ("birthYear".equals(name)) {
                    contactDetail.setBirthYear(reader.nextString());
                } else if ("birthMonth".equals(name)) {
                    contactDetail.setBirthMonth(reader.nextString());
                } else if ("birthDay".equals(name)) {
                    contactDetail.setBirthDay(reader.nextString());
                } else if ("relation".equals(name)) {
                    contactDetail.setRelation(reader.nextString());
                } else if ("commonRelation".equals(name)) {
                    // An empty or non-numeric value leaves the field unset.
                    String relationStr = reader.nextString();
                    try {
                        contactDetail.setIsCommonRelation(Integer.parseInt(relationStr));
                    } catch (NumberFormatException ex) {
                        Logger.w(TAG, "error parsing commonRelation", ex);
                    }
                } else if ("settingForStranger".equals(name)) {
                    String valueStr = reader.nextString();
                    // Only the exact text "true" sets the stranger shield to 1; any other text,
                    // such as "TRUE" or "", gives 0.
                    if ("true".equals(valueStr)) {
                        contactDetail.setStrangerShield(1);
                    } else {
                        contactDetail.setStrangerShield(0);
                    }

                    Logger.d(TAG, "settingForStranger" + ":" + valueStr);
                } else if ("phoneValid".equals(name)) {
                    String valueStr = reader.nextString();
                    // The test is reversed here: only "invalid" gives 0, so any other value, even
                    // an empty one, marks the number valid.
                    if ("invalid".equals(valueStr)) {
                        contactDetail.setPhoneNumValid(0);
                    } else {
                        contactDetail.setPhoneNumValid(1);
                    }

                    Logger.d(TAG, "phoneValid" + ":" + valueStr);
                } else if ("sign".equals(name)) {
                    contactDetail.setSign(reader.nextString());
                } else if ("constellation".equals(name)) {
                    contactDetail.setConstellation(reader.nextString());
                } else if ("maritalStatus".equals(name)) {
                    contactDetail.setMaritalStatus(reader.nextString());
                } else if ("job".equals(name)) {
                    // The job key is stored as the profession.
                    contactDetail.setProfession(reader.nextString());
                } else if ("school".equals(name)) {
                    contactDetail.setSchool(reader.nextString());
                } else if ("company".equals(name)) {
                    contactDetail.setCompany(reader.nextString());
                } else if ("age".equals(name)) {
                    // The age is stored only when the text is non-empty; text that fails to parse
                    // keeps this starting value, so "abc" stores 2 while "" stores nothing.
                    int age = 2;
                    String ageText = reader.nextString();
                    if (ageText != null && !ageText.isEmpty()) {
                        try {
                            age = Integer.parseInt(ageText);
                        } catch (Exception ex) {
                            Logger.w(TAG, "error pasing age", ex);
                        }
                        contactDetail.setAge(age);
                    }
                } else if ("updateAt".equals(name)) {
                    // -1 marks a missing value, and the check below stores only results of zero or
                    // more: "1700" stores 1700, while "x" or "-5" store nothing.
                    long updated_at = -1;
                    try {
                        updated_at = Long.parseLong(reader
                                .nextString());
                    } catch(Exception ex) {
                        Logger.e(TAG, "error when parsing updateAt", ex);
                    }

                    if (updated_at >= 0) {
                        contactDetail.setUpdateAt(updated_at);
                    }
                } else if ("inMyBlackList".equals(name)) {
                    // "true" maps to 3 and any other text to 4, and the code is stored as given.
                    if ("true".equals(reader.nextString())) {
                        contactDetail.setBlackOther(3);
                    } else {
                        contactDetail.setBlackOther(4);
                    }
                } else if ("inHisBlackList".equals(name)) {
                    // Same pattern for the other list: "true" maps to 5 and any other text to 6.
                    if ("true".equals(reader.nextString())) {
                        contactDetail.setBlackMe(5);
                    } else {
                        contactDetail.setBlackMe(6);
                    }
                }
                else {
                    // skipValue consumes unknown values whole, nested objects and arrays included,
                    // so the reader stays on the next key.
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            if (null != reader) {
                // Closing in finally frees the reader even when parsing throws; the exception
                // still reaches the caller.
                reader.close();
            }
        }

        // The contact is added before the dead-loop check, but a dead loop still returns null.
        mResultClouds.add(contactDetail);

        boolean deadLoop = super.getLoopStatus();
        if (deadLoop) {
            Logger.e(TAG, "Dead loop!!!");
            return null;
        } else {
            clouds = super.getDataList(json);
        }

        return clouds;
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
