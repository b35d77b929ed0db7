package com.lenovo.vcs.familycircle.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Tells the callback when the home key is pressed: the system closes its dialogs then, with the
 * reason "homekey".
 */
public class HomeWatcherReceiver extends BroadcastReceiver
{
    private static final String LOG_TAG = "HomeReceiver";

    private final HomeKeyEventCallback mCallback;

    public HomeWatcherReceiver(HomeKeyEventCallback callback)
    {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The reason may be null; comparing from the literal side keeps that from throwing.
        String reason = intent.getStringExtra("reason");
        // Every broadcast is logged, not only the home key.
        Log.i(LOG_TAG, "onReceive: action=" + intent.getAction() + ", reason=" + reason);
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && "homekey".equals(reason))
        {
            // The callback must not be null; the constructor does not check it.
            mCallback.callback();
        }
    }
}
