package com.lenovo.lps.reaper.sdk;

/**
 * Writes a new session row off the calling thread; eventStore must already be set by initialize.
 */
final class SessionFlushTask implements Runnable {

	private TrackerCore tracker;

	SessionFlushTask(TrackerCore trackerCore) {
		tracker = trackerCore;
	}

	@Override
	public final void run() {
		tracker.eventStore.addSession();
	}

}
