/*
 * Parses a batch contact-query JSON reply into ContactCloud objects. The top-level object may
 * carry error_code and error_info, which are logged and stored in the inherited error fields. It
 * may also carry a userList array, and each object in that array becomes one ContactCloud with
 * phone number, real name, picture URL and gender. Every loop passes the running mCount to isDead
 * and stops once the result is zero or less. After parsing, a true getLoopStatus makes the method
 * return null; otherwise the base getDataList result is returned, and null or empty input also
 * yields null.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.Gender;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BatchQueryJsonHandler extends IJsonHandler<ContactCloud> {
    private static final String TAG = "BatchQueryJsonHandler";

    /**
     * Contact being filled from the current userList element; a new instance is made for each
     * element, so contacts already added to the list are not overwritten.
     */
    private ContactCloud mCloud;
    /**
     * Counter handed to isDead and replaced by its return value on every loop pass; a value of
     * zero or below ends the loop that read it.
     */
    private int mCount = 0;

    public BatchQueryJsonHandler(Context context, String userPhone) {
        super(context, userPhone);
    }

    @Override
    public List<ContactCloud> getDataList(String json) throws MalformedJsonException, IOException, WeaverException {
        if (json != null && !json.equals("")) {
            // Reset on each call so a count left by an earlier parse does not carry into isDead.
            mCount = 0;
            mResultClouds = new ArrayList<ContactCloud>();
            JsonReader reader = null;
            try {
                reader = new JsonReader(new StringReader(json));
                reader.beginObject();
                while (reader.hasNext()) {
                    // Storing the return back into mCount makes the top-level, userList and field
                    // loops all share one counter.
                    if ((mCount = super.isDead(mCount)) <= 0) {
                        break;
                    }
                    String name = reader.nextName();
                    if (name != null) {
                        // Key names are matched case-sensitively; unknown top-level keys are
                        // skipped whole by skipValue in the last branch, whatever their JSON type.
                        if ("error_code".equals(name)) {
                            mErrorCode = reader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if ("error_info".equals(name)) {
                            mErrorInfo = reader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if ("userList".equals(name)) {
                            reader.beginArray();
                            while (reader.hasNext()) {
                                if ((mCount = super.isDead(mCount)) <= 0) {
                                    break;
                                }
                                reader.beginObject();
                                mCloud = new ContactCloud();
                                while (reader.hasNext()) {
                                    if ((mCount = super.isDead(mCount)) <= 0) {
                                        break;
                                    }
                                    name = reader.nextName();
                                    String value;
                                    if ("mobileNo".equals(name)) {
                                        value = reader.nextString();
                                        mCloud.setPhoneNum(value);

                                    } else if ("realName".equals(name)) {
                                        value = reader.nextString();
                                        mCloud.setUserName(value);

                                    } else if ("picUrl".equals(name)) {
                                        value = reader.nextString();
                                        mCloud.setPictrueUrl(value);
                                    } else if ("gender".equals(name)) {
                                        // Gender is read with nextString, which also accepts a
                                        // JSON number, and is converted by Gender.stringToInt
                                        // before it is stored.
                                        int gender = Gender.stringToInt(reader.nextString());
                                        mCloud.setGender(gender);
                                    } else {
                                        reader.skipValue();
                                    }
                                }
                                // The contact is added before endObject, so each array element
                                // yields one contact even if it held no recognised keys.
                                mResultClouds.add(mCloud);
                                reader.endObject();
                            }
                            reader.endArray();
                        } else {
                            reader.skipValue();
                        }
                    }
                }
                reader.endObject();
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            // Checked after the reader is closed; a true loop status discards everything parsed
            // and returns null.
            if (super.getLoopStatus()) {
                Logger.e(getClass().toString(), "Dead loop!!");
                return null;
            }
            // The list is built in the inherited mResultClouds, but the value returned is whatever
            // the base getDataList produces for the same json.
            return super.getDataList(json);
        }
        Logger.e(getClass().getName(), "Get contacts info error!");
        return null;
    }

    @Override
    public String getUrl() {
        return super.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return super.mParams;
    }

}
