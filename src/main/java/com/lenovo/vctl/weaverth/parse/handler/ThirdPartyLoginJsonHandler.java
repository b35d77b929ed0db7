/*
 * Turns a third-party login reply into a one-element Boolean result, or an exception when the
 * server reports an error. getDataList reads a flat object under the isDead counter, records the
 * error code and info, and reads the status value without keeping it. An error code then throws
 * WeaverException. Otherwise true is added, and the base getDataList result is returned unless
 * getLoopStatus reports a dead loop.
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

public class ThirdPartyLoginJsonHandler extends IJsonHandler<Boolean> {

    private static final String TAG = "ThirdPartyLoginJsonHandler";

    private int mCount;

    public ThirdPartyLoginJsonHandler(Context context, String token) {
        super(context, token);
    }

    @Override
    public List<Boolean> getDataList(String json) throws MalformedJsonException,
            IOException, WeaverException {
        List<Boolean> clouds = null;

        if (null == json || json.equals("")) {
            Logger.e(TAG, "third party login boolean json handler error!");
            return clouds;
        }

        mCount = 0;

        JsonReader reader = null;
        // Capacity 1, since at most the single value true is added.
        mResultClouds = new ArrayList<Boolean>(1);
        try {
            reader = new JsonReader(new StringReader(json));
            reader.beginObject();
            // The loop goes on only while isDead returns a positive count, which is written back
            // to mCount.
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                String name = reader.nextName();
                if (null == name) {
                    continue;
                }

                if (name.equalsIgnoreCase("error_code")) {
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                } else if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                } else if (name.equalsIgnoreCase("status")) {
                    // The status text is read only to move the reader on; success is decided by
                    // whether an error code is present, not by this value.
                    reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            if (null != reader) {
                reader.close();
            }
        }

        // Any non-null error code throws with the code and info before the dead-loop check, so an
        // error reply throws even when the loop was cut short.
        if (null != mErrorCode) {
            throw new WeaverException(mErrorCode, mErrorInfo);
        } else {
            mResultClouds.add(true);
        }

        // A dead loop returns null even though true is already in mResultClouds.
        boolean deadLoop = super.getLoopStatus();
        if (deadLoop) {
            Logger.e(TAG, "Dead loop!!!");
            return null;
        }

        return super.getDataList(json);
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
