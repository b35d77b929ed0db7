/*
 * Parses one online notification payload into a single SipNotification describing the sender,
 * receiver, notice type and creation time. getDataList streams the JSON object with JsonReader,
 * copying known keys onto mCloud and storing error_code and error_info in inherited fields. Other
 * keys are skipped, and the read loop is gated by the inherited isDead check through mCount. The
 * one notification is added after the reader closes. A true inherited loop status then returns
 * null; otherwise the parent getDataList result is returned.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.SipNotification;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OnlineNoticeJsonHandler extends IJsonHandler<SipNotification> {
    private static final String TAG = "OnlineNoticeJsonHandler";
    private int mCount;
    private SipNotification mCloud;

    /**
     * Unlike the other handlers, no Context or user id reaches the parent; the implicit
     * no-argument parent constructor runs instead.
     */
    public OnlineNoticeJsonHandler(String msgContext) {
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
    public List<SipNotification> getDataList(String json) throws MalformedJsonException,
            IOException, WeaverException {
        if (json == null || json.equals("")) {
            Logger.e(TAG, "Get online notices error!");
            return null;
        }
        mCount = 0;
        JsonReader reader = null;
        mResultClouds = new ArrayList<SipNotification>();
        // A fresh notification is built for each call from an empty string, so values never leak
        // between parses; keys missing from the payload leave SipNotification's own defaults.
        mCloud = new SipNotification("");
        try {
            reader = new JsonReader(new StringReader(json));
            reader.beginObject();
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                String name = reader.nextName();
                if (name == null)
                    continue;
                // Error keys match case-insensitively, while every other key must match exactly.
                if (name.equalsIgnoreCase("error_code")) {
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                } else if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                } else if ("noticeType".equals(name)) {
                    // These warnings go straight to android.util.Log under a fixed tag, bypassing
                    // Logger.
                    Log.w("testzc", "OnlineNoticeJsonHandler noticeType");
                    String type = reader.nextString();
                    mCloud.setType(type);
                    Log.w("testzc", "OnlineNoticeJsonHandler noticeType :" + type);
                } else if ("senderMobile".equals(name)) {
                    mCloud.setSrcPhoneNumber(reader.nextString());
                } else if ("senderId".equals(name)) {
                    mCloud.setSrcUserId(reader.nextString());
                } else if ("senderName".equals(name)) {
                    mCloud.setSrcUserName(reader.nextString());
                } else if ("receiverMobile".equals(name)) {
                    mCloud.setDestPhoneNumber(reader.nextString());
                } else if ("receiverId".equals(name)) {
                    mCloud.setDestUserId(reader.nextString());
                } else if ("extraInfo".equals(name)) {
                    // extraInfo is skipped whole, so it may be an object or array without
                    // disturbing the parse.
                    reader.skipValue();
                } else if ("createAt".equals(name)) {
                    String createTime = reader.nextString();
                    mCloud.setCreateTime(createTime);
                } else if ("friendMobile".equals(name)) {
                	mCloud.setSrcUserName(reader.nextString());
                } else if ("readAll".equals(name)) {
                	mCloud.setSrcUserName(reader.nextString());
                } else if ("ring".equals(name)) {
                	Log.w("testzc", "OnlineNoticeJsonHandler ring");
                    // The ring value is consumed and logged but never stored on the notification.
                    String temp = reader.nextString();
                    Log.w("testzc", "temp:" + temp); 
                } else {
                    // Skip items that aren't handled
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            if (reader != null)
                reader.close();
        }
        // Added even when the payload held only error keys, so the list always has exactly one
        // element before the loop status check.
        mResultClouds.add(mCloud);
        if (super.getLoopStatus()) {
            Logger.e(TAG, "Dead loop!!!");
            return null;
        }
        return super.getDataList(json);
    }

}
