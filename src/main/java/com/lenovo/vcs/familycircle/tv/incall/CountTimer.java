/*
 * Wraps a Chronometer so that repeated start or stop calls are ignored, with a lock guarding the
 * started flag. Each effective start resets the base to now, so the display counts from zero
 * rather than resuming.
 */
package com.lenovo.vcs.familycircle.tv.incall;

import android.os.SystemClock;
import android.widget.Chronometer;

import java.util.concurrent.locks.ReentrantLock;

public class CountTimer {

	private final ReentrantLock mLock = new ReentrantLock();
	private Chronometer mStopwatch;
	/**
	 * Set by an effective start and cleared by stop, both under mLock.
	 */
	private boolean mStarted;

	public CountTimer(Chronometer stopwatch) {
		mStopwatch = stopwatch;
		mStarted = false;
	}

	public void start() {
		try {
			mLock.lock();
			if (!mStarted) {
				mStopwatch.setBase(SystemClock.elapsedRealtime());
				mStopwatch.start();
				mStarted = true;
			}
		} finally {
			mLock.unlock();

		}
	}

	public void stop() {
		try {
			mLock.lock();
			if (mStarted) {
				mStopwatch.stop();
				mStarted = false;
			}
		} finally {
			mLock.unlock();

		}
	}

	public void setOnChronometerTickListener(Chronometer.OnChronometerTickListener listener) {
		mStopwatch.setOnChronometerTickListener(listener);
	}
}
