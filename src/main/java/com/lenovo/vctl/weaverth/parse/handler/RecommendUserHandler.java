/*
 * Parses a list of recommended users into ContactCloud objects, each marked with contact type 2.
 * getDataList passes the total to the superclass through setTotalcount and stores error_code and
 * error_info in inherited fields. It then walks the recommend array, reading one contact per
 * object. A contact enters the result list at the moment its userId is read, and the same object
 * keeps receiving the fields that follow until its closing brace. Each loop checks isDead, and
 * getLoopStatus chooses between returning null and the superclass result.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendUserHandler extends IJsonHandler<ContactCloud> {

    private String TAG = "RecommendUserHandler";

    private String success = "get recommend users completed.";
    private String failure = "get recommend users failed";


    /**
     * Loop counter for isDead, reset at the start of each parse.
     */
    private int mCount;

    public RecommendUserHandler(Context context, String accessToken) {
        super(context, accessToken);
    }

    @Override
    public String getUrl() {
        return this.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return this.mParams;
    }

    @Override
    public List<ContactCloud> getDataList(String result) throws MalformedJsonException, IOException, WeaverException {
        JsonReader jReader = null;
        Logger.d(TAG, success);
        if (result != null && !result.equals("")) {
            mCount = 0;
            mResultClouds = new ArrayList<ContactCloud>();
            ContactCloud mCloud = new ContactCloud();
            try {
                jReader = new JsonReader(new StringReader(result));
                jReader.beginObject();
                while (jReader.hasNext()) {

                    if ((mCount = super.isDead(mCount)) <= 0)
                        break;

                    String name = jReader.nextName();
                    if (name == null)
                        continue;

                    if (name.equalsIgnoreCase("error_code")) {
                        mErrorCode = jReader.nextString();
                        Logger.e(TAG, "Error code: " + mErrorCode);
                    } else if (name.equalsIgnoreCase("error_info")) {
                        mErrorInfo = jReader.nextString();
                        Logger.e(TAG, "Error info: " + mErrorInfo);
                    } else if ("total".equals(name)) {
                        // nextInt accepts a JSON number or a numeric string.
                        super.setTotalcount(jReader.nextInt());
                    } else if ("recommend".equals(name)) {
                        jReader.beginArray();//contacts begin

                        while (jReader.hasNext()) {
                            if ((mCount = super.isDead(mCount)) <= 0)
                                break;
                            // A new object per array element keeps one user's fields from carrying
                            // over into the next.
                            mCloud = new ContactCloud();
                            mCloud.setContactType(2);
                            jReader.beginObject();

                            while (jReader.hasNext()) {

                                if ((mCount = super.isDead(mCount)) <= 0)
                                    break;

                                String innerName = jReader.nextName();
                                if (innerName == null)
                                    continue;

                                if ("userId".equals(innerName)) {
                                    // Adding here ties list membership to userId, so an element
                                    // without userId never appears in the result. A repeated
                                    // userId adds the same object twice. Because the reference is
                                    // added, later keys such as realName still land on the listed
                                    // object.
                                    mCloud.setAccountId(jReader.nextString());
                                    mResultClouds.add(mCloud);
                                } else if ("mobileNo".equals(innerName)) {
                                    mCloud.setPhoneNum(jReader.nextString());
                                } else if ("picUrl".equals(innerName)) {
                                    mCloud.setPictrueUrl((jReader.nextString()));
                                } else if ("age".equals(innerName)) {
                                    // Age defaults to -1. A JSON null keeps -1 without a warning,
                                    // a non-numeric string such as "n/a" keeps it with a warning,
                                    // and "25" or 25 yields 25.
                                    int age = -1;

                                    try {
                                        if (jReader.peek() == JsonToken.NULL) {
                                            jReader.nextNull();
                                        } else {
                                            age = Integer.parseInt(jReader.nextString());
                                        }
                                    } catch (Exception e) {
                                        Logger.w(TAG, "no age info");
                                    }

                                    mCloud.setAge(age);
                                } else if ("realName".equals(innerName)) {
                                    mCloud.setUserName(jReader.nextString());
                                } else if ("gender".equals(innerName)) {
                                    int gender = -1;
                                    try {
                                        // nextString returns a number's text too, so both 1 and
                                        // "1" give 1, while a non-numeric value leaves -1.
                                        gender = Integer.parseInt(jReader.nextString());
                                    } catch (Exception e) {
                                        //gender stays -1 when an exception occurred.
                                        Logger.e(TAG, "error when parse gender");
                                    }
                                    mCloud.setGender(gender);
                                } else if ("sign".equals(innerName)) {
                                    mCloud.setSign(jReader.nextString());
                                } else {
                                    // Unknown keys are skipped so extra server fields do not break
                                    // parsing.
                                    jReader.skipValue();
                                }
                            }
                            jReader.endObject();

                        }
                        jReader.endArray();//contacts end
                    } else {
                        jReader.skipValue();
                    }
                }
                jReader.endObject();
            } finally {
                if (jReader != null)
                    jReader.close();
            }

            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return null;
            } else {
                return super.getDataList(result);
            }
        } else {
            // Null or empty input logs the failure message and returns null.
            Logger.w(TAG, failure);
            return null;
        }
    }
}
