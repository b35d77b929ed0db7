/*
 * Parses a new-feed check reply into a flat list of strings. The values of id, picUrl and gender
 * are appended in the order they appear in the object, so callers depend on the server's field
 * order. For example, {"gender":"1","id":"7"} yields ["1","7"]. Error fields go to the inherited
 * mErrorCode and mErrorInfo, and other keys are skipped.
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

public class CheckHasNewFeedHandler extends IJsonHandler<String> {
    private static final String TAG = "CheckHasNewFeedHandler";
    private int mCount;

    public CheckHasNewFeedHandler(Context context, String phoneNumber) {
        super(context, phoneNumber);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

    @Override
    public List<String> getDataList(String result) throws MalformedJsonException, IOException, WeaverException {
        if (result == null || result.equals("")) {
           Logger.w(TAG, "Batch operate contact information error!");
        } else {
            // The capacity of 3 matches the three collected keys; repeated keys simply grow the
            // list.
            mResultClouds = new ArrayList<String>(3);
            JsonReader reader = new JsonReader(new StringReader(result));
            try {
                reader.beginObject();
                String fieldName;
                // mCount is not reset in this method, so each call continues from the value the
                // previous call left before isDead updates it.
                while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                    fieldName = reader.nextName();
                    if (fieldName != null) {
                        if ("error_code".equals(fieldName)) {
                            mErrorCode = reader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if ("error_info".equals(fieldName)) {
                            mErrorInfo = reader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if ("id".equals(fieldName)) {
                            mResultClouds.add(reader.nextString());
                        } else if ("picUrl".equals(fieldName)) {
                            mResultClouds.add(reader.nextString());
                        } else if ("gender".equals(fieldName)) {
                            mResultClouds.add(reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                    }
                }
                reader.endObject();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A reported loop returns null. Otherwise mResultClouds is returned directly, not
            // through the base class.
            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
            } else {
                return mResultClouds;
            }
        }

        return null;
    }

    /**
     * Plain holder with defaults of 0 for httpStatus, -1 for id and gender, and an empty picUrl.
     */
    public class NewFeedInfo {
        public int httpStatus = 0;
        public int id = -1;
        public String picUrl = "";
        public int gender = -1;
    }
}
