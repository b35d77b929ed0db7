/*
 * A background thread that loads one master phone's contact map into a MemoryCache in two stages.
 * It reads first from the local cache service, then from the server through MemCacheCloudService
 * when both a context and a token were given. Each stage replaces the whole map through
 * setContactsMem. A non-null server result therefore overwrites the disk result, and a null server
 * result leaves the disk data in place. Nothing happens when the master phone or the cache is
 * null.
 */
package com.lenovo.vctl.weaverth.cache;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.MemCacheCloudService;
import com.lenovo.vctl.weaverth.model.ContactCloud;

import java.util.HashMap;
import java.util.Map;

/**
 * sync memory cache data
 *
 */
public class SyncMemCacheTask extends Thread {

    private MemoryCache mMemoryCache;
    private IWeaverCacheService<ContactCloud> mCacheService;
    private String mMasterPhone;

    private MemCacheCloudService mMemCacheCloudService;
    private String mToken;

    public SyncMemCacheTask(String masterPhone, MemoryCache memoryCache,
                            IWeaverCacheService<ContactCloud> cacheService, Context context, String mToken) {
        mMasterPhone = masterPhone;
        mMemoryCache = memoryCache;
        mCacheService = cacheService;
        // With no context the cloud service stays null, and run() skips the server stage.
        if (context != null) {
            mMemCacheCloudService = new MemCacheCloudService(context);
        }
        this.mToken = mToken;
    }

    @Override
    public void run() {
        Logger.i(CacheControl.TAG, "Start to sync memory cache data!"
                + mMasterPhone);
        if (mMasterPhone != null && mMemoryCache != null) {
            Map<String, ContactCloud> contactsMap;

            if (mCacheService != null) {
                contactsMap = mCacheService.queryForMem(mMasterPhone);
                // An empty map stands in for a null disk result, so the cache is still bound to
                // this master phone and reports size 0 rather than -1.
                if (contactsMap == null) {
                    contactsMap = new HashMap<>();
                }

                Logger.d(CacheControl.TAG, "Sync memory cache from disk. size:" + contactsMap.size());
                mMemoryCache.setContactsMem(mMasterPhone, contactsMap);
            }

            if (mMemCacheCloudService != null && mToken != null) {
                // This is a blocking server call on this worker thread, made after the disk data
                // is already visible in the cache.
                contactsMap = mMemCacheCloudService.syncMemCache(mToken);
                // A failed or empty server reply returns null and keeps the disk map; it does not
                // clear the cache.
                if (contactsMap != null) {

                    Logger.d(CacheControl.TAG, "Sync memory cache from server. size:" + contactsMap.size());
                    mMemoryCache.setContactsMem(mMasterPhone, contactsMap);
                }
            }
        }
    }

}
