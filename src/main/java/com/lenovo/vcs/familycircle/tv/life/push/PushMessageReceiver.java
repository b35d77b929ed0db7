/*
 * Broadcast receiver that forwards push message bodies: for the message action it reads the
 * msgContent extra and passes it to PushManager for online-message processing.
 */
package com.lenovo.vcs.familycircle.tv.life.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lenovo.vctl.weaverth.push2.PushManager;

public class PushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    	Log.d("dj","PushMessageReceiver");
        // Any other action is only logged; calling equals on getAction assumes the intent carries
        // an action.
        if (intent.getAction().equals("com.lenovo.vcs.weaver.message")) {
            intent.getStringExtra("mimeType");
            String msgContent = intent.getStringExtra("msgContent");
            intent.getStringExtra("sender");
            intent.getStringExtra("msgGlobalId");
            intent.getIntExtra("msgLocalId", 0);
            
            Log.w(TAG, "action=  " + intent.getAction() + intent.getStringExtra("mimeType"));
            Log.w(TAG, "receive push message:" + msgContent);
            PushManager.getManager().processOnlineMessage(msgContent);
        }
        // This runs for every intent, so a matched message logs its action twice.
        Log.w(TAG, "action=  " + intent.getAction() + intent.getStringExtra("mimeType"));
        
    }


}
