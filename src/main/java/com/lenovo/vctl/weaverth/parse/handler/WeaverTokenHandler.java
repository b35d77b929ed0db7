/*
 * Extracts token strings from a token response into a list, with one entry for each "token" key in
 * order. The same "infos" version stamps as in the login response are written into the handler's
 * UpdateVersion. error_code and error_info go into inherited fields and are logged, and errorTimes
 * is logged only. No exception is thrown here for an error code. After the reader closes,
 * getLoopStatus chooses between returning null and the base getDataList.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeaverTokenHandler extends IJsonHandler<String> {
    private int mCount;
    private static final String TAG = "WeaverTokenHandler";

    /**
     * A null version leaves the base class's update version as it is; a non-null one is passed to
     * setUpdateVersion before any parsing.
     */
    public WeaverTokenHandler(Context ctx, String token, UpdateVersion version) {
        super(ctx, token);
        if (version != null) {
            super.setUpdateVersion(version);
        }
    }

    @Override
    public List<String> getDataList(String json)
            throws MalformedJsonException, IOException, WeaverException {
        if (json != null && !json.equals("")) {
            mCount = 0;
            JsonReader jsonReader = null;
            // A new list on every call, so tokens from an earlier parse are not carried over.
            mResultClouds = new ArrayList<String>();
            try {
                jsonReader = new JsonReader(new StringReader(json));
                jsonReader.beginObject();
                // The top-level loop and both loops inside "infos" all pass the same mCount
                // through isDead. Keys inside infos therefore draw on the same counter, and a
                // result of zero or less stops whichever loop is running.
                while (jsonReader.hasNext() && (mCount = isDead(mCount)) > 0) {
                    String name = jsonReader.nextName();
                    if (name != null) {
                        if (name.equalsIgnoreCase("error_code")) {
                            mErrorCode = jsonReader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if (name.equalsIgnoreCase("error_info")) {
                            mErrorInfo = jsonReader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if (name.equalsIgnoreCase("errorTimes")) {
                            Logger.e(TAG, "Error times: " + jsonReader.nextString());
                        } else if ("token".equals(name)) {
                            String token = jsonReader.nextString();
                            Logger.d(TAG, "Get token by weaver login.");
                            // A response with no token key leaves the list empty, and a repeated
                            // key adds one entry for each occurrence.
                            mResultClouds.add(token);
                        } else if ("infos".equals(name)) {
                            String versionName = "";
                            String version1 = "";
                            String version2 = "";
                            jsonReader.beginArray();
                            while (jsonReader.hasNext() && (mCount = isDead(mCount)) > 0) {
                                // Cleared for each element, so a missing listUpdateAt or
                                // userUpdateAt stores an empty string, not the previous element's
                                // value.
                                versionName = "";
                                version1 = "";
                                version2 = "";
                                jsonReader.beginObject();
                                while (jsonReader.hasNext() && (mCount = isDead(mCount)) > 0) {
                                    name = jsonReader.nextName();
                                    if (name != null) {
                                        if (name.equalsIgnoreCase("listName")) {
                                            versionName = jsonReader.nextString();
                                        } else if (name.equalsIgnoreCase("listUpdateAt")) {
                                            version1 = jsonReader.nextString();
                                        } else if ("userUpdateAt".equals(name)) {
                                            version2 = jsonReader.nextString();
                                        } else {
                                            jsonReader.skipValue();
                                        }
                                    }
                                }
                                jsonReader.endObject();
                                // Same mapping as the login handler: listUpdateAt goes to the list
                                // version and userUpdateAt to the object version, and a listName
                                // outside the four exact names is dropped.
                                if ("USER_COMMONCONTACT_ID_LIST".equals(versionName)) {
                                    getUpdateVersion().setContactCommonListVersion(version1);
                                    getUpdateVersion().setContactCommonObjectVersion(version2);
                                } else if ("USER_FREQUENCT_LIST".equals(versionName)) {
                                    getUpdateVersion().setContactFrequentListVersion(version1);
                                    getUpdateVersion().setContactFrequentObjectVersion(version2);
                                } else if ("USER_FRIEND_ID_LIST".equals(versionName)) {
                                    getUpdateVersion().setContactListVersion(version1);
                                    getUpdateVersion().setContactObjectVersion(version2);
                                } else if ("USER_HISTORY_LIST".equals(versionName)) {
                                    getUpdateVersion().setHistoryListVersion(version1);
                                    getUpdateVersion().setHistoryObjectVersion(version2);
                                }
                            }
                            jsonReader.endArray();
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                }
                jsonReader.endObject();
            } finally {
                if (jsonReader != null) {
                    jsonReader.close();
                }

            }
            // When getLoopStatus is true the tokens are not passed on and the caller gets null.
            if (getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return null;
            } else {
                return super.getDataList(json);
            }
        } else {
            // Null or empty input returns null with an error log and leaves mResultClouds as it
            // was.
            Logger.e(TAG, "Get Account detail error!");
            return null;
        }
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
