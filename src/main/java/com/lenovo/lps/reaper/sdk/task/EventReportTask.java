/*
 * Posts the stored events of one level through a ReportManager and deletes them once the post
 * reports a nonzero count. Unless forced, the server configuration must allow dispatch for that
 * level. Then either the stored count must reach the configured dispatch number or the report
 * interval must have passed. The storage, sender and level setters must be called before execute,
 * because none of these fields has a default.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.util.Log;

import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.cache.EventDbManager;
import com.lenovo.lps.reaper.sdk.report.ReportManager;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

public final class EventReportTask extends BaseTask {
    private EventDbManager eventStorage;
    private ReportManager eventSender;
    private EventLevel reportLevel;
    private boolean force;

    @Override
    public final void execute() {
        // check priority of current network
        if (!force && !ServerConfigStorage.getInstance().isDispatchEnabled(reportLevel)) {
            Logger.debug("EventReportTask", "not ready for reporting.");
            Logger.debug("no need send log: the priority of current network is traffic off.");
            return;
        }

        // check number of current events
        if (!force) {
            // Example: a limit of 20, 5 stored events and a 30-minute interval, with the last
            // report 10 minutes ago, returns early. With the last report 40 minutes ago, the same
            // state reports anyway.
            int dispatchLimit = ServerConfigStorage.getInstance().getDispatchNum(reportLevel);
            int curEventNum = eventStorage.countEventsByPriority(reportLevel);
            // report anyway once the report interval has passed
            boolean reportTimeOut = SdkConfig.getInstance().getLastReportTime()
                    <= System.currentTimeMillis() - SdkConfig.getInstance().getReportInterval();
            if ((curEventNum < dispatchLimit) && (!reportTimeOut)) {
                Logger.debug("EventReportTask", "current number of events is not enough.");
                Logger.debug("no need send log: current storage number of events is not enough.");
                return;
            }
        }

        try {
            Event[] events = eventStorage.loadEventsByPriority(reportLevel);
            // A zero count leaves the events stored and the report time unchanged, so the interval
            // check stays satisfied on the next attempt.
            if (eventSender.postEvents(events) == 0) {
                Logger.debug("EventReportTask", "no reported event.");
            } else {
                SdkConfig.getInstance().updateReportTime();
                eventStorage.deleteEvents(events);
            }
        } catch (Exception e) {
            Log.e("EventReportTask", "some error occured when dispatch. " + e.getMessage());
        }

    }

    public final void setEventSender(ReportManager sender) {
        this.eventSender = sender;
    }

    public final void setEventStorage(EventDbManager storage) {
        eventStorage = storage;
    }

    public final void setReportLevel(EventLevel level) {
        this.reportLevel = level;
    }

    public final void setForce(boolean force) {
        this.force = force;
    }

}
