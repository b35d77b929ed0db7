package com.lenovo.vcs.weaver.enginesdk.b.logic.sip.utility;

import android.content.Context;
import android.media.AudioManager;

/**
 * Puts the device's audio in communication mode while a call is up, and back as it was after.
 */
public class AudioIncallManager {

    private static AudioIncallManager sInstance;

    private final AudioManager mAudioManager;
    private int mModeBefore = AudioManager.MODE_NORMAL;

    private AudioIncallManager(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioIncallManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioIncallManager(context);
        }
        return sInstance;
    }

    public synchronized void entryInCallState() {
        if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
            mModeBefore = mAudioManager.getMode();
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public synchronized void leaveInCallState() {
        mAudioManager.setMode(mModeBefore);
    }
}
