/*
 * Forwards non-empty event batches to the configured EventReportHandler and returns its count.
 */
package com.lenovo.lps.reaper.sdk.report;

import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.util.Logger;

public final class ReportManager {
    /**
     * Null until setReporter is called; a non-empty post before that throws NullPointerException.
     */
    private EventReportHandler reporter;

    public final int postEvents(Event[] events) {
        if (events != null && events.length != 0) {
            Logger.debug("ReportManager", "start postEvents");
            return reporter.postEvents(events);
        } else {
            return 0;
        }
    }

    public final void setReporter(EventReportHandler reporter) {
        this.reporter = reporter;
    }
}
