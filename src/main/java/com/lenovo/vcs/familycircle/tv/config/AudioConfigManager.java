/*
 * Stores and reads a single integer audio mode in a shared-preferences file opened with
 * MODE_MULTI_PROCESS, through one lazily created instance. getInstance keeps the context given on
 * its first call and ignores later ones. saveAudioMode parses the string and writes the number
 * asynchronously with apply; getAudioMode reads it back, with -1 as the default.
 */
package com.lenovo.vcs.familycircle.tv.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AudioConfigManager {

    private final static String TAG = "AudioConfigManager";
    public static final String AUDIO_CONFIG_FILE_NAME = "audio_config";
    /**
     * The key of config file to store the audio mode.
     */
    private static final String KEY_AUDIO_MODE = "audio_mode";

    private static AudioConfigManager instance = null;

    private Context mContext;

    private AudioConfigManager(Context contex) {
        mContext = contex;
    }

    public synchronized static AudioConfigManager getInstance(Context context) {

        if (context == null) {
            Log.w(TAG, "context is null");
        }
        // The synchronized method lets concurrent first calls create only one instance.
        if (instance == null) {
            instance = new AudioConfigManager(context);
        }

        return instance;
    }

    /**
     * @Title: saveAudioMode
     * @Description: save the audio Mode
     * @param acquiredMode
     */

    public void saveAudioMode(String acquiredMode) {
        Log.i(TAG, "Store acquired audio mode : " + acquiredMode);
        // Stays -1 when the string is null, empty or not an integer, e.g. "abc", so such input
        // overwrites any saved mode with -1.
        int audioMode = -1;
        if (acquiredMode != null && !acquiredMode.isEmpty()) {
            try {
                audioMode = Integer.parseInt(acquiredMode);
            } catch (Exception e) {
                Log.e(TAG, "Exception when save acquired audio mode");
            }
        }
        SharedPreferences settingFile = mContext.getSharedPreferences(AUDIO_CONFIG_FILE_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settingFile.edit();

        editor.putInt(KEY_AUDIO_MODE, audioMode);
        editor.apply();
    }

    /**
     * @Title: getAudioMode
     * @Description: get the audio Mode, -1 if not set
     */

    public int getAudioMode() {

        SharedPreferences settingFile = mContext.getSharedPreferences(AUDIO_CONFIG_FILE_NAME,
                Context.MODE_MULTI_PROCESS);
        int result = -1;
        // getInt throws if the key holds a non-integer value, and the catch then returns -1.
        try {
            result = settingFile.getInt(KEY_AUDIO_MODE, -1);
            Log.i(TAG, "Get acquired audio mode : " + result);
        } catch (Exception e) {
            Log.e(TAG, "Exception when get acquired audio mode", e);
        }

        return result;
    }
}
