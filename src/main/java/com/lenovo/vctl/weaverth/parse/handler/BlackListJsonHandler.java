/*
 * Parses a blacklist reply into ContactCloud entries, one for each object in the blackList array.
 * Each entry records the owner from userId and the blocked account from blackId, along with
 * picture, name, alias, gender and creation time. error_code and error_info go to the inherited
 * error fields without logging, while status, listUpdateAt and updateAt are read and discarded. An
 * optional UpdateVersion passed to the constructor is handed to the base class. The top-level loop
 * consults isDead, a true getLoopStatus gives null, and otherwise the base getDataList result is
 * returned.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlackListJsonHandler extends IJsonHandler<ContactCloud> {
    private static final String TAG = "BlackListJsonHandler";
    
    private ContactCloud mCloud;
    /**
     * Counter for isDead, reset at each parse; only the top-level loop consults it, and the
     * blackList array and field loops run without it.
     */
    private int mCount = 0;

    /**
     * updateVerison may be null, in which case setUpdateVersion is not called.
     */
    public BlackListJsonHandler(Context context, String userPhone,
            UpdateVersion updateVerison) {
        super(context, userPhone);
        if (updateVerison != null) {
            super.setUpdateVersion(updateVerison);
        }
    }

    @Override
    public List<ContactCloud> getDataList(String json)
            throws MalformedJsonException, IOException, WeaverException {
        if (json != null && !json.equals("")) {
            mCount = 0;
            JsonReader reader = null;
            mResultClouds = new ArrayList<ContactCloud>();
            try {
                reader = new JsonReader(new StringReader(json));
                reader.beginObject();
                while (reader.hasNext()) {
                    if ((mCount = super.isDead(mCount)) <= 0) {
                        break;
                    }
                    String name = reader.nextName();
                    if (name != null) {
                        // All top-level and per-entry keys are matched ignoring case.
                        if (name
                                .equalsIgnoreCase("error_code")) {
                            mErrorCode = reader.nextString();
                        } else if (name
                                .equalsIgnoreCase("error_info")) {
                            mErrorInfo = reader.nextString();
                        } else if (name
                                .equalsIgnoreCase("status")) {
                            // status and the two timestamps are consumed with skipValue, so the
                            // reader moves past them whatever their JSON type.
                            reader.skipValue();
                        } else if (name
                                .equalsIgnoreCase("listUpdateAt")) {
                            reader.skipValue();
                        } else if (name
                                .equalsIgnoreCase("updateAt")) {
                            reader.skipValue();
                        } else if (name
                                .equalsIgnoreCase("blackList")) {
                            reader.beginArray();

                            while (reader.hasNext()) {
                                reader.beginObject();
                                mCloud = new ContactCloud();

                                while (reader.hasNext()) {
                                    name = reader.nextName();
                                    if (name != null) {
                                        if (name
                                                .equalsIgnoreCase("id")) {
                                            reader.skipValue();
                                        } else if (name
                                                .equalsIgnoreCase("userId")) {
                                            // The entry's userId is stored as the master phone and
                                            // its blackId as the account id.
                                            mCloud.setMasterPhone(reader
                                                    .nextString());
                                        } else if (name
                                                .equalsIgnoreCase("blackId")) {
                                            mCloud.setAccountId(reader
                                                    .nextString());
                                        } else if (name
                                                .equalsIgnoreCase("pic")) {
                                            mCloud.setPictrueUrl(reader
                                                    .nextString());
                                        } else if (name
                                                .equalsIgnoreCase("name")) {
                                            mCloud.setUserName(reader
                                                    .nextString());
                                        } else if (name
                                                .equalsIgnoreCase("alias")) {
                                            mCloud.setAlias(reader.nextString());
                                        } else if(name.equalsIgnoreCase("gender")) {
                                            // Gender defaults to -1 when parsing fails; for
                                            // example, "1" becomes 1, while "m" is logged and
                                            // stored as -1.
                                            int gender = -1;
                                            try {
                                                gender = Integer.parseInt(reader.nextString());
                                            } catch(Exception e) {
                                                Logger.e(TAG, "error when parse gender");
                                            }
                                            mCloud.setGender(gender);
                                        } else if(name.equalsIgnoreCase("createAt")) {
                                            // createAt is parsed as a long, and if that fails the
                                            // current time in milliseconds is used, so an entry
                                            // with an unreadable createAt still gets a timestamp;
                                            // entries without the key get no setCreateTime call.
                                            long createAt = 0l;
                                            try {
                                                createAt = Long.parseLong(reader.nextString());
                                            } catch (Exception e) {
                                                Logger.w(TAG, "exception when parse createAt", e);
                                                createAt = System.currentTimeMillis();
                                            }
                                            mCloud.setCreateTime(createAt);
                                        } else {
                                            // Unknown entry keys, like the explicitly skipped id,
                                            // are passed over whole, including nested objects or
                                            // arrays.
                                            reader.skipValue();
                                        }
                                    }
                                }
                               
                                reader.endObject();
                                // Added after endObject, once for each array element, even if no
                                // key was recognised.
                                mResultClouds.add(mCloud);
                            }
                            reader.endArray();
                        } else {
                            // Other top-level keys are consumed with nextString, which accepts
                            // only string or number values; any other type makes the reader throw
                            // IllegalStateException.
                            reader.nextString();
                        }
                    }
                }
                reader.endObject();
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            // A true loop status returns null without logging.
            if(super.getLoopStatus()) {
                return null;
            }
            return super.getDataList(json);
        }
        Logger.e(TAG, "Get black list error!");
        return null;
    }

    @Override
    public String getUrl() {
        return super.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return super.mParams;
    }
}
