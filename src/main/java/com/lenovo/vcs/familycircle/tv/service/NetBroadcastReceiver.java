/*
 * Listens for connectivity-change broadcasts and re-reads the network state into the shared field
 * FamilyCircleApplication.mNetWorkState. It calls NetworkManager.notifyNetworkStatus only when the
 * new state differs from the stored one. getFilter supplies the matching IntentFilter for
 * registering this receiver at runtime.
 */
package com.lenovo.vcs.familycircle.tv.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.FamilyCircleApplication;
import com.lenovo.vcs.familycircle.tv.tool.NetworkManager;

public class NetBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = BroadcastReceiver.class.getName();
    private static String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private NetworkManager mNetworkManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        if (intent.getAction().equals(NET_CHANGE_ACTION)) {
            Log.d(TAG, "NET_CHANGE_ACTION");
            mNetworkManager = new NetworkManager(context);
            // The previous state is captured before it is overwritten, so repeated broadcasts that
            // leave the state unchanged trigger no notification.
            int oldNetWorkState = FamilyCircleApplication.mNetWorkState;
            FamilyCircleApplication.mNetWorkState = mNetworkManager.getNetworkState();
            if (oldNetWorkState != FamilyCircleApplication.mNetWorkState) {
                notifyNetChange();
            }
        }
    }

    public IntentFilter getFilter() {
        return new IntentFilter(NET_CHANGE_ACTION);
    }

    /**
     * Relies on mNetworkManager having just been assigned in onReceive, so it must only be called
     * from there.
     */
    private void notifyNetChange() {
        mNetworkManager.notifyNetworkStatus();
    }
}
