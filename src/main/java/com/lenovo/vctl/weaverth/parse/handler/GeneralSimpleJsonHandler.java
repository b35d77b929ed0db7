/*
 * Reads a JSON object reply one key at a time, recording the "error_code" and "error_info" strings
 * in inherited fields and collecting the string value of each "status" key into mResultClouds,
 * while every other key is skipped with its nested value. A shared counter passed through isDead
 * on each key bounds the loop. After the reader is closed, a positive getLoopStatus makes the
 * method return null. Otherwise the result is whatever IJsonHandler.getDataList returns for the
 * same input.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeneralSimpleJsonHandler extends IJsonHandler<String> {

    private final static String TAG = "GeneralSimpleJsonHandler";

    private int mCount;

    public GeneralSimpleJsonHandler(Context context, String token) {
        super(context, token);
    }

    @Override
    public List<String> getDataList(String jsonInfo) throws MalformedJsonException, IOException, WeaverException {
        List<String> list = null;
        // Null or empty input is not parsed; the method logs and returns null.
        if (null != jsonInfo && !jsonInfo.equals("")) {
            mCount = 0;
            JsonReader reader = null;
            // Sized for a single entry; each further "status" key grows the list.
            mResultClouds = new ArrayList<String>(1);
            try {
                reader = new JsonReader(new StringReader(jsonInfo));
                reader.beginObject();
                while (reader.hasNext()) {
                    // isDead receives and returns the counter; a result of zero or less ends the
                    // key loop.
                    if ((mCount = super.isDead(mCount)) <= 0) {
                        break;
                    }
                    String name = reader.nextName();
                    if (null != name) {
                        // Error keys match in any letter case, while "status" must match exactly.
                        if (name.equalsIgnoreCase("error_code")) {
                            mErrorCode = reader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                            // An error code drops the result list, so a "status" key read after it
                            // is consumed but not collected.
                            mResultClouds = null;
                            continue;
                        }
                        if (name.equalsIgnoreCase("error_info")) {
                            mErrorInfo = reader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                            continue;
                        } else if ("status".equals(name)) {
                            String status = reader.nextString();
                            if (null != mResultClouds) {
                                mResultClouds.add(status);
                            }
                            continue;
                        }
                        // Any other key is skipped with its whole value, nested objects and arrays
                        // included.
                        reader.skipValue();
                    }

                }
                reader.endObject();
            } finally {
                if (null != reader) {
                    reader.close();
                }
            }
            if (getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return list;
            } else {
                list = super.getDataList(jsonInfo);
            }
        } else {
            Logger.e(TAG, "general simple json handler error!");
        }
        return list;
    }

    @Override
    public String getUrl() {
        return this.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return this.mParams;
    }
}
