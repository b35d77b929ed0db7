/*
 * Turns the server's reply to a check-code request into a list holding one AccountInfo.
 * getDataList walks the top-level JSON object. It stores error_code and error_info in the
 * inherited mErrorCode and mErrorInfo and skips every other value. Parse errors reach the caller,
 * and the reader is closed in finally. getUrl and getParams return the inherited mUrl and mParams.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckCodeJsonHandler extends IJsonHandler<AccountInfo> {

    private static final String TAG = "CheckCodeJsonHandler";
    private int mCount;

    public CheckCodeJsonHandler(Context context, String phoneNumber) {
        super(context, phoneNumber);
    }

    @Override
    public List<AccountInfo> getDataList(String result) throws MalformedJsonException, IOException, WeaverException {
        Logger.d(TAG, "Start parsing check code from server...");
        // A null or empty reply is logged and yields null, and mResultClouds and the error fields
        // are left as they were.
        if (result == null || result.equals("")) {
            Logger.e(TAG, "Get check code information error!");
        } else {
            // mCount starts at zero on each call and is passed through isDead on every field; the
            // loop ends once the stored result is not positive.
            mCount = 0;
            mResultClouds = new ArrayList<AccountInfo>();
            JsonReader reader = null;
            // The single AccountInfo is added after parsing whether or not successInfo appeared,
            // so a reply carrying only error fields still gives a one-element list.
            AccountInfo info = new AccountInfo();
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
                        } else if (fieldName.equalsIgnoreCase("successInfo")) {
                            // The value of successInfo is not used, so it is skipped.
                            info.setUserId("");
                            reader.skipValue();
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
            // When getLoopStatus reports a loop, the method falls through to return null instead
            // of the list.
            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
            } else {
                mResultClouds.add(info);
                Logger.d(TAG, "Finish parsing check code from server...");
                // Callers get the base class's getDataList result for the same raw string,
                // computed after mResultClouds holds the AccountInfo.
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
