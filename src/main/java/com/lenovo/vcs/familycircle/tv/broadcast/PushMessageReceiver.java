/*
 * Turns push-message broadcasts into calls on a PushMessageHandler. The owner registers this
 * receiver with getIntentFilter and attaches a handler with setHandler; each matching broadcast
 * then has its "noticeType" int extra read and passed on.
 */
package com.lenovo.vcs.familycircle.tv.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class PushMessageReceiver extends BroadcastReceiver {
    public static final String LOG_TAG = PushMessageReceiver.class.getName();
    private PushMessageHandler mHandler;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra yields -1, which is still forwarded to the handler.
        int noticeType = intent.getIntExtra("noticeType", -1);
        Log.d(LOG_TAG, "noticeType:" + noticeType);
        // With no handler set, broadcasts are only logged.
        if (mHandler != null) {
            mHandler.handle(noticeType);
        }
    }
    
    public IntentFilter getIntentFilter() {
        return new IntentFilter("com.lenovo.vcs.weaver.enginesdk.push_message");
    }
    
    public void setHandler(PushMessageHandler handler) {
        this.mHandler = handler;
    }
}
