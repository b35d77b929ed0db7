/*
 * Base for push-message handlers that run as Runnables: each subclass holds the raw push text, the
 * owner's phone and a cache service that may be null, and implements doRun to parse and act on
 * them. run wraps doRun so that runtime failures are logged instead of ending the thread. The two
 * sendBroadCast helpers forward to CacheBroadCast using the context given at construction.
 */
package com.lenovo.vctl.weaverth.push;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cache.CacheBroadCast;
import com.lenovo.vctl.weaverth.cache.IWeaverCacheService;

public abstract class IPushTask<T> implements Runnable {

    protected static final String TAG = "IPushTask";

    private Context mContext;

    protected String mMasterPhone;

    protected IWeaverCacheService<T> mCacheService;

    protected String mPushMessage;

    public IPushTask(Context ctx, IWeaverCacheService<T> service,
                     String pushMessage, String masterPhone) {
        mContext = ctx;
        mCacheService = service;
        mPushMessage = pushMessage;
        mMasterPhone = masterPhone;
    }

    @Override
    public void run() {
        // Only RuntimeException is caught here; doRun declares no checked exceptions, so nothing
        // else can reach this point.
        try {
            doRun();
        } catch (RuntimeException re) {
            Logger.e(TAG, "Exception when run task.", re);
        }
    }

    protected abstract void doRun();

    protected void sendBroadCast(CacheBroadCast.CATEGORY category, CacheBroadCast.TYPE type, Parcelable data) {
        CacheBroadCast.send(mContext, category, type, data);
    }

    protected void sendBroadCast(Intent intent) {
        CacheBroadCast.send(mContext, intent);
    }

}
