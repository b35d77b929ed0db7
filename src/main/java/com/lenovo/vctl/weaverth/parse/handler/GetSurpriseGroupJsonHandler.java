/*
 * Turns a server JSON reply's top-level "groups" array into SurpriseGroup objects appended to the
 * inherited mResultClouds list, reading each element's fields directly rather than from a nested
 * wrapper object. getDataList walks one streaming JsonReader over the outer object, stores
 * error_code and error_info in the inherited mErrorCode and mErrorInfo fields, and skips every
 * other top-level key. Once the reader is closed, the base class's getDataList is called with the
 * same raw text and its value is returned; getUrl and getParams return the inherited mUrl and
 * mParams.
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

public class GetSurpriseGroupJsonHandler extends IJsonHandler<SurpriseGroup> {

    private static final String TAG = "GetSurpriseGroupJsonHandler";

    public GetSurpriseGroupJsonHandler(Context context, String token) {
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
        // Null or empty input returns null before mResultClouds is reset, so the field keeps its
        // earlier contents.
        if (data == null || data.equals("")) {
            Logger.w(TAG, "Check json format from server fail!");
            return null;
        }

        // The list is created once per call, so if "groups" appears twice, both arrays append to
        // the same list.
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
                if (name.equalsIgnoreCase("error_code")) {
                    // nextString also accepts a JSON number and returns its text, so an error_code
                    // of 401 is stored as "401".
                    mErrorCode = reader.nextString();
                } else if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                }  else if (name.equalsIgnoreCase("groups")) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The group is created before its keys are read, so an element with none
                        // of the known keys still adds a SurpriseGroup with default values.
                        SurpriseGroup sup = new SurpriseGroup();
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
                                // sortOrder keeps fractions because it is read as a double; the
                                // other numeric fields are read with nextLong or nextInt and throw
                                // NumberFormatException on a fractional value.
                                sup.setSortOrder(reader.nextDouble());
                            } else if (name.equalsIgnoreCase("createAt")) {
                                sup.setCreateAt(reader.nextLong());
                            }  else if (name.equalsIgnoreCase("updateAt")) {
                                sup.setUpdateAt(reader.nextLong());
                            } else {
                                // Unknown keys are skipped whole, nested values included, which
                                // keeps the reader aligned on the next key.
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // A group is added only after its closing brace has parsed, so a truncated
                        // element is never added.
                        mResultClouds.add(sup);
                    }
                    reader.endArray();
                }else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        // The result comes from the base class's getDataList with the raw text; this method's own
        // output is left in mResultClouds.
        return super.getDataList(data);
    }
}
