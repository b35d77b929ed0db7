/*
 * Process-wide singleton that stores one integer audio mode in its own shared preferences file and
 * reads it back, with -1 meaning no valid mode.
 */
package com.lenovo.vctl.weaverth.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.vctl.weaverth.base.util.Logger;

public class AudioConfigManager {
        public static final  String AUDIO_CONFIG_FILE_NAME = "audio_config";
        private static final String KEY_AUDIO_MODE= "audio_mode";
        private static final String TAG = "AudioConfigManager";
        private Context mContext;
        
        private static AudioConfigManager instance=null;

        /**
         * The first call fixes the context; later calls return the same instance and ignore their
         * argument. A null context is only logged, not rejected.
         */
        public static synchronized AudioConfigManager getInstance(Context context){
            if (context == null) {
                Logger.w(TAG, "context is null");
            }
            if (instance == null) {
                instance= new AudioConfigManager(context);
            }
            return instance;
        }

        
        private AudioConfigManager(Context context) {
            mContext = context;
        }
        
        public void saveAudioMode(String audioMode) {
            Logger.i(TAG, "Store acquired audio mode : " + audioMode);

            // Null, empty or non-numeric input stores -1. For example, "2" stores 2 and "abc" logs
            // the parse error and stores -1.
            int mode = -1;
            if (audioMode != null && !audioMode.isEmpty()) {
                try {
                    mode = Integer.parseInt(audioMode);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception when save acquired audio mode");
                }
            }
            

            SharedPreferences region = mContext.getSharedPreferences(AUDIO_CONFIG_FILE_NAME,
                    Context.MODE_MULTI_PROCESS );
            SharedPreferences.Editor edit = region.edit();
            edit.putInt(KEY_AUDIO_MODE, mode);
            // apply writes to disk asynchronously, but the in-memory value is updated at once, so
            // a following getAudioMode in this process sees it.
            edit.apply();
        }
        
        
        public int getAudioMode() {
            SharedPreferences region = mContext.getSharedPreferences(AUDIO_CONFIG_FILE_NAME,
                    Context.MODE_MULTI_PROCESS );
            
            int mode = -1;
            
            try {
                // Returns -1 when the key was never saved. The catch also covers a value of
                // another type under this key, which getInt rejects with a ClassCastException.
                mode = region.getInt(KEY_AUDIO_MODE, -1);
                Logger.i(TAG, "Get acquired audio mode : " + mode);
            } catch (Exception e) {
                Logger.e(TAG, "Exception when get acquired audio mode", e);
            }
            
            return mode;
        }
}
