/*
 * Extracts one string from a registration reply and returns it as a one-element list. The string
 * comes from whichever of token, lpsUtgt, randomCode or success_info appears last. error_code and
 * error_info go to inherited fields, and the loop is guarded by isDead. getLoopStatus decides
 * whether null or the superclass result is returned.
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

public class RegisterJsonHandler extends IJsonHandler<String> {
    private static final String TAG = "RegisterJsonHandler";
    /**
     * Loop counter for isDead, reset at the start of each parse.
     */
    private int mCount;

    public RegisterJsonHandler(Context context, String accessToken) {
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
    public List<String> getDataList(String result) throws MalformedJsonException, IOException, WeaverException {
        JsonReader jReader = null;
        Logger.d(TAG, "Register user: begin to parse...");
        if (result != null && !result.equals("")) {
            mCount = 0;

            mResultClouds = new ArrayList<String>();
            // Keeps its initial value if none of the four keys appears, and that value is still
            // added to the list.
            String reuslt="";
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
                    } else if ("token".equals(name)) {
                        reuslt = jReader.nextString();
                    } else if ("lpsUtgt".equals(name)) {
                        reuslt = jReader.nextString();
                    } else if ("randomCode".equals(name)) {
                        reuslt = jReader.nextString();
                    } else if ("success_info".equals(name)) {
                        reuslt = jReader.nextString();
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
                // Added only on the normal path, so the list holds exactly one string before the
                // superclass call.
                mResultClouds.add(reuslt);
                return super.getDataList(result);
            }
        } else {
            // Null or empty input logs an error and returns null.
            Logger.e(TAG, "Register userinfo error!");
            return null;
        }
    }
}
