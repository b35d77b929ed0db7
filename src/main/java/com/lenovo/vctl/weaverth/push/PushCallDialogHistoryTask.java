/*
 * Handles a push carrying newly added call-dialog history. It walks extraInfo.details and builds
 * one RecordCloud per entry of the history array, each tagged with the owner's phone. The batch is
 * inserted into the cache together with the history list version, and the first record is
 * broadcast as ADD. The parse is a single forward pass over nested objects, so what is known at
 * each point depends on key order in the message. Only IOException is caught here; runtime parse
 * errors propagate to IPushTask.run, which logs them.
 */
package com.lenovo.vctl.weaverth.push;

import android.content.Context;
import android.util.Log;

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

public class PushCallDialogHistoryTask extends IPushTask<RecordCloud> {

    public PushCallDialogHistoryTask(Context ctx,
                                     IWeaverCacheService<RecordCloud> service, String pushMessage,
                                     String masterPhone) {
        super(ctx, service, pushMessage, masterPhone);
    }

    @Override
    protected void doRun() {
        // Records are tagged with mMasterPhone below, so a null owner phone ends the task before
        // any parsing.
        if (mMasterPhone == null) return;
        if (mPushMessage == null || mPushMessage.equals("")) {
            Logger.e(TAG, "Get  Receive push message error!");
            return;
        }
        Log.i(TAG, mPushMessage);
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(new StringReader(mPushMessage));
            jsonReader.beginObject();
            // historyls is set when details.historyls is read and used when the history array
            // ends; if history comes before historyls in the message, the version inserted is
            // null.
            String historyls =  null;
            while (jsonReader.hasNext()) {
                String jsonName = jsonReader.nextName();
                if (jsonName == null) continue;
                if (jsonName.equalsIgnoreCase("extraInfo")) {
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        jsonName = jsonReader.nextName();
                        if (jsonName == null) continue;
                        // actionType is read past without being used.
                        if (jsonName.equalsIgnoreCase("actionType")){
                            jsonReader.skipValue();
                        } else if (jsonName.equalsIgnoreCase("details")) {
                            jsonReader.beginObject();
                            while (jsonReader.hasNext()) {
                                jsonName = jsonReader.nextName();
                                if (jsonName == null) continue;
                                if (jsonName.equalsIgnoreCase("historyls")) {
                                    // The version is read as a JSON number and stored as its
                                    // decimal string, e.g. 37 becomes "37".
                                    historyls = String.valueOf(jsonReader.nextLong());
                                } else  if (jsonName.equalsIgnoreCase("history")) {
                                    // A fresh list is built for each history key; an empty array
                                    // leads to neither an insert nor a broadcast.
                                    List<RecordCloud> records = new ArrayList<RecordCloud>();
                                    jsonReader.beginArray();
                                    while (jsonReader.hasNext()) {
                                        RecordCloud record = new RecordCloud();
                                        // Each record is tagged with the owner's phone before any
                                        // of its fields are read.
                                        record.setMasterPhone(mMasterPhone);
                                        jsonReader.beginObject();
                                        while (jsonReader.hasNext()) {
                                            jsonName = jsonReader.nextName();
                                            if (jsonName == null) continue;
                                            if (jsonName.equalsIgnoreCase("id")) {
                                                // Both id and relatedId write relatedId, so
                                                // whichever comes later in the object wins, e.g. id
                                                // 5 followed by relatedId 9 leaves "9".
                                                record.setRelatedId("" + jsonReader.nextInt());
                                            } else if (jsonName.equalsIgnoreCase("friendId")) {
                                                String mFriendId = String.valueOf(jsonReader.nextInt());
                                                record.setFriendId(mFriendId);
                                            } else if (jsonName.equalsIgnoreCase("friendMobile")) {
                                                record.setDestNum(jsonReader.nextString());
                                            } else if (jsonName.equalsIgnoreCase("friendName")) {
                                                record.setFriendName(jsonReader.nextString());
                                            } else if (jsonName.equalsIgnoreCase("friendAliasName")) {
                                                record.setFriendAliasName(jsonReader.nextString());
                                            } else if (jsonName.equalsIgnoreCase("friendPic")) {
                                                record.setPictrueUrl(jsonReader.nextString());
                                            } else if (jsonName.equalsIgnoreCase("gender")) {
                                                String gender = jsonReader.nextString();
                                                // The literal text "null" leaves gender unset; other
                                                // non-numeric text throws NumberFormatException,
                                                // which escapes the IOException catch and is logged
                                                // by run.
                                                if(gender != null && !gender.equals("null")){
                                                    record.setGender(Integer.parseInt(gender));
                                                }
                                            } else if (jsonName.equalsIgnoreCase("type")) {
                                                record.setType(jsonReader.nextInt());
                                            } else if (jsonName.equalsIgnoreCase("content")) {
                                                record.setContent(jsonReader.nextString());
                                            } else if (jsonName.equalsIgnoreCase("relatedId")) {
                                                record.setRelatedId(String.valueOf(jsonReader.nextLong()));
                                            } else if (record.getType() != null && record.getType().intValue() == 9) {
                                                if (jsonName.equalsIgnoreCase("msgType")) {
                                                    record.setMsgType(jsonReader.nextInt());
                                                } else if (jsonName.equalsIgnoreCase("msgUnread")) {
                                                    record.setMsgUnread(jsonReader.nextInt());
                                                } else if (jsonName.equalsIgnoreCase("tid")) {
                                                    record.setTid(jsonReader.nextString());
                                                } else {
                                                    jsonReader.skipValue();
                                                }
                                            } else {
                                                jsonReader.skipValue();
                                            }
                                        }
                                        jsonReader.endObject();

                                        // A record joins the list only after its object closes,
                                        // and the insert runs only after the array ends, so a
                                        // failure partway through drops the whole batch.
                                        records.add(record);
                                    }
                                    jsonReader.endArray();
                                    if (!records.isEmpty()) {
                                        // Without a cache service the records are not stored, but
                                        // the broadcast below still fires.
                                        if (mCacheService != null) {
                                            UpdateVersion version = new UpdateVersion();
                                            version.setHistoryListVersion(historyls);
                                            mCacheService.insert(records, version);
                                        }
                                        // Only the first record travels with the ADD broadcast,
                                        // sent after the insert has returned.
                                        sendBroadCast(null, CacheBroadCast.TYPE.ADD, records.get(0));
                                    }
                                } else {
                                    jsonReader.skipValue();
                                }
                            }
                            jsonReader.endObject();
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                } else {
                    jsonReader.skipValue();
                }
            }
            // A malformed tail still raises IOException here, but records already inserted and
            // broadcast remain.
            jsonReader.endObject();
        } catch (IOException e) {
            Logger.e(TAG, "Push of add history parse fail! ", e);
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
