/*
 * Parses a location-upload reply such as {"status":0} into a list of status integers. getDataList
 * streams the top-level object and adds each "status" value to mResultClouds. It skips every other
 * key. It then always returns super.getDataList, without checking getLoopStatus as the other
 * handlers do.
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

public class UploadLocationHandler extends IJsonHandler<Integer> {
    private static final String TAG = "UploadLocationHandler";
    private int mCount;

   /*
   {"status":0}
    */

    public UploadLocationHandler(Context context, String token) {
        super(context, token);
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
    public List<Integer> getDataList(String data) throws MalformedJsonException, IOException, WeaverException {
        Logger.d(TAG, "Upload location to server done!");
        List<Integer> list = null;
        if (data != null && !data.equals("")) {
            mCount = 0;
            JsonReader reader = null;
            // Starts at 0 but is only added to the results when a "status" key is actually read.
            Integer status = 0;
            mResultClouds = new ArrayList<Integer>();
            try {
                String key = null;
                reader = new JsonReader(new StringReader(data));
                reader.beginObject();
                while (reader.hasNext() && ((mCount = super.isDead(mCount)) > 0)) {
                    key = reader.nextName();
                    if (key != null) {
                        if ("status".equals(key)) {
                            // nextInt fails on a non-numeric status; the finally block still
                            // closes the reader before the exception leaves the method.
                            status = reader.nextInt();
                            mResultClouds.add(status);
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

            // Called whenever data was non-empty, even if the loop stopped because isDead returned
            // a non-positive count.
            list = super.getDataList(data);
        } else {
            Logger.w(TAG, "Upload location error!");
        }

        return list;
    }
}
