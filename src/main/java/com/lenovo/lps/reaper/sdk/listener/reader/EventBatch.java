package com.lenovo.lps.reaper.sdk.listener.reader;

/**
 * The most events a reader loads at a time.
 */
public final class EventBatch {
	private final int max;

	/**
	 * There is no bounds check, and a negative max makes Db6Reader.load throw.
	 */
	public EventBatch(int max) {
		this.max = max;
	}

	public final int getMax() {
		return max;
	}
}
