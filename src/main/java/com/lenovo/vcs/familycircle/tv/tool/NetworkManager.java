/*
 * Wraps ConnectivityManager for one context. It reports whether an active network is connected, as
 * a boolean or as NETWORN_NONE / NETWORN_OK, and can open NetworkActivity to show the user the
 * network status.
 */
package com.lenovo.vcs.familycircle.tv.tool;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lenovo.vcs.familycircle.tv.service.NetworkActivity;

public class NetworkManager {

    public static final String TAG = NetworkManager.class.getName();

    public static final int NETWORN_NONE = 0;
    public static final int NETWORN_OK = 1;

    private Context mContext;

    public NetworkManager(Context context) {
        mContext = context;
    }

    /**
     * Returns NETWORN_OK (1) when isNetworkConnected is true and NETWORN_NONE (0) otherwise. No
     * other value is produced.
     */
    public int getNetworkState() {
        int state = NETWORN_NONE;
        if (isNetworkConnected()) {
            state = NETWORN_OK;
        }
        return state;
    }

    public void notifyNetworkStatus() {
        Intent intent = new Intent(mContext, NetworkActivity.class);
        // Callers such as the network-change receiver pass a non-Activity context, which needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        // No active network gives a null NetworkInfo, and a network that is still connecting is
        // not yet connected. Both cases return false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
