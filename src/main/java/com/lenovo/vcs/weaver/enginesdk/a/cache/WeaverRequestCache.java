/*
 * In-memory cache that holds each value through a weak reference in a synchronized map and counts
 * get calls to report a hit ratio. An entry stops being returned once the garbage collector clears
 * its value.
 */
package com.lenovo.vcs.weaver.enginesdk.a.cache;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WeaverRequestCache implements BaseCache {

    private final Map<String, WeakReference<Object>> mMemCache = Collections
            .synchronizedMap(new HashMap<String, WeakReference<Object>>());
    private int mHitCount = 0;
    private int mTotalRequest = 0;

    public WeaverRequestCache() {
    }

    @Override
    public boolean put(String uriStr, Object value) {
        if (null == value) {
            return false;
        }
        // Putting an existing key replaces its reference. The value can still be collected at any
        // time, so a later get may miss.
        mMemCache.put(uriStr, new WeakReference<Object>(value));
        return true;
    }

    @Override
    public Object get(String uriStr) {
        mTotalRequest++;
        WeakReference<Object> temp = mMemCache.get(uriStr);
        // A missing key or a cleared reference gives null, which counts as a request but not a
        // hit.
        Object result = (temp != null ? temp.get() : null);
        if (result != null) {
            mHitCount++;
        }
        return result;
    }

    @Override
    public Object remove(String uriStr) {
        WeakReference<Object> result = mMemCache.remove(uriStr);
        return (result == null ? null : result.get());
    }

    @Override
    public void clear() {
        mMemCache.clear();
        mHitCount = 0;
        mTotalRequest = 0;
    }

    @Override
    public float hit() {
        // For example, 3 hits in 4 gets gives 0.75.
        return (mTotalRequest == 0 ? -1 : ((float) mHitCount / mTotalRequest));
    }
}
