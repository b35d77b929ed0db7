/*
 * Collects banner picture URLs from a flat JSON object. Each pic value that starts with http is
 * appended to mResultClouds, error fields are stored in the inherited members, and all other keys
 * are skipped. No isDead counter is used, so the loop is bounded only by the object's fields.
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

public class GetSurpriseBannerJsonHandler extends IJsonHandler<String> {
    private static final String TAG = "GetSurpriseBannerJsonHandler";

    public GetSurpriseBannerJsonHandler(Context ctx, String token) {
        super(ctx, token);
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
    public List<String> getDataList(String strJson) throws MalformedJsonException, IOException, WeaverException {
        if (strJson == null || strJson.equals("")) {
            Logger.w(TAG, "Check json format from server fail!");
            return null;
        }
        JsonReader reader = null;
        // Replaced on each call before parsing; a null or empty input returns earlier and leaves
        // it as it was.
        mResultClouds = new ArrayList<String>();

        try {
            reader = new JsonReader(new StringReader(strJson));
            reader.beginObject();
            while (reader.hasNext()) {
                // All key comparisons below ignore case, so PIC and Pic also match.
                String name = reader.nextName();
                if (name == null) {
                    continue;
                }
                if (name.equalsIgnoreCase("pic")) {
                    String pic = reader.nextString();
                    if (pic != null && pic.startsWith("http"))
                        mResultClouds.add(pic);
                } else if (name.equalsIgnoreCase("error_code")) {
                    mErrorCode = reader.nextString();
                } else if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                } else {// next
                    reader.skipValue();
                }
            }// end of while
            reader.endObject();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        // The URLs are already in mResultClouds when super.getDataList receives the raw JSON.
        return super.getDataList(strJson);
    }
}
