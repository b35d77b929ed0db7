package com.lenovo.lps.reaper.sdk;

/**
 * Uncaught exception handler.
 */
final class UncaughtExceptionForwarder implements Thread.UncaughtExceptionHandler {

	private TrackerCore tracker;

	// Default exception handler.
	private final Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * The handler given here is taken to be non-null; uncaughtException calls it unconditionally.
	 */
	UncaughtExceptionForwarder(TrackerCore trackerCore,
			Thread.UncaughtExceptionHandler exceptionHandler) {
		tracker = trackerCore;
		defaultHandler = exceptionHandler;
	}

	@Override
	public final void uncaughtException(Thread t, Throwable throwable) {
		// The event is recorded before the crash goes on to the previous handler, because that
		// handler may end the process.
		TrackerCore.trackThrowableStatic(tracker, throwable, 0);
		defaultHandler.uncaughtException(t, throwable);
	}

}
