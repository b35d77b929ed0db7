/*
 * Parses the reply to a feed delete into a list of integer codes. Each "status" value is appended
 * as read, and each "error_code" appends the constant ERROR in its place. Both can therefore
 * appear in one list in reply order. The list is returned through the base class's getDataList
 * unless the isDead guard tripped.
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

public class DeleteFeedHandler extends IJsonHandler<Integer> {

    private final static String TAG = "DeleteFeedHandler";
    /**
     * Code appended for an error reply; for example, {"error_code":"x","status":1} collects [201,
     * 1].
     */
    public final static int ERROR = 201;

    private int mCount;

    public DeleteFeedHandler(Context ctx, String token, long id) {
        super(ctx, token);
    }

    @Override
    public List<Integer> getDataList(String gsonData) throws WeaverException, MalformedJsonException, IOException {
        List<Integer> list = null;
        if (null == gsonData || gsonData.equals("")) {
            Logger.e(TAG, "Get GSON DeleteFeed  error!");
            return list;
        }
        // The counter and list are reset on every call, so one handler can parse several replies.
        mCount = 0;
        JsonReader reader = null;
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
                    mResultClouds.add(reader.nextInt());
                    continue;
                }

                if ("error_code".equals(name)) {
                    // The error value itself is not used, so it is skipped here.
                    reader.skipValue();
                    mResultClouds.add(ERROR);
                    continue;
                }
                // Other keys are skipped so the next nextName stays valid.
                reader.skipValue();
            }
            reader.endObject();
        } finally {
            if (null != reader) {
                reader.close();
            }
        }
        // When the guard tripped, null is returned.
        if (super.getLoopStatus()) {
            Logger.e(TAG, "Dead loop!!!");
        } else {
            list = super.getDataList(gsonData);
        }

        return list;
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
