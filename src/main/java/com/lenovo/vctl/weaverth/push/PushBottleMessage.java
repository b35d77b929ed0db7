/*
 * Parses a push message describing one incoming chat item into a ChatInfo and broadcasts it as
 * BOTTLETEXT. Most fields come from the nested extraInfo object, plus a top-level ring value.
 * Unknown keys at either level are skipped, so extra server fields do not break parsing. Any
 * failure while parsing, including a value of the wrong JSON type, is logged and no broadcast is
 * sent.
 */
package com.lenovo.vctl.weaverth.push;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Log;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cache.CacheBroadCast;
import com.lenovo.vctl.weaverth.cache.IWeaverCacheService;
import com.lenovo.vctl.weaverth.model.ChatInfo;
import com.lenovo.vctl.weaverth.model.RecordCloud;

import java.io.IOException;
import java.io.StringReader;

public class PushBottleMessage extends IPushTask<RecordCloud> {

    public PushBottleMessage(Context ctx, IWeaverCacheService<RecordCloud> service,
                             String pushMessage, String masterPhone) {
        super(ctx, service, pushMessage, masterPhone);
    }

    @Override
    protected void doRun() {
        // Without an owner phone the message is dropped silently, before the empty-message check
        // has a chance to log anything.
        if (mMasterPhone == null) return;
        if (mPushMessage == null || mPushMessage.equals("")) {
            Logger.e(TAG, "Get  Receive push message error!");
            return;
        }
        Log.i(TAG, mPushMessage);
        JsonReader jsonReader = null;
        try {
            ChatInfo info = new ChatInfo();
            jsonReader = new JsonReader(new StringReader(mPushMessage));
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String jsonName = jsonReader.nextName();
                if (jsonName == null) continue;
                if (jsonName.equalsIgnoreCase("extraInfo")) {
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        jsonName = jsonReader.nextName();
                        if (jsonName == null) continue;
                        if (jsonName.equalsIgnoreCase("id")) {
                            info.setId(jsonReader.nextString());
                        } else if (jsonName.equalsIgnoreCase("tid")) {
                            info.setTid(jsonReader.nextString());
                        } else if (jsonName.equalsIgnoreCase("fromMobile")) {
                            // fromMobile and toMobile each fill two fields: the sender also
                            // becomes the contact mobile, and the recipient also becomes the owner
                            // mobile.
                            String fromMobile = jsonReader.nextString();
                            info.setFromMobile(fromMobile);
                            info.setContactMobile(fromMobile);
                        } else if (jsonName.equalsIgnoreCase("toMobile")) {
                            String toMobile = jsonReader.nextString();
                            info.setToMobile(toMobile);
                            info.setOwnerMobile(toMobile);
                        } else if (jsonName.equalsIgnoreCase("fromUser")) {
                            // User ids arrive as JSON numbers and are kept as decimal strings,
                            // e.g. 1024 becomes "1024"; a non-numeric value throws, and the whole
                            // message is abandoned.
                            info.setFromUser(String.valueOf(jsonReader.nextLong()));
                        } else if (jsonName.equalsIgnoreCase("toUser")) {
                            info.setToUser(String.valueOf(jsonReader.nextLong()));
                        } else if (jsonName.equalsIgnoreCase("type")) {
                            info.setType(jsonReader.nextInt());
                        } else if (jsonName.equalsIgnoreCase("length")) {
                            info.setLength(jsonReader.nextInt());
                        } else if (jsonName.equalsIgnoreCase("content")) {
                            info.setContent(jsonReader.nextString());
                        } else if (jsonName.equalsIgnoreCase("isRead")) {
                            info.setIsRead(jsonReader.nextInt());
                        } else if (jsonName.equalsIgnoreCase("isPlay")) {
                            info.setIsPlay(jsonReader.nextInt());
                        } else if (jsonName.equalsIgnoreCase("createAt")) {
                            // The recv flag is set only when createAt is present, so an item
                            // without a timestamp is broadcast without this code setting recv.
                            info.setCreateAt(jsonReader.nextLong());
                            info.setRecv(true);
                        } else if (jsonName.equalsIgnoreCase("fsize")) {
                            info.setSize(jsonReader.nextLong());
                        } else if (jsonName.equalsIgnoreCase("pic")) {
                            info.setImageUrl(jsonReader.nextString());
                        } else if (jsonName.equalsIgnoreCase("ratio")) {
                            info.setRatio(jsonReader.nextString());
                        } else if (jsonName.equalsIgnoreCase("spec")) {
                            info.setSpecInfo(jsonReader.nextString());
                        } else {
                            // Unrecognized keys inside extraInfo are skipped whole, including any
                            // nested objects or arrays they hold.
                            jsonReader.skipValue();
                        }

                    }
                    jsonReader.endObject();
                } else if (jsonName.equalsIgnoreCase("ring")) {
                    // ring sits at the top level, beside extraInfo, not inside it.
                    info.setRing(jsonReader.nextInt());
                } else {
                    jsonReader.skipValue();
                }
            }
            // The broadcast follows only after the full object has been consumed, so a malformed
            // tail suppresses it even when extraInfo parsed.
            jsonReader.endObject();
            // Category is passed as null; only the type identifies this broadcast to receivers.
            sendBroadCast(null, CacheBroadCast.TYPE.BOTTLETEXT, info);
        } catch (Exception e) {
            Logger.e(TAG, "Push of delete history parse fail! ", e);
        } finally {
            // The reader is closed even after a parse failure; an error while closing is only
            // printed.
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
