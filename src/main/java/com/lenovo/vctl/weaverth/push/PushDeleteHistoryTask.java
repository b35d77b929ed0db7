/*
 * Handles a push that deletes cloud call-history records and keeps the local cache in step with
 * it. doRun checks the master phone and the payload, then walks root → "extraInfo" → "details".
 * From "details" it reads "historyls" as a version string and turns each positive id in the
 * "historyid" array into a RecordCloud. If any ids remain, it hands the list and an UpdateVersion
 * to the cache service's delete and sends a HISTORY/FLUSH broadcast. Parse failures are logged and
 * the reader is always closed.
 */
package com.lenovo.vctl.weaverth.push;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cache.CacheBroadCast;
import com.lenovo.vctl.weaverth.cache.IWeaverCacheService;
import com.lenovo.vctl.weaverth.model.RecordCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class PushDeleteHistoryTask extends IPushTask<RecordCloud> {

    
    public PushDeleteHistoryTask(Context context, IWeaverCacheService<RecordCloud> service,
            String pushMsg, String masterNumber) {
        super(context, service, pushMsg, masterNumber);
    }

    @Override
    protected void doRun() {
        // With no master phone the task returns at once and logs nothing.
        if (null == mMasterPhone) {
            return;
        }
        // A null or empty payload is logged and dropped before any parsing.
        if (null == mPushMessage || mPushMessage.equals("")) {
            Logger.e("IPushTask", "Get PushDeleteHistory error!");
            return;
        }
        JsonReader reader = null;
        try {
            reader = new JsonReader(new StringReader(mPushMessage));
            reader.beginObject();
            // This is declared outside the loops so a value read under "historyls" is still there
            // in the "historyid" branch. It is set only if "historyls" comes before "historyid"
            // inside "details"; otherwise the version passed on is null.
            String historyListVersion = null;
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (null == name) {
                    continue;
                }
                // Keys are matched case-insensitively. Any other member is consumed whole by
                // skipValue so the reader stays aligned with the object structure.
                if (name.equalsIgnoreCase("extraInfo")) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        name = reader.nextName();
                        if (null == name) {
                            continue;
                        }
                        if (name.equalsIgnoreCase("details")) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                name = reader.nextName();
                                if (null == name) {
                                    continue;
                                }
                                if (name.equalsIgnoreCase("historyls")) {
                                    // The number is stored as its decimal text, e.g. 1700 becomes
                                    // "1700".
                                    long ls = reader.nextLong();
                                    historyListVersion = String.valueOf(ls);
                                } else if (name.equalsIgnoreCase("historyid")) {
                                    reader.beginArray();
                                    List<RecordCloud> list = new ArrayList<RecordCloud>();
                                    while (reader.hasNext()) {
                                        long ls = reader.nextLong();
                                        // Ids of zero or below are dropped, e.g. [5, 0, -3] yields
                                        // one record with history id "5".
                                        if (ls > 0) {
                                            RecordCloud history = new RecordCloud();
                                            history.setHistoryId(ls + "");
                                            list.add(history);
                                        }
                                    }
                                    reader.endArray();
                                    // If every id was filtered out, neither the delete nor the
                                    // broadcast happens.
                                    if(!list.isEmpty()){
                                        UpdateVersion version = null;
                                        // Without a cache service only the delete is skipped; the
                                        // flush broadcast below is still sent.
                                        if(mCacheService != null){
                                            version = new UpdateVersion();
                                            version.setHistoryListVersion(historyListVersion);
                                            mCacheService.delete(list, version);
                                        }
                                        sendBroadCast(CacheBroadCast.CATEGORY.HISTORY, CacheBroadCast.TYPE.FLUSH, null);
                                    }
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
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (Exception e) {
            Logger.e("IPushTask", "Push of delete history parse fail! ", e);
        } finally {
            // Closing in finally releases the reader on both the success path and the failure
            // path.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
}
