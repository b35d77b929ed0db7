/*
 * Parses a server JSON reply whose top-level "groups" array wraps each entry's fields inside a
 * nested "group" object. Each entry becomes a SurpriseGroup appended to the inherited
 * mResultClouds list. getDataList drives one streaming JsonReader through three object levels,
 * stores error_code and error_info in the inherited mErrorCode and mErrorInfo fields, and skips
 * every other key so that unknown fields don't stop the parse. After the reader is closed, the
 * base class's getDataList is called with the same raw text and its value is returned; getUrl and
 * getParams return the inherited mUrl and mParams.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.SurpriseGroup;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetSurpriseGroupInfoJsonHandler extends IJsonHandler<SurpriseGroup> {

    private static final String TAG = "GetSurpriseGroupInfoJsonHandler";

    public GetSurpriseGroupInfoJsonHandler(Context context, String token) {
        super(context, token);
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
    public List<SurpriseGroup> getDataList(String data) throws MalformedJsonException, IOException, WeaverException {
        // Null or empty input logs a warning and returns null before mResultClouds is replaced, so
        // the field keeps whatever an earlier call left in it.
        if (data == null || data.equals("")) {
            Logger.w(TAG, "Check json format from server fail!");
            return null;
        }

        // A fresh list is made on each call, so results from a previous parse are dropped here
        // rather than merged.
        mResultClouds = new ArrayList<SurpriseGroup>();

        JsonReader reader = null;
        try {
            reader = new JsonReader(new StringReader(data));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name == null) {
                    continue;
                }
                // Keys are matched case-insensitively throughout, so "Error_Code" counts as
                // "error_code"; a repeated key overwrites the earlier value.
                if (name.equalsIgnoreCase("error_code")) {
                    mErrorCode = reader.nextString();
                } else if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                }  else if (name.equalsIgnoreCase("groups")) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // One SurpriseGroup is created per array element before any of its keys
                        // are read, so an element with no "group" key still adds a SurpriseGroup
                        // with only default field values.
                        SurpriseGroup sup = new SurpriseGroup();
                        reader.beginObject();
                        while (reader.hasNext()) {
                            name = reader.nextName();
                            if (name == null) {
                                continue;
                            }
                            // Only the nested "group" object carries data; every sibling key at
                            // this level is skipped whole.
                            if (name.equalsIgnoreCase("group")) {
                                reader.beginObject();
                                while (reader.hasNext()) {
                                    name = reader.nextName();
                                    if (name == null) {
                                        continue;
                                    }
                                    if (name.equalsIgnoreCase("id")) {
                                        sup.setId(reader.nextLong());
                                    } else if (name.equalsIgnoreCase("groupCode")) {
                                        sup.setGroupCode(reader.nextString());
                                    } else if (name.equalsIgnoreCase("groupName")) {
                                        sup.setGroupName(reader.nextString());
                                    } else if (name.equalsIgnoreCase("url")) {
                                        sup.setUrl(reader.nextString());
                                    }  else if (name.equalsIgnoreCase("size")) {
                                        sup.setSize(reader.nextLong());
                                    } else if (name.equalsIgnoreCase("fileMd5")) {
                                        sup.setFileMD5(reader.nextString());
                                    } else if (name.equalsIgnoreCase("status")) {
                                        sup.setStatus(reader.nextInt());
                                    } else if (name.equalsIgnoreCase("sortOrder")) {
                                        // sortOrder is read as a double, so 2.5 keeps its
                                        // fraction, while id, size, createAt and updateAt use
                                        // nextLong, which throws NumberFormatException on a value
                                        // such as 2.5.
                                        sup.setSortOrder(reader.nextDouble());
                                    } else if (name.equalsIgnoreCase("createAt")) {
                                        sup.setCreateAt(reader.nextLong());
                                    }  else if (name.equalsIgnoreCase("updateAt")) {
                                        sup.setUpdateAt(reader.nextLong());
                                    } else {
                                        // skipValue consumes the whole value, including nested
                                        // arrays or objects, which keeps the reader positioned on
                                        // the next key.
                                        reader.skipValue();
                                    }
                                }
                                reader.endObject();

                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                        mResultClouds.add(sup);
                    }
                    reader.endArray();
                }else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            // Closing in finally releases the reader even when a malformed payload throws
            // mid-parse; the exception still reaches the caller, and mResultClouds keeps the
            // groups parsed before the failure.
            if (reader != null) {
                reader.close();
            }
        }
        // The parsed groups sit in mResultClouds; the value returned comes from the base class's
        // getDataList, called with the same raw text.
        return super.getDataList(data);
    }
}
