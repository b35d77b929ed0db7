/*
 * Reads a splash-screen reply and keeps its picture URL in one SplashScreenCloud. getDataList
 * parses a flat object under the isDead counter and stores the error code and info in the
 * inherited fields. It then adds the cloud to a fresh mResultClouds. It returns null on a dead
 * loop, and otherwise returns the base getDataList result.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.SplashScreenCloud;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashScreenJsonHandler extends IJsonHandler<SplashScreenCloud> {

    private static final String TAG = "SplashScreenJsonHandler";

    private int mCount;
    /**
     * Replaced on each getDataList call; it is the same object that is placed in mResultClouds.
     */
    private SplashScreenCloud mCloud;

    public SplashScreenJsonHandler(Context ctx) {
        super(ctx, null);
    }

    @Override
    public List<SplashScreenCloud> getDataList(String json) throws MalformedJsonException,
            IOException, WeaverException {
        List<SplashScreenCloud> clouds = null;

        // A null or empty reply returns null, leaving mCloud and mResultClouds as they were.
        if (null == json || json.equals("")) {
            Logger.e(TAG, "Get splash screen data error!");
            return clouds;
        }

        mCount = 0;

        JsonReader reader = null;
        mResultClouds = new ArrayList<SplashScreenCloud>();
        mCloud = new SplashScreenCloud();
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
                } else if ("url".equals(name)) {
                    // Only the url key carries data; it becomes the picture URL, and every key
                    // other than the error keys is skipped.
                    mCloud.setPicUrl(reader.nextString());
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

        // The cloud is added even when no url key appeared, so the list still holds one cloud.
        mResultClouds.add(mCloud);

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
