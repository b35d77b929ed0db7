/*
 * Reads the reply to a password change, recording any error_code or error_info in inherited fields
 * and skipping every other key. Success is signalled by adding one empty AccountInfo to the result
 * list when no error code was read. The list therefore holds one element on success and none when
 * an error code came back. The parent getDataList produces the final return value.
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

/**
 * Parse and translate the json file of server response to bean which is easy to
 * process
 * 
 */
public class ModifyPwdJsonHandler extends IJsonHandler<AccountInfo> {
    private static final String TAG = "ModifyPwdJsonHandler";

    public ModifyPwdJsonHandler(Context context, String userId) {
        super(context, userId);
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
    public List<AccountInfo> getDataList(String json) throws MalformedJsonException, IOException,
            WeaverException {
        if (json == null || json.equals("")) {
            Logger.e(TAG, "Check json format from server fail!");
            return null;
        }

        mResultClouds = new ArrayList<AccountInfo>();
        JsonReader reader = null;
        try {
            // put servers response to json reader
            reader = new JsonReader(new StringReader(json));
            reader.beginObject();
            // This loop has no isDead guard, so it reads until the root object has no more names.
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name == null)
                    continue;
                // Error keys match case-insensitively, so ERROR_CODE counts too.
                if (name.equalsIgnoreCase("error_code")) {
                    mErrorCode = reader.nextString();
                } else if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                }
                // Skip items that aren't handled
                else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            if (reader != null)
                reader.close();
        }

        // No error code means the modification succeeded
        if (mErrorCode == null || mErrorCode.isEmpty()) {
            // Only the error code decides the outcome: a reply with error_info but no error_code,
            // or with an empty error_code, still adds the AccountInfo.
            AccountInfo info = new AccountInfo();

            mResultClouds.add(info);
        }

        return super.getDataList(json);
    }
}
