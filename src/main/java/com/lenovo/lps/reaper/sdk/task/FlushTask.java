package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.db.cache.EventCache;

/**
 * Writes the cached events to the database.
 */
public final class FlushTask implements Runnable {
    @Override
    public final void run() {
        if (EventCache.getInstance().flush()) {
            // Reset only on success, so a failed flush is retried at the next check.
            EventCache.getInstance().resetFlushTime();
        }
    }
}
