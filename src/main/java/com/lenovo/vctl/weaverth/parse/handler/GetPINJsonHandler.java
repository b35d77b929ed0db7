/*
 * Parses a PIN response into a single two-slot String array, with pinUrl at index 0 and randomCode
 * at index 1, wrapped in a one-element list. Error fields go into the inherited members, and
 * unknown keys are skipped. The loop threads mCount through super.isDead. A true
 * super.getLoopStatus() turns the result into null.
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

public class GetPINJsonHandler extends IJsonHandler<String[]> {
    private static final String TAG = "GetPINJsonHandler";
    private int mCount;
    /**
     * Index 0 holds pinUrl and index 1 holds randomCode; a slot stays null when its key is absent.
     */
    private String[] mCloud;

    public GetPINJsonHandler(Context ctx) {
        // Constructed with a null token, unlike the other handlers, which take one from the
        // caller.
        super(ctx, null);
    }

    @Override
    public List<String[]> getDataList(String strJson) throws MalformedJsonException, IOException, WeaverException {
        if (strJson == null || strJson.equals("")) {
            Logger.e(TAG, "Get splash screen data error!");
            return null;
        }
        mCount = 0;
        JsonReader reader = null;
        mResultClouds = new ArrayList<String[]>();
        // A fresh array on each call means arrays returned by earlier calls are not overwritten.
        mCloud = new String[2];

        try {
            reader = new JsonReader(new StringReader(strJson));
            reader.beginObject();
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                String name = reader.nextName();
                if (name == null) {
                    continue;
                }
                if (name.equalsIgnoreCase("error_code")) {// 1.error_code
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                } else if (name.equalsIgnoreCase("error_info")) {// 2.error_info
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                } else if ("pinUrl".equals(name)) {// 3.pin url
                    mCloud[0] = reader.nextString();
                } else if ("randomCode".equals(name)) {// 4.random code
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    mCloud[1] = reader.nextString();
                } else {// 5.others
                    reader.skipValue();
                }
            }// end of while
            reader.endObject();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        // Added whether or not either key was present, so {"pinUrl":"a"} yields one entry of ["a",
        // null].
        mResultClouds.add(mCloud);

        // Checked after the array is added, so a dead loop discards even a fully filled pair.
        if(super.getLoopStatus()){
            Logger.e(TAG, "Dead loop!!!");
            return null;
        }
        return super.getDataList(strJson);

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
