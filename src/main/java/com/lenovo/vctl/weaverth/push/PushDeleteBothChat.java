/*
 * Handles a push that deletes a chat on both sides. It reads userId, friendId and tid from
 * extraInfo and builds an empty placeholder ChatInfo. The direction of that ChatInfo depends on
 * whether userId matches the owner's phone, and it is broadcast as DELETEBOTH. Nothing is written
 * to the cache here. Any parse failure is caught and logged, and then no broadcast is sent.
 */
package com.lenovo.vctl.weaverth.push;

import android.content.Context;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cache.CacheBroadCast;
import com.lenovo.vctl.weaverth.cache.IWeaverCacheService;
import com.lenovo.vctl.weaverth.model.ChatInfo;

import java.io.IOException;
import java.io.StringReader;

public class PushDeleteBothChat extends IPushTask<ChatInfo> {

    public PushDeleteBothChat(Context ctx,
            IWeaverCacheService<ChatInfo> service, String pushMessage,
            String masterPhone) {
        super(ctx, service, pushMessage, masterPhone);
    }

    @Override
    protected void doRun() {
        Logger.i(TAG, "PushDeleteBothChat!");
        // Unlike the other push tasks, a null owner phone does not stop this one; it only affects
        // the direction chosen below.
        if (mPushMessage == null || mPushMessage.equals("")) {
            Logger.e(TAG, "PushDeleteBothChat  error!");
            return;
        }
        Log.i(TAG, mPushMessage);
        JsonReader jsonReader = null;
        try {
            String userId = null, friendId = null, tid = null;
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
                        if (jsonName.equalsIgnoreCase("userId")) {
                            userId = jsonReader.nextString();
                        } else if (jsonName.equalsIgnoreCase("friendId")) {
                            friendId = jsonReader.nextString();
                        } else if (jsonName.equalsIgnoreCase("msgId")) {
                            // msgId is consumed and discarded so the reader moves on to the next
                            // key.
                            jsonReader.nextString();
                        } else if (jsonName.equalsIgnoreCase("tid")) {
                            tid = jsonReader.nextString();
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
            ChatInfo info = new ChatInfo();
            info.setTid(tid);
            // If the owner phone equals userId, the owner is the sender: fromUser=userId and
            // toUser=friendId; otherwise, including when the owner phone is null, the two are
            // swapped.
            if(mMasterPhone != null && mMasterPhone.equals(userId)){
                info.setFromUser(userId);
                info.setToUser(friendId);
            }else{
                info.setFromUser(friendId);
                info.setToUser(userId);
            }
            // The remaining fields are fixed placeholders; only tid and the two users come from
            // the message, and createAt is the local time of handling.
            info.setContent("");
            info.setCreateAt(System.currentTimeMillis());
            info.setType(0);
            info.setLength(0);
            info.setIsRead(0);
            info.setIsPlay(0);
            info.setRecv(true);
            // Category is null, as in PushBottleMessage; the DELETEBOTH type alone identifies the
            // event.
            sendBroadCast(null, CacheBroadCast.TYPE.DELETEBOTH, info);
        } catch (Exception e) {
            Logger.e(TAG, "Push of delete contact parse fail! ", e);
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
