/*
 * Parses the reply to an image upload into a list of picture URLs. getDataList streams the
 * top-level object and records error_code and error_info in the inherited error fields. It appends
 * every picUrl value to mResultClouds. super.getDataList builds the returned list unless
 * getLoopStatus reports a loop problem. File parameters are only held for callers through
 * getFileParams and setFileParams.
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

public class UploadImageJsonHandler extends IJsonHandler<String> {
    private static final String TAG = "UploadImageJsonHandler";
    private int mCount;
    /**
     * Opaque object stored by setFileParams and handed back unchanged by getFileParams.
     */
    private Object mFileParams;

    public UploadImageJsonHandler(Context context, String token) {
        super(context, token);
    }
    public String getUrl(){
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

    public Object getFileParams(){
        return mFileParams;
    }

    public void setFileParams(Object params){
        mFileParams =params;
    }



    @Override
    public List<String> getDataList(String data)
            throws MalformedJsonException, IOException, WeaverException {
        Logger.d(TAG, "Upload image to server done!");
        List<String> list = null;
        if (data != null && !data.equals("")) {
            mCount = 0;
            JsonReader reader = null;
            // Replaced on every call so URLs from an earlier reply are not kept.
            mResultClouds = new ArrayList<String>();
            try {
                String value = null;
                reader = new JsonReader(new StringReader(data));
                reader.beginObject();
                // Continues only while names remain and super.isDead returns a positive count,
                // which is stored back in mCount.
                while (reader.hasNext() && ((mCount = super.isDead(mCount)) > 0)) {
                    String key = reader.nextName();
                    if (key != null) {
                        if ("error_code".equals(key)) {
                            value = reader.nextString();
                            mErrorCode = value;
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if ("error_info".equals(key)) {
                            value = reader.nextString();
                            mErrorInfo = value;
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if ("accountId".equals(key)) {
                            // consumed but not used
                            reader.nextString();
                        } else if ("picUrl".equals(key)) {
                            // Each picUrl key appends one entry, so a reply with two picUrl keys
                            // yields two URLs in reply order.
                            value = reader.nextString();
                            mResultClouds.add(value);
                        } else {
                            reader.skipValue();
                        }
                    }
                }
                reader.endObject();

            } finally {
                if (null != reader) {
                    reader.close();
                }
            }

            // If the base class reports a loop problem, list stays null.
            if (!super.getLoopStatus()) {
                list = super.getDataList(data);
            }
        } else {
            Logger.w(TAG, "Upload image error!");
        }
        return list;
    }
}
