/*
 * Checks which mobile numbers belong to Weaver users and turns the reply into a list of WeaverUser
 * objects. getDataList streams the JSON with a Gson JsonReader and stores error_code and
 * error_info in inherited fields. It builds one WeaverUser for each object in the userList array
 * and skips other keys. Every read loop runs only while the inherited isDead check returns a
 * positive value, and mCount carries that value across all nesting levels. After the reader
 * closes, the inherited loop status decides between returning null and returning the parent
 * getDataList result.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.WeaverUser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JudgeWeaverUserJsonHandler extends IJsonHandler<WeaverUser> {
    private static final String TAG = "JudgeWeaverUserJsonHandler";
    /**
     * Counter passed through every isDead call during one parse; it is reset to zero at the start
     * of each getDataList, so an earlier parse does not carry over.
     */
    private int mCount;
    private WeaverUser mUser;

    public JudgeWeaverUserJsonHandler(Context context, String userId) {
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
    public List<WeaverUser> getDataList(String json) throws MalformedJsonException, IOException,
            WeaverException {
        // Null or empty input returns null rather than an empty list, so callers must handle both
        // outcomes.
        if (json == null || json.equals("")) {
            Logger.w(TAG, "Get userlist fali!");
            return null;
        }
        mCount = 0;
        mResultClouds = new ArrayList<WeaverUser>();
        JsonReader reader = null;
        try {
            reader = new JsonReader(new StringReader(json));
            reader.beginObject();
            // The loop stops when the object has no more names or when isDead returns zero or
            // less. Whatever isDead returns is written back to mCount and fed to the next check,
            // here and in both nested loops.
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                String name = reader.nextName();
                if (name == null)
                    continue;
                if ("error_code".equals(name)) {
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error happened" + mErrorCode);
                } else if ("error_info".equals(name)) {
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                } else if ("userList".equals(name)) {
                    reader.beginArray();
                    while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                        mUser = new WeaverUser();
                        reader.beginObject();
                        while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                            name = reader.nextName();
                            if (name == null)
                                continue;
                            if ("mobileNo".equals(name)) {
                                mUser.setMobileNo(reader.nextString());
                            } else if ("isWeaverUser".equals(name)) {
                                String flag = reader.nextString();
                                // Only the exact text "1" marks a Weaver user, and "0", "true" or
                                // any other text gives false. nextString also accepts a JSON
                                // number, so an unquoted 1 yields true as well.
                                boolean isWeaverUser = "1".equals(flag);
                                mUser.setWeaverUser(isWeaverUser);
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // The user is added once its object closes, even if the object had neither
                        // mobileNo nor isWeaverUser.
                        mResultClouds.add(mUser);
                    }
                    reader.endArray();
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
        // Checked only after the reader is closed: a true loop status discards the users already
        // parsed and returns null.
        if (super.getLoopStatus()) {
            Logger.e(TAG, "Dead loop!");
            return null;
        }
        return super.getDataList(json);
    }
}
