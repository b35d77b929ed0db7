/*
 * Parses a promotion message reply into a single PromotionMessage and returns it through the
 * inherited list. getDataList reads top-level keys into the mCloud field and stores error_code and
 * error_info in inherited fields. It tolerates a delay value that is a string, a number or
 * something else. The single message is added even if the reply held only an error, and the result
 * then depends on getLoopStatus as in the sibling handlers.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Log;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.PromotionMessage;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromotionMsgJsonHandler extends IJsonHandler<PromotionMessage> {

    private static final String TAG = "PromotionMsgJsonHandler";
    /**
     * Message being filled; it is replaced with a new instance at the start of every parse, so
     * nothing from an earlier call is reused.
     */
    private PromotionMessage mCloud;
    private int mCount;

    public PromotionMsgJsonHandler(Context context) {
        // No access token is passed to the superclass.
        super(context, null);
    }

    @Override
    public List<PromotionMessage> getDataList(String result) throws MalformedJsonException, IOException, WeaverException {
        JsonReader jReader = null;
        if (result != null && !result.equals("")) {
            mCount = 0;
            mResultClouds = new ArrayList<PromotionMessage>();
            mCloud = new PromotionMessage();
            try {
                jReader = new JsonReader(new StringReader(result));
                jReader.beginObject();
                while (jReader.hasNext()) {

                    // Stops reading once isDead returns zero or less.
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
                    } else if ("mainTitle".equals(name)) {
                        mCloud.setTitle(jReader.nextString());
                    } else if ("title".equals(name)) {
                        mCloud.setSubTitle(jReader.nextString());
                    } else if ("content".equals(name)) {
                        mCloud.setContent(jReader.nextString());
                    } else if ("url".equals(name)) {
                        mCloud.setUrl(jReader.nextString());
                    } else if ("urlTitle".equals(name)) {
                        mCloud.setUrlTitle(jReader.nextString());
                    } else if ("status".equals(name)) {
                        mCloud.setStatus(jReader.nextString());
                    } else if ("delay".equals(name)) {
                        int delay;
                        try {
                            String delayString = null;
                            // Only string or number tokens are read; anything else, such as null
                            // or an object, is skipped so the reader stays in step with the JSON.
                            JsonToken token = jReader.peek();
                            if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                                delayString = jReader.nextString();
                            } else {
                                jReader.skipValue();
                            }
                            // For a skipped token delayString is still null, so parseInt throws
                            // and the catch sets 0. For example, "3" or 3 gives 3, while "abc"
                            // gives 0.
                            delay = Integer.parseInt(delayString);
                        } catch (Exception e) {
                            Log.w(TAG, "exception when parsing delay days.");
                            delay = 0;
                        }
                        mCloud.setDelayDays(delay);

                    } else {
                        jReader.skipValue();
                    }
                }
                jReader.endObject();
            } finally {
                if (jReader != null)
                    jReader.close();
            }

            // Added after the reader closes, so the list holds exactly one message whenever
            // parsing completes.
            mResultClouds.add(mCloud);

            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return null;
            } else {
                return super.getDataList(result);
            }
        } else {
            // Null or empty input is logged and returns null.
            Logger.e(TAG, "Get splash screen data error!");
            return null;
        }
    }

    @Override
    public String getUrl() {
        return this.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return this.mParams;
    }
}
