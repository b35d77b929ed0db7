/*
 * Parses a binding reply, a single flat JSON object, into one AccountInfo holding userId, mobile
 * number and an integer isBinded flag. error_code and error_info are logged and kept in the
 * inherited error fields. The top-level loop consults isDead with mCount on each pass. A true
 * getLoopStatus afterwards yields null; otherwise the AccountInfo is appended to mResultClouds and
 * the base getDataList result is returned. Null or empty input gives null.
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

public class BindingJsonHandler extends IJsonHandler<AccountInfo> {
    private static final String TAG = "BindingJsonHandler";

    private int mCount = 0;

    public BindingJsonHandler(Context context, String token) {
        super(context, token);
    }

    @Override
    public List<AccountInfo> getDataList(String json) throws MalformedJsonException, IOException, WeaverException {
        Logger.d(TAG, "Start parsing binding result from server...");
        if (json != null && !json.equals("")) {
            mCount = 0;
            mResultClouds = new ArrayList<AccountInfo>();
            // Created before parsing, so one AccountInfo is added even when the reply carries only
            // error fields, in which case none of its setters are called.
            AccountInfo cloud = new AccountInfo();
            JsonReader reader = null;
            try {
                reader = new JsonReader(new StringReader(json));
                reader.beginObject();
                while (reader.hasNext()) {
                    if ((mCount = super.isDead(mCount)) <= 0) {
                        break;
                    }
                    String name = reader.nextName();
                    if (name != null) {
                        // error_code, error_info and userId match in any letter case, whereas
                        // mobileNo and isBinded must match exactly.
                        if (name.equalsIgnoreCase("error_code")) {
                            mErrorCode = reader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if (name.equalsIgnoreCase("error_info")) {
                            mErrorInfo = reader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if (name.equalsIgnoreCase("userId")) {
                            cloud.setUserId(reader.nextString());
                        } else if ("mobileNo".equals(name)) {
                            cloud.setMobileNo(reader.nextString());
                        } else if ("isBinded".equals(name)) {
                            // nextInt also takes a quoted number such as "1"; a non-numeric value
                            // throws NumberFormatException out of the method.
                            cloud.setIsBinded(reader.nextInt());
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
            if(super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return null;
            }
            // Appended only after the reader has closed and the loop check has passed, so the list
            // holds this single entry.
            mResultClouds.add(cloud);
        } else {
            Logger.e(TAG, "Get binding information error!");
            return null;
        }
        Logger.d(TAG, "Finish parsing binding result from server...");
        return super.getDataList(json);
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
