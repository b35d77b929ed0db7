package com.lenovo.lps.reaper.sdk.db.cache;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.db.DaoMaster;
import com.lenovo.lps.reaper.sdk.db.DaoSession;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.EventDao;
import com.lenovo.lps.reaper.sdk.db.UpgradeOpenHelper;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.List;

/**
 * The event database: events by priority and the session row their session data comes from.
 */
public final class EventDbManager {
    private static final String TAG = "EventDbManager";

    private final Context context;
    private final String dbPath;
    private EventDao eventDao;

    public EventDbManager(Context context, String dbPath) {
        this.context = context;
        this.dbPath = dbPath;
    }

    /**
     * Must run before any other method, because eventDao is null until then.
     */
    public final void open() {
        DaoSession daoSession = new DaoMaster(new UpgradeOpenHelper(context, dbPath, null).getWritableDatabase())
                .newDaoSession();
        eventDao = daoSession.getEventDao();
        eventDao.setDaoSession(daoSession.getSessionDao());
        Logger.debug(TAG, "opened " + dbPath);
    }

    public final int countAllEvents() {
        // The count is cast from long to int.
        return (int) eventDao.count();
    }

    public final Event[] loadEvents() {
        return toArray(eventDao.loadAll());
    }

    public final int countEventsByPriority(EventLevel level) {
        // Matches the PRIORITY column against the level's ordinal, so reordering EventLevel
        // changes which stored rows match.
        return (int) eventDao.queryBuilder().where(EventDao.Properties.Priority.eq(level.ordinal())).count();
    }

    public final Event[] loadEventsByPriority(EventLevel level) {
        return toArray(eventDao.queryBuilder().where(EventDao.Properties.Priority.eq(level.ordinal())).list());
    }

    /** Stamps the events with the session and app data and writes them in one transaction. */
    public final void saveEvents(List<Event> events) {
        eventDao.insertOrReplaceInTx(events);
    }

    public final void deleteEvents(Event[] events) {
        // Deleted in one transaction. An empty array deletes nothing.
        eventDao.deleteInTx(events);
    }

    public final void clearAll() {
        eventDao.deleteAll();
    }

    public final void resetSession() {
        eventDao.resetSessionVisits();
    }

    public final void addSession() {
        eventDao.addSessionVisits();
    }

    private static Event[] toArray(List<Event> events) {
        // A correctly sized array lets toArray fill it instead of allocating another.
        return events.toArray(new Event[events.size()]);
    }
}
