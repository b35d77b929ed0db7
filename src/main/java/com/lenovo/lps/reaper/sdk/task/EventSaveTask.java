/*
 * Adds one event to the shared EventCache and decides whether to flush the cache to storage. A
 * flush happens when the event is high priority, the cache is full or the flush interval has
 * passed. After a successful flush, if the network is up and custom dispatch is off, a send task
 * for the event's priority is submitted. Subclasses supply the event by overriding getEvent, which
 * run calls in place of the stored field.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.cache.EventCache;
import com.lenovo.lps.reaper.sdk.db.cache.EventDbManager;
import com.lenovo.lps.reaper.sdk.util.Logger;

public class EventSaveTask implements Runnable {
    /**
     * EventCache is a process-wide instance, so setEventCache changes the database manager for
     * every user of the cache.
     */
    private EventCache eventCache = EventCache.getInstance();
    private Event event;
    private TaskFactory taskFactory;

    protected Event getEvent() {
        return event;
    }

    public final void setEvent(Event event) {
        this.event = event;
    }

    public final void setEventCache(EventDbManager eventStorage) {
        eventCache.setDbManager(eventStorage);
    }

    public final void setTaskFactory(TaskFactory taskFactory) {
        this.taskFactory = taskFactory;
    }

    @Override
    public void run() {
        // Returns only when reporting is not permitted and isSaveEventsDisabled is false. If
        // reporting is not permitted but that flag is true, the event is still saved.
        if (!AnalyticsTracker.getInstance().isPermitReportData() && !SdkConfig.getInstance().isSaveEventsDisabled()) {
            Logger.error("event not save when sdk disabled");
            return;
        }
        event = getEvent();
        if ((event == null) || (!event.check())) {
            Logger.error("EventSaveTask", "generate event fail.");
            return;
        }
        // add event to cache
        eventCache.addEvent(event);
        Logger.debug("Event level is High: " + eventCache.isHighPriority(event));
        Logger.debug("EventCache is Full: " + eventCache.isCacheFull());
        Logger.debug("Event flush interval is Over 1 minute: " + eventCache.isTimeToFlush());
        // When none of the three conditions holds, the event stays only in the cache until a later
        // event triggers a flush.
        if ((!eventCache.isHighPriority(event)) && (!eventCache.isCacheFull()) && (!eventCache.isTimeToFlush())) {
            Logger.debug("no need send log: current cache number of events is not enough.");
            return;
        }
        boolean flushed;
        // flush event cache
        if (eventCache.isDbFull()) {
            eventCache.clear();
            flushed = true;
        } else {
            flushed = eventCache.flush();
        }
        // check result of flush
        if (flushed){
            Logger.debug("flush event success!");
            // The flush time is reset only after success, so a failed flush is retried by the next
            // event.
            eventCache.resetFlushTime();
        } else {
            Logger.debug("flush event error!");
            return;
        }
        // if network is available, send log to server.
        if (NetworkState.isNetworkAvailable() && !SdkConfig.getInstance().isCustomDispatch()) {
            // taskFactory must be set before run reaches this point, or the call throws.
            Runnable sendTask = this.taskFactory.createSendTask(event.getPriority(), false);
            TaskExecutor.getInstance().submit(2, sendTask);
        }
    }
}
