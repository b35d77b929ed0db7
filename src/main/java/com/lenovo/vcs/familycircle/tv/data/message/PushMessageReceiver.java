/*
 * Receives push broadcasts and forwards each notice type to one settable handler.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class PushMessageReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = PushMessageReceiver.class.getSimpleName();

    private PushMessageHandler mHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing noticeType extra yields -1, which is still passed on.
        int noticeType = intent.getIntExtra("noticeType", -1);
        Log.d(LOG_TAG, "push message, noticeType:" + noticeType);
        // With no handler set, broadcasts are only logged.
        if (mHandler != null) {
            mHandler.handle(noticeType);
        }
    }

    /**
     * Returns a new filter matching only the push action, for registering this receiver.
     */
    public IntentFilter getIntentFilter() {
        return new IntentFilter("com.lenovo.vcs.familycircle.tv.push_message");
    }

    public void setHandler(PushMessageHandler handler) {
        this.mHandler = handler;
    }

}
