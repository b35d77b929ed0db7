/*
 * Adds a per-key deadline to the weak-reference cache, kept in a second synchronized map. An
 * expired entry is removed from both maps on the next get and is reported as a miss. This class
 * keeps its own hit and request counters, and its hit() reads only those. The parent's counters
 * are also advanced by super.get but are not read here.
 */
package com.lenovo.vcs.weaver.enginesdk.a.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WeaverRequestExpiredCache extends WeaverRequestCache {

    private static final long EXPIRED_TIME_DEFAULT = 3600000L;

    private final Map<String, TimeField> mExpiredMap = Collections.synchronizedMap(new HashMap<String, TimeField>());
    private int mHitCount = 0;
    private int mTotalRequest = 0;

    public WeaverRequestExpiredCache() {
    }

    @Override
    public boolean put(String uriStr, Object value) {
        return put(uriStr, value, EXPIRED_TIME_DEFAULT);
    }

    public boolean put(String uriStr, Object value, long expiredTime) {
        // An expiry time of -1 stores no time record for this key.
        if (expiredTime != -1) {
            mExpiredMap.put(uriStr, new TimeField(System.currentTimeMillis(), expiredTime));
        }
        return super.put(uriStr, value);
    }

    @Override
    public Object get(String uriStr) {
        mTotalRequest++;
        Object result = null;
        TimeField temp = mExpiredMap.get(uriStr);
        // With the default of 3600000 ms, a put at 1000 ms gives an end of 3601000, so a get at
        // 3601000 or later finds the entry expired and returns null.
        if (temp != null && temp.isExpired()) {
            mExpiredMap.remove(uriStr);
            super.remove(uriStr);
        } else {
            result = super.get(uriStr);
            if (result != null) {
                mHitCount++;
            }
        }
        return result;
    }

    @Override
    public Object remove(String uriStr) {
        mExpiredMap.remove(uriStr);
        return super.remove(uriStr);
    }

    @Override
    public void clear() {
        mExpiredMap.clear();
        mHitCount = 0;
        mTotalRequest = 0;
        // Clearing the parent as well empties the value map and resets the parent's counters.
        super.clear();
    }

    @Override
    public float hit() {
        return (mTotalRequest == 0 ? -1 : ((float) mHitCount / mTotalRequest));
    }

    private class TimeField {

        private long startTime;
        private long endTime;
        private long expiredMS;

        public TimeField(long startTime, long expiredMS) {
            this.startTime = startTime;
            this.expiredMS = expiredMS;
            endTime = this.startTime + this.expiredMS;
        }

        public boolean isExpired() {
            return (System.currentTimeMillis() >= endTime);
        }
    }
}
