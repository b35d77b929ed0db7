/*
 * Parses a single SIP notice object into one SipNotificationBasic, built as a SipNotification and
 * kept in the mCloud field. Sender keys fill the source phone number, user id and name, and
 * receiver keys fill the destination. createAt sets the creation time. error_code and error_info
 * go to the inherited fields, while extraInfo and unknown keys are skipped. Parse errors reach the
 * caller, and the reader is closed in finally.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.SipNotification;
import com.lenovo.vctl.weaverth.model.SipNotificationBasic;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompactOnlineNoticeHandler extends IJsonHandler<SipNotificationBasic> {
    private static final String TAG = "OnlineNoticeJsonHandler";

    /**
     * Replaced at the start of every non-empty call, so it only ever holds the notice from the
     * latest reply.
     */
    private SipNotificationBasic mCloud;
    private int mCount;

    @Override
    public List<SipNotificationBasic> getDataList(String result) throws MalformedJsonException, IOException, WeaverException {
        if (result == null || result.equals("")) {
            Logger.e(TAG, "Get online notices error!");
        } else {
            mCount = 0;
            JsonReader reader = null;
            mResultClouds = new ArrayList<SipNotificationBasic>();
            // Keys missing from the reply leave whatever the SipNotification constructor set for
            // that field.
            mCloud = new SipNotification("");
            try {
                reader = new JsonReader(new StringReader(result));
                reader.beginObject();
                String fieldName;
                while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                    fieldName = reader.nextName();
                    if (fieldName != null) {
                        if (fieldName.equalsIgnoreCase("error_code")) {
                            mErrorCode = reader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if (fieldName.equalsIgnoreCase("error_info")) {
                            mErrorInfo = reader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if ("noticeType".equals(fieldName)) {
                            mCloud.setType(reader.nextString());
                        } else if ("senderMobile".equals(fieldName)) {
                            mCloud.setSrcPhoneNumber(reader.nextString());
                        } else if ("senderId".equals(fieldName)) {
                            mCloud.setSrcUserId(reader.nextString());
                        } else if ("senderName".equals(fieldName)) {
                            mCloud.setSrcUserName(reader.nextString());
                        } else if ("receiverMobile".equals(fieldName)) {
                            mCloud.setDestPhoneNumber(reader.nextString());
                        } else if ("receiverId".equals(fieldName)) {
                            mCloud.setDestUserId(reader.nextString());
                        } else if ("extraInfo".equals(fieldName)) {
                            reader.skipValue();
                        } else if ("createAt".equals(fieldName)) {
                            mCloud.setCreateTime(reader.nextString());
                        } else if ("friendMobile".equals(fieldName)) {
                            // friendMobile and senderName both write the source user name, and
                            // readAll and noticeType both write the type. Whichever key comes
                            // later in the object decides the stored value.
                            mCloud.setSrcUserName(reader.nextString());
                        } else if ("readAll".equals(fieldName)) {
                            mCloud.setType(reader.nextString());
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
            // The notice is added before the loop check, so mResultClouds holds it even when the
            // method then returns null.
            mResultClouds.add(mCloud);
            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
            } else {
                // Callers get the base class's getDataList result for the raw reply, computed once
                // mResultClouds holds the notice.
                return super.getDataList(result);
            }
        }

        return null;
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
