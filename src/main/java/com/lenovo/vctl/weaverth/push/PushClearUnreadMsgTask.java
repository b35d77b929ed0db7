/*
 * Turns a push asking to clear a chat's text and voice history into an Intent broadcast carrying
 * the peer's mobile and id, both read from extraInfo. No cache service is involved: the
 * constructor passes null to the base class. It keeps its own copy of the context, which it uses
 * for sending.
 */
package com.lenovo.vctl.weaverth.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Log;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.RecordCloud;

import java.io.IOException;
import java.io.StringReader;

public class PushClearUnreadMsgTask extends IPushTask<RecordCloud> {

    public static final String ACTION_TEXT_VOICE_CLEAR_HISTORY = "com.lenovo.vctl.phone.textvoice.history.clear";
    private Context ctx;

    public PushClearUnreadMsgTask(Context ctx, String pushMessage,
                                  String masterPhone) {
        super(ctx, null, pushMessage, masterPhone);
        this.ctx = ctx;
    }

    @Override
    protected void doRun() {
        if (mMasterPhone == null) return;
        if (mPushMessage == null || mPushMessage.equals("")) {
            Logger.e(TAG, "Get  PushClearUnreadMsg error!");
            return;
        }
        Log.i(TAG, mPushMessage);
        JsonReader jsonReader = null;
        try {
            // Both stay null if extraInfo or either key is absent, and the Intent is still sent
            // with null extras.
            String friendMobile = null, friendId = null;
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
                        if (jsonName.equalsIgnoreCase("friendMobile")) {
                            friendMobile = jsonReader.nextString();
                        } else if (jsonName.equalsIgnoreCase("friendId")) {
                            // friendId must be a JSON number or a numeric string; it is forwarded
                            // as its decimal text, e.g. 42 becomes "42".
                            friendId = String.valueOf(jsonReader.nextLong());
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

            // The broadcast is sent only after the whole message has parsed; receivers match on
            // this action string.
            Intent intent = new Intent(ACTION_TEXT_VOICE_CLEAR_HISTORY);
            intent.putExtra("com.lenovo.vctl.phone.textvoice.key.chatinfo.peer.mobile", friendMobile);
            intent.putExtra("com.lenovo.vctl.phone.textvoice.key.chatinfo.peer.id", friendId);
            // Sent through the stored Context directly rather than through the base class's
            // CacheBroadCast helpers.
            ctx.sendBroadcast(intent);
        } catch (IOException e) {
            // A parse failure only prints a stack trace, and nothing is broadcast.
            e.printStackTrace();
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
