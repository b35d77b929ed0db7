package com.lenovo.vcs.weaver.enginesdk.b.logic.sip.utility;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

/**
 * Sound of the calls: holds the ringtone the application hands over at start; the call screens
 * play it through getInstance().
 */
public class MediaManager {

    private static MediaManager sInstance;

    private final Context mContext;
    private final AssetFileDescriptor mRingtone;

    private MediaManager(Context context, AssetFileDescriptor ringtone) {
        mContext = context.getApplicationContext();
        mRingtone = ringtone;
    }

    public static synchronized void init(Context context, AssetFileDescriptor ringtone) {
        sInstance = new MediaManager(context, ringtone);
    }

    public static synchronized MediaManager getInstance() {
        return sInstance;
    }
}
