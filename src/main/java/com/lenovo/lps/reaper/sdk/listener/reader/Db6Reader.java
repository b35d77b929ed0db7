package com.lenovo.lps.reaper.sdk.listener.reader;

import com.lenovo.lps.reaper.sdk.api.AnalyticsEvent;
import com.lenovo.lps.reaper.sdk.listener.LegacyReportSession;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reader of a two-level event file as one queue: level 0 events first, at most a batch at a time.
 */
public final class Db6Reader extends LegacyReportSession {
	private EventBatch batch;
	private AnalyticsEvent[] events = new AnalyticsEvent[0];

	public final void setBatch(EventBatch batch) {
		this.batch = batch;
	}

	public final void load() {
		// setBatch must be called first. With 30 level 0 events, 80 level 1 events and a max of
		// 100, this loads all 30 and then 70.
		flush();
		List<AnalyticsEvent> loaded = new ArrayList<AnalyticsEvent>(Arrays.asList(queryEvents(EventLevel.LV0)));
		loaded.addAll(Arrays.asList(queryEvents(EventLevel.LV1)));
		events = loaded.subList(0, Math.min(loaded.size(), batch.getMax())).toArray(new AnalyticsEvent[0]);
	}

	public final int countEvents() {
		return countEvents(EventLevel.LV0) + countEvents(EventLevel.LV1);
	}

	public final AnalyticsEvent[] getEvents() {
		return events;
	}

	public final void removeReported(int count) {
		// Split the same way load ordered them: a count of 50 with 30 at level 0 dequeues 30 there
		// and 20 at level 1.
		int level0 = Math.min(count, countEvents(EventLevel.LV0));
		enqueue(level0, EventLevel.LV0);
		enqueue(count - level0, EventLevel.LV1);
	}
}
