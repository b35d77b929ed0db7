/*
 * Parses a version-check reply into one UpdateInfo per downloadable file. getDataList walks the
 * JSON with a streaming JsonReader and records any top-level error_code and error_info. It reads
 * the "Tag" object's shared fields and collects one UpdateCloud per entry of its "files" array.
 * After that object closes, it copies the shared fields into each UpdateInfo and adds them to
 * mResultClouds. Every loop also passes mCount through super.isDead. The base class's
 * getLoopStatus then decides whether super.getDataList builds the returned list.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.UpdateInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdateVersionJsonHandler extends IJsonHandler<UpdateInfo> {

    private static final String TAG = "UpdateVersionJsonHandler";
    /**
     * Iteration counter shared by all nested loops of one parse; reset to 0 at the start of each
     * getDataList call and replaced on every pass by the value super.isDead returns.
     */
    private int mCount;

    public UpdateVersionJsonHandler(Context context, String token) {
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
    public List<UpdateInfo> getDataList(String data)
            throws MalformedJsonException, IOException, WeaverException {
        Logger.d(TAG, "Get update version : begin to parse...");
        // Stays null for empty input, for "update":"false", and when getLoopStatus reports a loop
        // problem.
        List<UpdateInfo> list = null;
        if (data != null && !data.equals("")) {
            mCount = 0;
            JsonReader reader = null;
            // A fresh result list per call, so results from an earlier reply are not carried over.
            mResultClouds = new ArrayList<UpdateInfo>();
            try {
                String value = null;
                reader = new JsonReader(new StringReader(data));
                UpdateInfo.UpdateCloud mCloud;
                reader.beginObject();
                // The loop goes on only while there are names left and isDead returns a positive
                // count; the returned value becomes the new mCount for the next check.
                while (reader.hasNext() && (mCount=super.isDead(mCount)) > 0) {
                    String key = reader.nextName();
                    if (key != null) {
                        // Error keys match case-insensitively here, so "ERROR_CODE" is accepted
                        // too, unlike the exact matches used for keys inside "Tag".
                        if (key.equalsIgnoreCase("error_code")) {
                            value = reader.nextString();
                            mErrorCode = value;
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if (key.equalsIgnoreCase("error_info")) {
                            value = reader.nextString();
                            mErrorInfo = value;
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if ("Tag".equals(key)) {
                            reader.beginObject();
                            value = null;
                            // mode starts at -1 and hasMode stays false until a "mode" key is
                            // read, so an UpdateInfo only gets setMode when the reply actually had
                            // one.
                            int mode = -1;
                            boolean hasMode = false;
                            String version = null;
                            String upgrader = null;
                            String description = null;
                            List<UpdateInfo.UpdateCloud> clouds = new ArrayList<UpdateInfo.UpdateCloud>();
                            while (reader.hasNext() && (mCount=super.isDead(mCount)) > 0) {
                                key = reader.nextName();
                                if (key != null) {
                                    if ("update".equals(key)) {
                                        value = reader.nextString();
                                        // This return is inside the try, so the finally block
                                        // still closes the reader; mResultClouds has already been
                                        // replaced with an empty list at this point.
                                        if (value.equals("false")) {
                                            Logger.d(TAG, "Not the last version!!");
                                            // stop parsing entirely; no result is returned
                                            return list;
                                        }
                                    } else if ("name".equals(key)) {
                                        value = reader.nextString();
                                        // The "name" value is stored in mErrorInfo and logged at
                                        // error level, the same way a top-level error_info is.
                                        mErrorInfo = value;
                                        Logger.e(TAG, "Error info: " + mErrorInfo);
                                    } else if ("mode".equals(key)) {
                                        mode = reader.nextInt();
                                        hasMode = true;
                                    } else if ("version".equals(key)) {
                                        value = reader.nextString();
                                        version = value;
                                    } else if ("upgrader".equals(key)) {
                                        // nextString throws IllegalStateException when the token
                                        // is a JSON null, and nextNull then consumes it so parsing
                                        // continues with upgrader left null.
                                        try {
                                            value = reader.nextString();
                                            upgrader = value;
                                        } catch (IllegalStateException e) {
                                            reader.nextNull();
                                        }

                                    } else if ("description".equals(key)) {
                                        value = reader.nextString();
                                        description = value;
                                    } else if ("files".equals(key)) {
                                        reader.beginArray();
                                        while (reader.hasNext() && (mCount=super.isDead(mCount)) > 0) {
                                            // A new UpdateCloud is made for each element of
                                            // "files", so entries never share setters.
                                            mCloud = new UpdateInfo.UpdateCloud();
                                            reader.beginObject();
                                            while (reader.hasNext() && (mCount=super.isDead(mCount)) > 0) {
                                                key = reader.nextName();
                                                if (key != null) {
                                                    if ("buildTime".equals(key)) {
                                                        value = reader.nextString();
                                                        mCloud.setBuildTime(value);
                                                    } else if ("size".equals(key)) {
                                                        value = reader.nextString();
                                                        mCloud.setSize(value);
                                                    } else if ("downLoadURL".equals(key)) {
                                                        value = reader.nextString();
                                                        mCloud.setDownLoadUrl(value);
                                                    } else if ("hashCode".equals(key)) {
                                                        value = reader.nextString();
                                                        mCloud.setHashCode(value);
                                                    } else if ("diffUrl".equals(key)) {
                                                        value = reader.nextString();
                                                        mCloud.setDiffDownloadURL(value);
                                                    } else {
                                                        // Unknown keys inside a file entry are skipped so
                                                        // that extra fields do not break the stream
                                                        // position.
                                                        reader.skipValue();
                                                    }
                                                }
                                            }

                                            reader.endObject();
                                            // Each file's UpdateCloud is collected and turned into
                                            // its own UpdateInfo once the "Tag" object is read.
                                            clouds.add(mCloud);
                                        }

                                        reader.endArray();
                                    } else {
                                        reader.skipValue();
                                    }
                                }
                            }
                            reader.endObject();
                            // The UpdateInfo objects are built only after the whole "Tag" object
                            // is read, so keys may come in any order. For example, "version"
                            // placed after "files" still applies; two file entries give two
                            // UpdateInfo objects with the same version, upgrader, description and
                            // mode.
                            for (UpdateInfo.UpdateCloud cloud : clouds) {
                                UpdateInfo info = new UpdateInfo();
                                if (hasMode) {
                                    info.setMode(mode);
                                }
                                info.setVersion(version);
                                info.setUpgrader(upgrader);
                                info.setDescription(description);
                                info.setUpdate(cloud);
                                mResultClouds.add(info);
                            }
                        } else {
                            // Any other top-level value, including nested objects, is skipped
                            // whole.
                            reader.skipValue();
                        }
                    }
                }
                reader.endObject();
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            // When the base class reports a loop problem, the parsed items are dropped and null is
            // returned.
            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
            } else {
                list = super.getDataList(data);
            }
        } else {
            Logger.w(TAG, "Update APK error!");
        }
        return list;
    }
}
