/*
 * Parses a single-item reply whose "results" object holds one "group" object and one "surprise"
 * object. On a successful parse it builds exactly one SurpriseGroup that owns a one-element
 * Surprise list, and it appends that group to the inherited mResultClouds. getDataList creates
 * both model objects up front and fills them from a streaming JsonReader, while error_code and
 * error_info go into the inherited mErrorCode and mErrorInfo. It links the surprise to the group
 * only after the whole reply has been read, then calls the base class's getDataList with the raw
 * text and returns its value; getUrl and getParams expose the inherited mUrl and mParams.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.Surprise;
import com.lenovo.vctl.weaverth.model.SurpriseGroup;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 魔法表情
 * 
 */
public class GetSurpriseInfoJsonHandler extends IJsonHandler<SurpriseGroup> {

    private static final String TAG = "GetSurpriseInfoJsonHandler";

    public GetSurpriseInfoJsonHandler(Context context, String token) {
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
        // Null or empty input logs a warning and returns null without touching mResultClouds.
        if (data == null || data.equals("")) {
            Logger.w(TAG, "Check json format from server fail!");
            return null;
        }

        // The reset happens before parsing, and the single add happens only at the end, so any
        // exception during parsing leaves mResultClouds empty.
        mResultClouds = new ArrayList<SurpriseGroup>();
        Surprise surprise = null;
        SurpriseGroup group = null;

        JsonReader reader = null;
        try {
            // Both objects exist before parsing starts, so a reply that lacks "results", "group"
            // or "surprise" still yields one group holding one surprise with default field values.
            group = new SurpriseGroup();
            surprise = new Surprise();
            reader = new JsonReader(new StringReader(data));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name == null) {
                    continue;
                }
                if (name.equalsIgnoreCase("error_code")) {
                    mErrorCode = reader.nextString();
                } else if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                }  else if (name.equalsIgnoreCase("results")) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        name = reader.nextName();
                        if (name == null) {
                            continue;
                        }
                        // "group" and "surprise" may come in either order inside results; each
                        // fills the object created up front, and a repeated object or key
                        // overwrites earlier values.
                        if (name.equalsIgnoreCase("group")) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                name = reader.nextName();
                                if (name == null) {
                                    continue;
                                }
                                if (name.equalsIgnoreCase("url")) {
                                    // The group's url is written into both the group and the
                                    // surprise's group URL at the same moment, so the two stay
                                    // equal even if "url" appears more than once.
                                    String url = reader.nextString();
                                    surprise.setGroupUrl(url);
                                    group.setUrl(url);
                                } else if (name.equalsIgnoreCase("id")) {
                                    group.setId(reader.nextLong());
                                } else if (name.equalsIgnoreCase("groupCode")) {
                                    group.setGroupCode(reader.nextString());
                                } else if (name.equalsIgnoreCase("groupName")) {
                                    group.setGroupName(reader.nextString());
                                }  else if (name.equalsIgnoreCase("size")) {
                                    group.setSize(reader.nextLong());
                                } else if (name.equalsIgnoreCase("fileMd5")) {
                                    group.setFileMD5(reader.nextString());
                                } else if (name.equalsIgnoreCase("status")) {
                                    group.setStatus(reader.nextInt());
                                } else if (name.equalsIgnoreCase("sortOrder")) {
                                    group.setSortOrder(reader.nextDouble());
                                }  else if (name.equalsIgnoreCase("createAt")) {
                                    group.setCreateAt(reader.nextLong());
                                }  else if (name.equalsIgnoreCase("updateAt")) {
                                    group.setUpdateAt(reader.nextLong());
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                        } else if (name.equalsIgnoreCase("surprise")) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                name = reader.nextName();
                                if (name == null) {
                                    continue;
                                }
                                if (name.equalsIgnoreCase("id")) {
                                    surprise.setId(reader.nextLong());

                                } else if (name.equalsIgnoreCase("code")) {
                                    surprise.setCode(reader.nextString());
                                } else if (name.equalsIgnoreCase("groupCode")) {
                                    surprise.setGroupCode(reader.nextString());
                                }  else if (name.equalsIgnoreCase("name")) {
                                    surprise.setName(reader.nextString());
                                } else if (name.equalsIgnoreCase("url")) {
                                    surprise.setUrl(reader.nextString());
                                } else if (name.equalsIgnoreCase("size")) {
                                    surprise.setSize(reader.nextLong());
                                } else if (name.equalsIgnoreCase("fileMd5")) {
                                    surprise.setMd5(reader.nextString());
                                } else if (name.equalsIgnoreCase("icon")) {
                                    // "icon" is stored as the surprise's picture URL, kept
                                    // separate from its own "url", which holds the surprise's file
                                    // location.
                                    surprise.setPicUrl(reader.nextString());
                                } else if (name.equalsIgnoreCase("status")) {
                                    surprise.setStatus(reader.nextInt());

                                } else if (name.equalsIgnoreCase("sortOrder")) {
                                    // sortOrder is read as a double so that fractional orderings
                                    // survive, whereas the long fields throw NumberFormatException
                                    // on fractions.
                                    surprise.setSortOrder(reader.nextDouble());

                                } else if (name.equalsIgnoreCase("createAt")) {
                                    surprise.setCreateAt(reader.nextLong());
                                } else if (name.equalsIgnoreCase("updateAt")) {
                                    surprise.setUpdateAt(reader.nextLong());
                                } else {
                                    // Unknown surprise keys are skipped whole, so extra server
                                    // fields don't shift the reader.
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                }else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            // After the whole reply is read, the surprise's group URL is set from the group's
            // current url.
            surprise.setGroupUrl(group.getUrl());
            // A new single-element list is built on every call and attached to the group, so the
            // group always holds exactly this one surprise.
            List<Surprise> list = new ArrayList<Surprise>();
            list.add(surprise);
            group.setSurprises(list);

            // This add is reached only when the outer object has closed cleanly.
            mResultClouds.add(group);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        // The value returned comes from the base class's getDataList, called with the raw text;
        // the parsed group is in mResultClouds.
        return super.getDataList(data);
    }
}
