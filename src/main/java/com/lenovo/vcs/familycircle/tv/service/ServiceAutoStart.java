/*
 * Starts the FamilyCircleRegister service whenever any broadcast reaches this receiver. It does
 * not check the intent's action, so its registration alone decides when it fires.
 */
package com.lenovo.vcs.familycircle.tv.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ServiceAutoStart extends BroadcastReceiver {
    public static final String TAG = ServiceAutoStart.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, FamilyCircleRegister.class);
        context.startService(service);
        Log.d(TAG, "start service");
    }
}
