package com.lenovo.lps.reaper.sdk.api;

import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.listener.FileStorage;
import com.lenovo.lps.reaper.sdk.listener.SequenceStore;

/**
 * Storage contract for queued events, keyed by the EventLevel priority class, with listeners for
 * results and file storage.
 */
public abstract interface EventStore {
	public abstract int countEvents(EventLevel level);

	public abstract void flush();

	/**
	 * The boolean reports whether the item was accepted into the queue.
	 */
	public abstract boolean enqueue(int priority, EventLevel data);

	public abstract AnalyticsEvent[] queryEvents(EventLevel level);

	public abstract void setResultListener(SequenceStore listener);

	public abstract void setEventListener(FileStorage listener);
}
