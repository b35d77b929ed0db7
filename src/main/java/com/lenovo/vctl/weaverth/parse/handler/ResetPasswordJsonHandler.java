/*
 * Parses a reset-password reply into a single AccountInfo that holds the random code and the
 * token, and records any error code and error info in the inherited fields. getDataList reads one
 * flat object field by field under a counter from isDead, then closes the reader. It adds the
 * account to a fresh mResultClouds. It returns null if getLoopStatus reports a dead loop, and
 * otherwise returns the base getDataList result.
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

public class ResetPasswordJsonHandler extends IJsonHandler<AccountInfo> {

    private static final String TAG = "ResetPasswordJsonHandler";

    private int mCount;

    public ResetPasswordJsonHandler(Context context) {
        super(context, null);
    }

    @Override
    public List<AccountInfo> getDataList(String json)
            throws MalformedJsonException, IOException, WeaverException {
        List<AccountInfo> clouds = null;

        // A null or empty reply returns null before mResultClouds or the error fields are touched.
        if (null == json || json.equals("")) {
            Logger.e(TAG, "invalid json from server!");
            return clouds;
        }

        mCount = 0;
        // A new list is made on each call, so results from an earlier call are replaced.
        mResultClouds = new ArrayList<AccountInfo>();

        JsonReader reader = null;
        AccountInfo cloud = new AccountInfo();
        try {
            reader = new JsonReader(new StringReader(json));
            reader.beginObject();
            // The loop goes on only while isDead, given the previous count, returns a positive
            // value; that value is written back to mCount for the next pass.
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                String name = reader.nextName();
                if (null == name) {
                    continue;
                }

                // The error keys match in any letter case; the data keys below match only in exact
                // case.
                if (name.equalsIgnoreCase("error_code")) {
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                } else if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                } else if (name.equalsIgnoreCase("success_info")) {
                    // The success message is read only to move the reader past it.
                    reader.nextString();
                } else if ("randomCode".equals(name)) {
                    // The randomCode value is kept in the account's backup field.
                    cloud.setBackup(reader.nextString());
                } else if ("token".equals(name)) {
                    cloud.setToken(reader.nextString());
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            if (null != reader) {
                reader.close();
            }
        }

        // The account is added even when the reply held only error fields, so the list then holds
        // one account with whatever was read.
        mResultClouds.add(cloud);

        boolean deadLoop = super.getLoopStatus();
        if (deadLoop) {
            Logger.e(TAG, "Dead loop!!!");
            return null;
        }

        return super.getDataList(json);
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
