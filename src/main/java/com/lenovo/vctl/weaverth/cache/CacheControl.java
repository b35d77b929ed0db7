/*
 * Keeps one process-wide instance that owns the in-memory contact cache and a registration state.
 * regMemory sets the state to INIT and unRegMemory clears it to null. syncMemory creates a
 * MemoryCache only when none exists yet and a state is set, then starts a SyncMemCacheTask thread
 * to fill it. So regMemory has to run before the first syncMemory; otherwise the task receives a
 * null cache and loads nothing.
 */
package com.lenovo.vctl.weaverth.cache;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.ContactCloud;

/**
 * cache control to manage the cache action
 *
 */
public class CacheControl {

    private static CacheControl mControl;

    public static final String TAG = "CacheControl";

    private MemoryCache mMemoryCache;
    private MemState mMemoryState;

    /**
     * singleton design
     *
     * @return the shared instance
     */
    public static CacheControl getControl() {
        // Created on the first call and handed back on every later call.
        if (mControl == null) {
            mControl = new CacheControl();
        }
        return mControl;
    }

    /**
     * private construct
     */
    private CacheControl() {

    }

    /**
     * sync memory cache with disk cache and server
     *
     * @param masterPhone
     * @param cacheService
     * @param context
     * @see IWeaverCacheService#queryForMem(String)
     */
    public void syncMemory(String masterPhone, IWeaverCacheService<ContactCloud> cacheService, Context context, String mToken) {
        Logger.d(TAG, "Sync memory cache data ...");
        // A null master phone makes this call do nothing, and no thread is started.
        if (masterPhone != null) {
            if (mMemoryCache == null) {
                if (mMemoryState != null) {
                    mMemoryCache = new MemoryCache();
                }
            }
            // The task runs on its own thread, so syncMemory returns before the cache holds any
            // data, and callers can briefly see an empty or older map.
            Thread syncTask = new SyncMemCacheTask(masterPhone, mMemoryCache,
                    cacheService, context, mToken);
            syncTask.start();
        }
    }

    public void regMemory() {
        changeMemStatus(MemState.INIT);
    }

    public void unRegMemory() {
        // Clearing the state leaves any existing cache in place; it only stops syncMemory from
        // creating a new one.
        changeMemStatus(null);
    }

    public MemState getMemState() {
        return mMemoryState;
    }

    public MemoryCache getMemoryCache() {
        return mMemoryCache;
    }

    public void setMemoryCache(MemoryCache memoryCache) {
        mMemoryCache = memoryCache;
    }

    private void changeMemStatus(MemState memStatus) {
        mMemoryState = memStatus;
    }

    /**
     * Within this class only INIT and null are ever assigned; SYN and NEW are declared for other
     * callers.
     */
    public enum MemState {
        INIT, SYN, NEW
    }

}
