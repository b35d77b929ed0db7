/*
 * Parses a history response into HistoryInfo entries and adds to each one its contact's unread
 * count and the server time. getDataList reads the top-level object as a stream. Error fields are
 * recorded, total goes into the UpdateVersion through setDataTotal, and each element of historys
 * becomes one HistoryInfo. unReadMap is collected into a local map and serverTime into a local
 * long. The two merge steps run only after the whole object has been read, because they need the
 * full list, and only if the loop cap was not hit. The inherited getDataList then throws for a
 * recorded error code or returns the list.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.Gender;
import com.lenovo.vctl.weaverth.model.HistoryInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryListJsonHandler extends IJsonHandler<HistoryInfo> {
    public static final String TAG = "HistoryListJsonHandler";

    /**
     * Shared iteration counter for all nested loops, reset to 0 at the start of each parse.
     */
    private int mCount;

    public HistoryListJsonHandler(Context context, String token) {
        super(context, token);
    }

    @Override
    public List<HistoryInfo> getDataList(String reponse) throws MalformedJsonException,
            IOException, WeaverException {
        List<HistoryInfo> result = null;
        if (reponse != null && !reponse.equals("")) {
            mCount = 0;
            JsonReader reader = null;
            mResultClouds = new ArrayList<HistoryInfo>();
            // Holds contact id to unread-count text until every entry is parsed, since the map may
            // come before or after the historys array.
            Map<String, String> unReadMap = new HashMap<String, String>();
            // Stays 0 when the response has no serverTime, and that 0 is then written as the last
            // update time of every entry that has a contact id.
            long serverTime = 0l;
            try {
                reader = new JsonReader(new StringReader(reponse));
                reader.beginObject();

                while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                    String name = reader.nextName();
                    if (name == null) {
                        continue;
                    }

                    if ("error_code".equals(name)) {
                        mErrorCode = reader.nextString();
                        Logger.e(TAG, "Error happend: " + mErrorCode);
                        continue;
                    } else if ("error_info".equals(name)) {
                        mErrorInfo = reader.nextString();
                        Logger.e(TAG, "Error info: " + mErrorInfo);
                        continue;
                    } else if ("total".equals(name)) {
                        // Read with nextInt, so a total that is not an integer makes the reader
                        // throw instead of falling back to a default.
                        int value = reader.nextInt();
                        super.setDataTotal(value);
                        continue;
                    } else if ("historys".equals(name)) {
                        reader.beginArray();
                        while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                            reader.beginObject();
                            // A new entry is made for each array element. It is added only after
                            // its object is closed, whatever keys it held.
                            HistoryInfo cloud = new HistoryInfo();
                            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                                name = reader.nextName();
                                String value = null;
                                if ("id".equals(name)) {
                                    value = reader.nextString();
                                    cloud.setId(value);
                                } else if ("userId".equals(name)) {
                                    value = reader.nextString();
                                    cloud.setAccountId(value);
                                } else if ("friendMobile".equals(name)) {
                                    value = reader.nextString();
                                    cloud.setContactPhone(value);
                                } else if ("friendId".equals(name)) {
                                    value = reader.nextString();
                                    cloud.setContactId(value);
                                } else if ("friendName".equals(name)) {
                                    value = reader.nextString();
                                    cloud.setContactName(value);
                                } else if ("friendAliasName".equals(name)) {

                                    value = reader.nextString();
                                    cloud.setContactAlias(value);
                                } else if ("friendPic".equals(name)) {
                                    value = reader.nextString();
                                    cloud.setPictrueUrl(value);
                                } else if ("gender".equals(name)) {
                                    value = reader.nextString();
                                    cloud.setGender(Gender.stringToInt(value));
                                } else if ("type".equals(name)) {
                                    int iValue = reader.nextInt();
                                    cloud.setType(iValue);
                                } else if ("createAt".equals(name)) {
                                    value = reader.nextString();
                                    // An empty or unparsable createAt leaves the message time at 0
                                    // with a warning instead of failing the parse; for example
                                    // "12345" gives 12345 and "abc" gives 0.
                                    long lValue = 0;
                                    if (value != null && !value.isEmpty()) {
                                        try {
                                            lValue = Long.parseLong(value);
                                        } catch (NumberFormatException ne) {
                                            Logger.w(TAG, "Msg time error!");
                                        }
                                    }
                                    cloud.setMsgTime(lValue);
                                } else if ("content".equals(name)) {
                                    value = reader.nextString();
                                    cloud.setMsgContent(value);
                                } else if ("length".equals(name)) {
                                    value = reader.nextString();
                                    // The same fallback as createAt applies: an empty or
                                    // unparsable length becomes 0 and a warning is logged.
                                    int length = 0;
                                    if (value != null && !value.isEmpty()) {
                                        try {
                                            length = Integer.parseInt(value);
                                        } catch (NumberFormatException ne) {
                                            Logger.w(TAG, "Length error!");
                                        }
                                    }
                                    cloud.setLength(length);

                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                            mResultClouds.add(cloud);
                        }
                        reader.endArray();
                    } else if ("unReadMap".equals(name)) {
                        reader.beginObject();
                        while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                            String key = reader.nextName();
                            // Each unread count is read as text and converted to a number only
                            // during the merge. Pairs with a null key or value are not stored.
                            String value = reader.nextString();
                            Logger.d(TAG, "Un-read KEY:" + key + ", VALUE:" + value);

                            if (key != null && value != null) {
                                unReadMap.put(key, value);
                            }

                        }
                        reader.endObject();
                    } else if ("serverTime".equals(name)) {
                        serverTime = reader.nextLong();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();

            } finally {
                if (reader != null) {
                    reader.close();
                }
            }

            // When the loop cap was hit, both merges are skipped and null is returned.
            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                result = null;
            } else {
                // Both merges run before super.getDataList, so they run even when a recorded error
                // code makes that call throw.
                mergeUnReadNum(unReadMap);
                mergeUpdateTime(serverTime);

                result = super.getDataList(reponse);
            }

        } else {
            Logger.e(TAG, "Get history list error!");
            result = null;
        }

        return result;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * Looks up each entry's contact id (taken from friendId) in unReadMap. For example, with map
     * {"42":"3"} an entry with friendId "42" gets unread count 3, while an entry whose id is not
     * in the map keeps its current count. A bad count text becomes 0 through stringToInt.
     */
    private void mergeUnReadNum(Map<String, String> unReadMap) {
        if (unReadMap != null && !unReadMap.isEmpty() && mResultClouds != null) {
            for (HistoryInfo cloud : mResultClouds) {
                if (cloud != null && cloud.getContactId() != null) {
                    String value = unReadMap.get(cloud.getContactId());
                    if (value != null) {
                        cloud.setUnReadNum(stringToInt(value));
                    }
                }
            }
        }
    }

    /**
     * Writes the same server time to every entry that has a contact id. Entries without one keep
     * their own value. It runs only after getDataList has assigned mResultClouds.
     */
    private void mergeUpdateTime(long updateTime) {
        for (HistoryInfo cloud : mResultClouds) {
            if (cloud != null && cloud.getContactId() != null) {
                cloud.setLastUpdateTime(updateTime);
            }
        }
    }

    /**
     * Null, empty or unparsable text gives 0; for example "7" gives 7 and "x" gives 0.
     */
    private int stringToInt(String strInt) {
        int result = 0;

        if (strInt != null && !strInt.isEmpty()) {
            try {
                result = Integer.parseInt(strInt);
            } catch (NumberFormatException e) {

            } catch (RuntimeException e) {

            }

        }
        return result;
    }

}
