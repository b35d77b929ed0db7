/*
 * Flattens a grouped surprise list into one list of Surprise objects. The top-level list array
 * holds group objects, and each group has a groupCode and a surprises array of item objects. Each
 * item is built field by field and buffered per group, then stamped with that group's code and
 * appended to mResultClouds in document order. Error fields are stored in the inherited members.
 * Keys match case-insensitively at every level, and unknown values are skipped. No loop counter is
 * used here; the loops end only when each array or object is exhausted.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.Surprise;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetSurpriseChildJsonHandler extends IJsonHandler<Surprise> {
    private static final String TAG = "GetSurpriseChildJsonHandler";

    public GetSurpriseChildJsonHandler(Context ctx, String token) {
        super(ctx, token);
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
    public List<Surprise> getDataList(String strJson) throws MalformedJsonException, IOException, WeaverException {
        if (strJson == null || strJson.equals("")) {
            Logger.w(TAG, "Check json format from server fail!");
            return null;
        }
        JsonReader reader = null;
        // A new list per call; null or empty input returns before this line and leaves the
        // previous list in place.
        mResultClouds = new ArrayList<Surprise>();

        try {
            reader = new JsonReader(new StringReader(strJson));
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
                } else if (name.equalsIgnoreCase("list")) {
                    reader.beginArray();
                    // Each element of list must be an object; anything else makes beginObject
                    // throw.
                    while (reader.hasNext()) {
                        reader.beginObject();
                        // group
                        String groupCode = null;
                        // Items are buffered because groupCode may come after surprises in the
                        // group object; both orders give the same result. A group without
                        // groupCode gives its items a null code.
                        ArrayList<Surprise> groupList = new ArrayList<>();
                        while (reader.hasNext()) {
                            name = reader.nextName();
                            if (name == null) {
                                continue;
                            }
                            if (name.equalsIgnoreCase("groupCode")) {
                                groupCode = reader.nextString();
                            } else if (name.equalsIgnoreCase("surprises")) {
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    // A new Surprise per array element, so fields never carry over
                                    // from the previous item; missing keys leave the defaults of
                                    // Surprise.
                                    Surprise surprise = new Surprise();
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
                                        } else if (name.equalsIgnoreCase("name")) {
                                            surprise.setName(reader.nextString());
                                        } else if (name.equalsIgnoreCase("url")) {
                                            surprise.setUrl(reader.nextString());
                                        } else if (name.equalsIgnoreCase("size")) {
                                            surprise.setSize(reader.nextLong());
                                        } else if (name.equalsIgnoreCase("fileMd5")) {
                                            surprise.setMd5(reader.nextString());
                                        } else if (name.equalsIgnoreCase("icon")) {
                                            // The icon key fills the picture URL field, and url
                                            // fills the download URL.
                                            surprise.setPicUrl(reader.nextString());
                                        } else if (name.equalsIgnoreCase("status")) {
                                            surprise.setStatus(reader.nextInt());
                                        } else if (name.equalsIgnoreCase("sortOrder")) {
                                            // sortOrder is read as a double, so fractional orders
                                            // such as 1.5 are kept.
                                            surprise.setSortOrder(reader.nextDouble());
                                        } else if (name.equalsIgnoreCase("createAt")) {
                                            surprise.setCreateAt(reader.nextLong());
                                        } else if (name.equalsIgnoreCase("updateAt")) {
                                            surprise.setUpdateAt(reader.nextLong());
                                        } else {
                                            reader.skipValue();
                                        }
                                    }// end of internal while
                                    reader.endObject();
                                    // The item joins its group buffer only after its whole object
                                    // has been read.
                                    groupList.add(surprise);
                                }
                                reader.endArray();
                            } else {// next
                                reader.skipValue();
                            }
                        }// end of group while
                        // Runs only after the group object's keys are exhausted. For example, a
                        // group {surprises:[a,b], groupCode:"g1"} appends a then b, both with g1.
                        for (Surprise surprise : groupList) {
                            surprise.setGroupCode(groupCode);
                            mResultClouds.add(surprise);
                        }
                        reader.endObject();
                    }
                    reader.endArray();
                } else {// next
                    // Any other top-level value is consumed whole by skipValue, nested content
                    // included.
                    reader.skipValue();
                }
            }// end of while
            reader.endObject();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        // The flattened list is complete before super.getDataList receives the raw JSON.
        return super.getDataList(strJson);
    }
}
