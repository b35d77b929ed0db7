/*
 * Parses the reply to a comment delete into a list of integer status codes. Each numeric "status"
 * field is appended to mResultClouds. An "error_code" stores the code and sets the list to null.
 * The returned list comes from the base class's getDataList, and only when the isDead loop guard
 * did not trip.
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

public class DeleteCommentHandler extends IJsonHandler<Integer> {
    private final static String TAG = "DeleteCommentHandler";

    private int mCount;

    public DeleteCommentHandler(Context ctx, String token) {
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
    public List<Integer> getDataList(String gsonData) throws WeaverException, MalformedJsonException, IOException {
        List<Integer> list = null;
        // A null or empty reply returns null before any state is reset.
        if (null == gsonData || gsonData.equals("")) {
            Logger.e(TAG, "Get GSON DeleteComment error!");
            return list;
        }
        mCount = 0;
        JsonReader reader = null;
        // A fresh list each call; the error branch below can replace it with null.
        mResultClouds = new ArrayList<Integer>();
        try {
            reader = new JsonReader(new StringReader(gsonData));
            reader.beginObject();

            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {

                String name = reader.nextName();
                if (null == name)
                    continue;

                if ("status".equals(name)) {
                    // nextInt requires a numeric status; any other value ends the parse with an
                    // exception.
                    int status = reader.nextInt();
                    if (null != mResultClouds) {
                        mResultClouds.add(status);
                    }
                    continue;
                }

                if ("error_code".equals(name)) {
                    mErrorCode = reader.nextString();
                    // An error code clears the result list; a "status" field that comes after it
                    // is then ignored.
                    mResultClouds = null;
                    Logger.e(TAG, "Error code: " + mErrorCode);
                    continue;
                }
                // Other keys are skipped to keep the reader aligned.
                reader.skipValue();
            }
            reader.endObject();
        } finally {
            if (null != reader) {
                reader.close();
            }
        }
        // On a tripped guard the method returns null whatever was collected.
        if (super.getLoopStatus()) {
            Logger.e(TAG, "Dead loop!!!");
        } else {
            list = super.getDataList(gsonData);
        }

        return list;
    }
}
