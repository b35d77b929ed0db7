package com.lenovo.lps.reaper.sdk.db.cache;

import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Events held in memory until the cache is full, a high priority event comes or the flush interval
 * has passed; flush then writes them to the database.
 */
public final class EventCache {
    private static final String TAG = "EventCache";

    private static EventCache instance = new EventCache();

    private final List<Event> events = new ArrayList<Event>();
    private EventDbManager dbManager;

    private EventCache() {
    }

    public static EventCache getInstance() {
        return instance;
    }

    public final synchronized void setDbManager(EventDbManager dbManager) {
        this.dbManager = dbManager;
    }

    public final synchronized void addEvent(Event event) {
        events.add(event);
    }

    public final boolean isHighPriority(Event event) {
        // Only LV0 counts as high priority.
        return event.getPriority() == EventLevel.LV0;
    }

    public final synchronized boolean isCacheFull() {
        // The limit is read from SdkConfig on every check, so a changed size applies at once.
        return events.size() >= SdkConfig.getInstance().getEventCacheSize();
    }

    public final boolean isTimeToFlush() {
        // Milliseconds since the last flush. With an interval of 60000 and the last flush 61000 ms
        // ago, it is time to flush.
        return System.currentTimeMillis() - SdkConfig.getInstance().getLastFlushTime()
                >= SdkConfig.getInstance().getFlushInterval();
    }

    public final synchronized boolean isDbFull() {
        // This queries the database while holding the cache lock.
        return dbManager.countAllEvents() >= SdkConfig.getInstance().getDbStorageNum();
    }

    /** Drops the cached events unsaved. */
    public final synchronized void clear() {
        events.clear();
    }

    public final synchronized boolean flush() {
        try {
            // The list is cleared only after the write succeeds, so a failed flush keeps the
            // events for the next try.
            dbManager.saveEvents(events);
            events.clear();
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "flush fail. " + e.getMessage(), e);
            return false;
        }
    }

    public final void resetFlushTime() {
        SdkConfig.getInstance().updateFlushTime();
    }
}
