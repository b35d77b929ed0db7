/*
 * Reads the result of a TV binding request and keeps only the values of error_info and error_code,
 * as strings in mResultClouds, in the order the keys appear in the JSON; every other key is
 * skipped. The loop consults isDead on each pass. A true getLoopStatus afterwards gives null;
 * otherwise the base getDataList result is returned, and null or empty input also gives null.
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

public class BindingTVHandler extends IJsonHandler<String> {
    private static final String TAG = "BindingTVHandler";

    private int mCount = 0;

    public BindingTVHandler(Context context, String ownerPhone) {
        super(context, ownerPhone);
    }

    @Override
    public List<String> getDataList(String json) throws WeaverException, MalformedJsonException, IOException {
        if (json != null && !json.equals("")) {
            mCount = 0;
            JsonReader reader = null;
            // A fresh list is created on each call, so values from an earlier parse are dropped.
            mResultClouds = new ArrayList<String>();
            try {
                reader = new JsonReader(new StringReader(json));
                reader.beginObject();
                while (reader.hasNext()) {
                    if ((mCount = super.isDead(mCount)) <= 0) {
                        break;
                    }
                    String name = reader.nextName();
                    if (name != null) {
                        // Both keys add to the same list without a marker, so only their order in
                        // the reply tells code from info; a reply with neither key leaves the list
                        // empty.
                        if ("error_info".equals(name)) {
                            mResultClouds.add(reader.nextString());
                        } else if ("error_code".equals(name)) {
                            mResultClouds.add(reader.nextString());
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
            return super.getDataList(json);
        }
        Logger.e(TAG, "Get GSON BindingTV  error!");
        return null;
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
