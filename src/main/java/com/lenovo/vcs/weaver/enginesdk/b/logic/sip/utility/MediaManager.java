package com.lenovo.vcs.weaver.enginesdk.b.logic.sip.utility;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.io.IOException;

/**
 * Sound of the calls: holds the ringtone the application hands over at start; the call screens
 * play it through getInstance().
 */
public class MediaManager {

    private static MediaManager sInstance;

    private final Context mContext;
    private final AssetFileDescriptor mRingtone;
    private MediaPlayer mPlayer;
    private int mInCallingMode;
    private boolean mHandfree;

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

    /**
     * Rings until stopPlaying; a loop value of 0 plays the ringtone once.
     */
    public synchronized void playRingtone(int loop) {
        stopPlaying();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mRingtone.getFileDescriptor(), mRingtone.getStartOffset(),
                    mRingtone.getLength());
            mPlayer.setLooping(loop != 0);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            Log.e(MediaManager.class, "ringtone", e);
        }
    }

    public synchronized void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 0 for an audio-only call, 1 for a video call; operateSystemAudio applies it.
     */
    public void setInCallingMode(int mode) {
        mInCallingMode = mode;
    }

    public void setHandfree(boolean handfree) {
        mHandfree = handfree;
    }

    /**
     * Sends the call's sound to the speaker when hands-free or in a video call.
     */
    public void operateSystemAudio() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(mHandfree || mInCallingMode == 1);
    }
}
