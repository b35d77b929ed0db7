/*
 * Parses the missed-call response into a list of id strings. Top-level error_code and error_info
 * go into the inherited error fields. uncallcnt is only logged, and each element of ids is
 * appended to mResultClouds. Every loop threads mCount through super.isDead. After the reader is
 * closed, the method returns null if super.getLoopStatus() is true, and otherwise returns the
 * result of super.getDataList.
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

public class GetMissCallJsonHandler extends IJsonHandler<String> {
    private static final String TAG = "GetMissCallJsonHandler";
    /**
     * Loop counter passed through super.isDead; reset to zero on each call.
     */
    private int mCount;

    public GetMissCallJsonHandler(Context ctx, String token) {
        super(ctx, token);
    }

    @Override
    public List<String> getDataList(String strJson) throws MalformedJsonException, IOException, WeaverException {
        Logger.d(TAG, "Get miss call with server done!");
        // Null or empty input returns null before the result list is replaced.
        if (strJson == null || strJson.equals("")) {
            Logger.e(TAG, "Get miss call with server error!");
            return null;
        }
        mCount = 0;
        JsonReader reader = null;
        try {
            reader = new JsonReader(new StringReader(strJson));
            mResultClouds = new ArrayList<String>();
            reader.beginObject();
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                String name = reader.nextName();
                if (name == null) {
                    continue;
                }
                if ("error_code".equals(name)) {// 1.error_code
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                } else if ("error_info".equals(name)) {// 2.error_info
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                } else if ("uncallcnt".equals(name)) {// 3.count of missed calls
                    // The count is read to move the reader past it but is not kept; callers get
                    // only the ids.
                    String allMissCalledNum = reader.nextString();
                    Logger.d(TAG, "Get all miss called count:" + allMissCalledNum);
                } else if ("ids".equals(name)) {// 4.ids array
                    reader.beginArray();
                    while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                        // Ids are appended in array order; duplicates are kept.
                        mResultClouds.add(reader.nextString());
                    }
                    reader.endArray();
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

        // Even when some ids were already collected, a true loop status discards them all and
        // returns null.
        if(super.getLoopStatus()){
            Logger.e(TAG, "Dead loop!!");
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
