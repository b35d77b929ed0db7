package com.lenovo.vcs.familycircle.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.api.FamilyCircleDataAPI;

/**
 * Started by ServiceAutoStart: registers the device with the server (the data layer's device
 * login) and loads the data caches, off the main thread, then stops.
 */
public class FamilyCircleRegister extends Service {
    public static final String TAG = FamilyCircleRegister.class.getName();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The login and cache loading run on a thread of their own, off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FamilyCircleDataAPI api = FamilyCircleDataAPI.getInstance(getApplicationContext());
                boolean login = api.defaultLogin();
                Log.d(TAG, "device login:" + login);
                // The caches are loaded only after a successful device login.
                if (login) {
                    api.startCache();
                }
                // Stops the service only if no later start came in meanwhile; a newer start keeps
                // it running.
                stopSelf(startId);
            }
        }).start();
        // A service killed before it ends is not restarted; the next ServiceAutoStart start runs
        // it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
