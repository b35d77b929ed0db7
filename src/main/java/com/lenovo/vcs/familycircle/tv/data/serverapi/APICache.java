/*
 * Keeps a table from API keys to URL strings in memory, backed by a private SharedPreferences file
 * named apilist so the table survives restarts. The constructor loads the file into the main map
 * and restores the stored sync time. A refresh runs as beginUpdate, then update, then
 * finishUpdate: update writes to the file and to a secondary map, and finishUpdate swaps that map
 * into the main one. getAPI builds full URLs against the stored apiconfigserver entry, and
 * checkReSync decides from the sync time whether a new download is due.
 */
package com.lenovo.vcs.familycircle.tv.data.serverapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APICache {
    public static final String TAG = APICache.class.getName();
    /**
     * Key of the entry holding the base address that relative API paths are joined to; APIHandler
     * adds it for the server that answered.
     */
    public static final String mDomainName = "apiconfigserver";
    /**
     * Key under which the sync time is stored as decimal text, in both the file and the map, next
     * to the API entries.
     */
    private static final String mLastSyncTimeName = "lastSyncTime";
    // 上次同步时间。单位:ms
    private long mLastSyncTime = -1;

    // API映射表
    private Map<String, String> mMapCache;
    /**
     * Staging map filled by update; while it is empty, update wipes the file first and
     * finishUpdate keeps the old table.
     */
    private Map<String, String> mSecondaryMapCache;
    private SharedPreferences mFileCache;
    private String mFileName;
    private Context mContext;
    private boolean mIsRunning;
    private APIConfigManager mAPIConfigManager;

    public APICache(Context context) {
        this.mMapCache = new HashMap<String, String>();
        this.mSecondaryMapCache = new HashMap<String, String>();
        mContext = context;
        mFileName = "apilist";
        mIsRunning = false;
        mFileCache = mContext.getSharedPreferences(mFileName,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        cacheMemoryFromFile();

        // Restoring the time lets checkReSync skip a download right after a restart; a non-numeric
        // stored value throws NumberFormatException here.
        if (mMapCache.containsKey(mLastSyncTimeName)) {
            mLastSyncTime = Long.parseLong(mMapCache.get(mLastSyncTimeName));
        }
    }

    /**
     * The file and mLastSyncTime are left as they are, so a later getAPI miss reloads the table
     * from the file.
     */
    public void clear() {
        mIsRunning = false;
        mMapCache.clear();
        mSecondaryMapCache.clear();
    }

    /**
     * 重api list 文件缓存api list到内存
     */
    protected void cacheMemoryFromFile() {
        // The file is read only into an empty map, so entries already in memory are never
        // overwritten; each value is cast to String, which matches what update writes.
        if (mMapCache.size() == 0 && mFileCache != null) {
            // has file cache
            Map<String, ?> tmp = mFileCache.getAll();
            for (String key : tmp.keySet()) {
                mMapCache.put(key, (String) tmp.get(key));
            }
        }
        if (!checkDomain()) {
            mMapCache.clear();
        }
    }

    /**
     * 启动更新api list. 该函数为同步函数
     * 多个线程可能并发调用该函数。
     * @return 如果之前更新未结束，则返回false
     *         否则true
     */
    public synchronized boolean beginUpdate() {
        boolean ret  = true;
        if (mIsRunning) {
            ret = false;
        } else {
            // An empty main map is refilled from the file, so lookups keep working while the new
            // list is staged.
            mIsRunning = true;
            // 重apifilecache
            cacheMemoryFromFile();
            mSecondaryMapCache.clear();
            if (mFileCache == null) {
                mFileCache = mContext.getSharedPreferences(mFileName,
                        Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            }
        }
        return ret;
    }

    /**
     * 更新
     */
    public void update(List<APIItem> itemList) {
        // This must follow a successful beginUpdate, which empties the staging map; the first call
        // then clears the file, so entries missing from the new list are dropped.
        SharedPreferences.Editor editor = mFileCache.edit();
        if (mSecondaryMapCache.size() == 0) {
            editor.clear();
        }
        setLastSyncTime(System.currentTimeMillis());
        editor.putString(mLastSyncTimeName, "" + getLasySyncTime());
        mSecondaryMapCache.put(mLastSyncTimeName, "" + getLasySyncTime());
        for (APIItem item : itemList) {
            editor.putString(item.mKey, item.mValue);
            mSecondaryMapCache.put(item.mKey, item.mValue);
        }
        // If the commit fails, the staging map is still filled and finishUpdate still publishes it
        // in memory.
        if (!editor.commit()) {
            Log.e(TAG, "fail to store api list into SharedPreferences <"
                    + mFileName + ">");
        }
    }

    /**
     * 完成更新
     */
    public void finishUpdate() {
        if (mSecondaryMapCache.size() == 0) {
            // 更新失败
            mIsRunning = false;
        } else {
            // The copy is swapped in under the same lock that getAPI takes, so a lookup never sees
            // a half-cleared map.
            Map<String, String> tmpMapCache = new HashMap<String, String>(
                    mSecondaryMapCache);
            synchronized (mMapCache) {
                mMapCache.clear();
                mMapCache.putAll(tmpMapCache);
            }
            if (mAPIConfigManager != null) {
                // When several config servers are queried, the first list to arrive is applied and
                // the remaining requests are cancelled.
                mAPIConfigManager.cancelAllRequest();
            }
            mIsRunning = false;
        }
    }

    /**
     * 设置最后一次同步时间
     */
    public void setLastSyncTime(long millisecond) {
        mLastSyncTime = millisecond;
    }

    /**
     * 获取最后一次同步时间
     */
    public long getLasySyncTime() {
        return mLastSyncTime;
    }

    /**
     * 检查是否需要重新全量同步
     *
     * @param minDuration 同步间隔毫秒数
     * @return true 需要, false 不需要.
     */
    public boolean checkReSync(long minDuration) {
        Log.d(TAG, "check resync");
        boolean ret = true;
        // The empty branch leaves ret true, so a download is needed when any of these holds; with
        // minDuration 600000 and a sync 300000 ms ago, none of the later branches fires and the
        // check falls through to checkDomain.
        if (mLastSyncTime == -1 ||
            minDuration <= 0 ||
            mMapCache.size() == 0 ||
            !mMapCache.containsKey(mDomainName)) {
        } else {
            long currentMS = System.currentTimeMillis();
            // A clock set back before the last sync counts as needing a resync rather than as
            // fresh.
            if (currentMS < mLastSyncTime) {
                Log.d(TAG, "wrong system time");
            } else if ((currentMS - mLastSyncTime) > minDuration) {
                Log.d(TAG, "minDuration:" + minDuration
                        + " diff:" + (currentMS - mLastSyncTime));
            } else if (checkDomain()) {
                ret = false;
            }
        }
        return ret;
    }

    public void setAPIConfigManager(APIConfigManager apiConfigManager) {
        mAPIConfigManager = apiConfigManager;
    }
    public APIConfigManager getAPIConfigManager() {
        return mAPIConfigManager;
    }
    /**
     * 获取api url
     *
     * @param api api标识
     * @return api url
     */
    public String getAPI(String api) {
        String baseURL = null;
        synchronized (mMapCache) {
            // Without a stored domain no URL is returned, even for entries that are already
            // absolute.
            if (!mMapCache.containsKey(mDomainName)) {
                return baseURL;
            }
            if(!checkDomain()) {
                return baseURL;
            }
            if (!mMapCache.containsKey(api)) {
                cacheMemoryFromFile();
            }
            if (mMapCache.containsKey(api)) {
                String domain = mMapCache.get(mDomainName);
                baseURL = mMapCache.get(api);
                // Absolute values are returned as they are; otherwise exactly one slash joins
                // them, so domain D with a/b or /a/b gives D/a/b.
                if (!baseURL.startsWith("http")) {
                    if (!baseURL.startsWith("/") && !domain.endsWith("/")) {
                        baseURL = domain + "/" + baseURL;
                    } else {
                        baseURL = domain + baseURL;
                    }
                }
            }
        }
        return baseURL;
    }

    public boolean checkDomain() {
        if (mMapCache.containsKey(mDomainName)) {
            String currentDomain = mMapCache.get(mDomainName);
            if (currentDomain.indexOf(':', 6) != -1) {
                currentDomain = currentDomain.substring(0, currentDomain.indexOf(':', 6));
            }
        }
        return true;
    }
}
