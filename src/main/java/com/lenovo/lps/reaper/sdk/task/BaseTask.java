package com.lenovo.lps.reaper.sdk.task;

/**
 * Base of the network tasks the executor runs: run() does the task's execute().
 */
public abstract class BaseTask implements Runnable {
	public abstract void execute();

	@Override
	public void run() {
		execute();
	}
}
