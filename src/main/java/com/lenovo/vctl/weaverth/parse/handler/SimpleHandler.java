/*
 * Generic handler for replies that carry only a status string, with a log tag and messages set
 * through initDesc. getDataList reads one flat object, stores the error code and info in the
 * inherited fields, and keeps the last status value. It returns null on empty input or a dead
 * loop. Otherwise it puts the status in mResultClouds and returns the base getDataList result.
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

public class SimpleHandler extends IJsonHandler<String> {

    /**
     * These defaults apply until initDesc is called; the tag and messages are per-instance fields,
     * not static constants.
     */
    private String TAG = "UnInitialized";
    private String success = "business logic completed.";
    private String failure = "business failed";

    private int mCount;

    public SimpleHandler(Context context, String token) {
        super(context, token);
    }

    /**
     * Call this before getDataList so that its logs use the new tag and messages.
     */
    public void initDesc(String tag, String success, String failed) {
        this.TAG = tag;
        this.success = success;
        this.failure = failed;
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
    public List<String> getDataList(String json) throws MalformedJsonException, IOException,
            WeaverException {
        // The success text is logged before the reply is checked, so it also appears for empty or
        // error replies.
        Logger.d(TAG, success);

        if (null == json || json.equals("")) {
            Logger.e(TAG, "Get miss call with server error!");
            return null;
        }

        mCount = 0;

        JsonReader reader = null;

        List<String> clouds = null;
        mResultClouds = new ArrayList<String>();
        // Starts empty, so a reply without a status field still gives a one-element list holding
        // "".
        String status = "";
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

                // Unlike most of the other handlers, the error keys here match only in exact case.
                if ("error_code".equals(name)) {
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                } else if ("error_info".equals(name)) {
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                } else if ("status".equals(name)) {
                    status = reader.nextString();
                    // Fields after "status" are read too, so a later error code still counts.
                } else {
                    reader.skipValue();
                }
            }
            // If the loop exited early through the isDead counter, remaining fields are still
            // unconsumed here.
            reader.endObject();

        } finally {
            if (null != reader) {
                reader.close();
            }
        }

        // The status is added only after the dead-loop check, so a dead loop leaves mResultClouds
        // empty.
        boolean deadLoop = super.getLoopStatus();
        if (deadLoop) {
            return null;
        } else {
            mResultClouds.add(status);
            clouds = super.getDataList(json);
        }

        return clouds;
    }

}
