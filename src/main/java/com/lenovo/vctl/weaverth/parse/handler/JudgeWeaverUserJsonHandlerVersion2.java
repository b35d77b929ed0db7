/*
 * Parses a reply whose userList is a flat array of mobile-number strings and turns each string
 * into a WeaverUser marked as a Weaver user. Top-level error_code and error_info go into inherited
 * fields, and other keys are skipped. Each loop is gated by the inherited isDead check through the
 * shared mCount. A true inherited loop status makes the call return null instead of the parent
 * getDataList result.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.WeaverUser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JudgeWeaverUserJsonHandlerVersion2 extends IJsonHandler<WeaverUser> {
    private static final String TAG = "JudgeWeaverUserJsonHandlerVersion2";
    private int mCount;
    private WeaverUser mUser;

    public JudgeWeaverUserJsonHandlerVersion2(Context context, String userId) {
        super(context, userId);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * Format of the json array is: "userList":[string1,string2,..]
     */
    @Override
    public List<WeaverUser> getDataList(String json) throws MalformedJsonException, IOException,
            WeaverException {
        if (json == null || json.equals("")) {
            Logger.w(TAG, "Check possible friends error!");
            return null;
        }
        mCount = 0;
        mResultClouds = new ArrayList<WeaverUser>();
        JsonReader reader = null;
        try {
            reader = new JsonReader(new StringReader(json));
            reader.beginObject();
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                String name = reader.nextName();
                if (name == null)
                    continue;
                // The error keys match case-insensitively here, so ERROR_CODE is caught too, while
                // userList must match exactly.
                if (name.equalsIgnoreCase("error_code")) {
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                } else if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                } else if ("userList".equals(name)) {
                    reader.beginArray();
                    while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                        mUser = new WeaverUser();
                        // Each array element must be a string or a number; nextString throws on an
                        // object, array or null element, and that exception ends the parse.
                        mUser.setMobileNo(reader.nextString());
                        // Being in the list is itself the flag, so every entry is set to true; an
                        // empty array produces no users.
                        mUser.setWeaverUser(true);
                        mResultClouds.add(mUser);
                    }
                    reader.endArray();
                }
                // Skip items that aren't handled
                else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            if (reader != null)
                reader.close();
        }
        if (super.getLoopStatus()) {
            Logger.e(TAG, "Dead loop!!!");
            return null;
        }
        return super.getDataList(json);
    }

}
