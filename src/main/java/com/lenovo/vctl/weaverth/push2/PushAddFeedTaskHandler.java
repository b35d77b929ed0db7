/*
 * Parses a feed push with a streaming JsonReader into a PublishFeedInfo, taking id, tid and
 * objectId from the extraInfo object and skipping everything else. An exception discards the
 * partial object and returns null. The constructor sets no version, so getNewVersion yields null
 * for this task.
 */
package com.lenovo.vctl.weaverth.push2;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Log;
import com.lenovo.vctl.weaverth.model.PublishFeedInfo;

import java.io.IOException;
import java.io.StringReader;

public class PushAddFeedTaskHandler extends IPushTask<PublishFeedInfo> {

    private static final String TAG = "AddFeed";

    public PushAddFeedTaskHandler(String pushMessage) {
        super(pushMessage);
    }

    @Override
    protected PublishFeedInfo doRun() {
        Log.d("dj", "doRun");
        final String EXTRAINFO = "extraInfo";
        final String ID = "id";
        final String TID = "tid";
        final String OBJECTID = "objectId";
        JsonReader reader = null;
        PublishFeedInfo info = null;
        try {
            info = new PublishFeedInfo();
            reader = new JsonReader(new StringReader(mPushMessage));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name == null){
                    continue;
                }
                if (EXTRAINFO.equals(name)) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        name = reader.nextName();
                        if (name == null){
                            continue;
                        }
                        // id and objectId are read as longs; a missing key leaves that field as
                        // the new PublishFeedInfo has it.
                        if (ID.equals(name)) {
                           info.id =  reader.nextLong();
                        } else if (TID.equals(name)) {
                            info.tid = reader.nextString();
                        }else if (OBJECTID.equals(name)) {
                            info.objectId = reader.nextLong();
                        } else {
                            reader.skipValue();
                        }

                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            // Reset so callers do not get a half-filled object, e.g. when tid was read but id
            // holds a non-numeric string.
            info = null;
        } finally {
            // Runs on both paths, including after the catch has cleared info.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

}
