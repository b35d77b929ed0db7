/*
 * Lets an activity react to a force-logout broadcast: on the matching action it logs out the
 * supplied account cache, if one was given, and finishes that activity. getFilter returns the
 * filter for that single action, which the owner uses when registering the receiver.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;

public class ForceLogoutReceiver extends BroadcastReceiver{

    public static final String TAG = ForceLogoutReceiver.class.getName();
    public static final String LOGOUT_ACTION = "com.lenovo.vcs.weaverlite.forcelogout";
    
    private Activity mOwnActivity;
    private UserAccountCache mAccountCache;
    
    /**
     * The cache may be null and is then skipped, but the activity is finished unconditionally on
     * every matching broadcast.
     */
    public ForceLogoutReceiver(Activity act, UserAccountCache cache) {
        mOwnActivity = act;
        mAccountCache = cache;
    }
    
    public IntentFilter getFilter() {
        return new IntentFilter(LOGOUT_ACTION);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared again because the receiver may be registered with a filter other
        // than getFilter.
        if (intent.getAction().equals(LOGOUT_ACTION)) {
            Log.d(TAG, "force logout");
            
            if (mAccountCache != null) {
                mAccountCache.logout();
            }
            
            mOwnActivity.finish();
            
        }
    }
   
}
