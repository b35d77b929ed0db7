/*
 * Parses a configuration reply into one ConfigCloud per key under the "config" object. Three
 * nested loops do the reading: the outer object holds the error fields and "config", the config
 * object's keys are setting names, and each setting's own object holds its value and version. All
 * three loops draw on one mCount counter through isDead. Parse errors reach the caller, and the
 * reader is closed in finally.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ConfigCloud;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigJsonHandler extends IJsonHandler<ConfigCloud> {

    private static final String TAG = "ConfigJsonHandler";
    public static final String PARAM_VERSION = "v";
    private int mCount;

    public ConfigJsonHandler(Context context, String phoneNumber) {
        super(context, phoneNumber);
    }

    @Override
    public List<ConfigCloud> getDataList(String result) throws MalformedJsonException, IOException, WeaverException {
        if (result == null || result.equals("")) {
            Logger.e(TAG, "Get config info error!");
        } else {
            mCount = 0;
            JsonReader reader = null;
            mResultClouds = new ArrayList<ConfigCloud>();
            try {
                reader = new JsonReader(new StringReader(result));
                reader.beginObject();
                String fieldName;
                while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                    fieldName = reader.nextName();
                    if (fieldName != null) {
                        if (fieldName.equalsIgnoreCase("error_code")) {
                            mErrorCode = reader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if (fieldName.equalsIgnoreCase("error_info")) {
                            mErrorInfo = reader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if ("config".equals(fieldName)) {
                            reader.beginObject();
                            // Each key here is taken as a setting name, and beginObject is called
                            // on its value. A plain string or number in that place makes Gson
                            // throw IllegalStateException.
                            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                                fieldName = reader.nextName();
                                if (fieldName != null) {
                                    String name = fieldName;
                                    // value and version default to empty strings, so a setting
                                    // missing either key still produces a ConfigCloud.
                                    String value = "";
                                    String version = "";
                                    reader.beginObject();
                                    while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                                        fieldName = reader.nextName();
                                        if (fieldName != null) {
                                            if (fieldName.equalsIgnoreCase("value")) {
                                                value = reader.nextString();
                                            } else if (fieldName.equalsIgnoreCase("version")) {
                                                version = reader.nextString();
                                            } else {
                                                reader.skipValue();
                                            }
                                        }
                                    }
                                    // If the isDead guard ends the inner loop while entries
                                    // remain, this endObject throws instead of closing the
                                    // setting.
                                    reader.endObject();
                                    // Example: "config":{"a":{"value":"1","version":"3","x":0}}
                                    // yields ConfigCloud("a","1","3"), and x is skipped.
                                    ConfigCloud cloud = new ConfigCloud(name, value, version);
                                    mResultClouds.add(cloud);
                                }
                            }
                            reader.endObject();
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
            // A reported loop returns null, although mResultClouds still keeps the settings parsed
            // so far.
            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
            } else {
                // The base class's getDataList receives the raw reply once mResultClouds holds
                // every parsed setting.
                return super.getDataList(result);
            }
        }

        return null;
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
