/*
 * Reads the server's answer to publishing a feed and writes it back into the FeedItem passed to
 * the constructor. getDataList copies the status, creation time, tid and error code onto that same
 * object. It then puts the object in the inherited result list and hands off to the superclass
 * getDataList. The loop is guarded by isDead, but getLoopStatus is not consulted here.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishFeedHandler extends IJsonHandler<FeedItem> {
    private static final String TAG = "AddFeedHandler";
    /**
     * The caller's feed item is updated in place, so the caller sees the server values on its own
     * object.
     */
    private FeedItem mFeed;
    private int mCount;

    public PublishFeedHandler(Context context, String accessToken, FeedItem inFeed) {
        super(context, accessToken);
        mFeed = inFeed;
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
    public List<FeedItem> getDataList(String result)
            throws WeaverException, MalformedJsonException, IOException {
        JsonReader jReader = null;

        if (result != null && !result.equals("")) {
            mCount = 0;
            mResultClouds = new ArrayList<FeedItem>();
            try {
                jReader = new JsonReader(new StringReader(result));
                jReader.beginObject();
                while (jReader.hasNext()) {

                    if ((mCount = super.isDead(mCount)) <= 0)
                        break;

                    String name = jReader.nextName();
                    if (name == null)
                        continue;
                    // Key matching here is case-sensitive, including for error_code.
                    if ("status".equals(name)) {
                        int status = jReader.nextInt();
                        // Any status other than 200 marks the feed as failed; for example, 500
                        // sets 1.
                        if (status == 200) {
                            mFeed.setIsSucess(0);//0 represents success
                        } else {
                            mFeed.setIsSucess(1);
                        }
                    } else if ("createAt".equals(name)) {
                        mFeed.setCreateAt(jReader.nextLong());
                    } else if ("tid".equals(name)) {
                        mFeed.setTid(jReader.nextString());
                    } else if ("error_code".equals(name)) {
                        mFeed.setErrorCode(jReader.nextString());
                    } else {
                        jReader.skipValue();
                    }
                }
                jReader.endObject();
                // Reached only when the whole object parsed; an exception skips adding the feed
                // and propagates after the finally block.
                mResultClouds.add(mFeed);
            } finally {
                if (jReader != null)
                    jReader.close();
            }

            if (mResultClouds != null) {
                Log.d("Gson", "getDataListHandler = " + mResultClouds.toString());
            }
            return super.getDataList(result);

        } else {
            // Null or empty input is logged and returns null.
            Logger.e(TAG, "Get getFeedList error!");
            return null;
        }
    }

}
