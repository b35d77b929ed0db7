package com.lenovo.vcs.weaver.vellalix.b.logic.sip.push;

import com.lenovo.vcs.weaver.vellalix.b.logic.sip.push.handler.BaseHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the push handlers one after another on a worker thread.
 */
public class PushProcessorEngine {

	/**
	 * One worker thread, so handlers run one at a time, in the order they were submitted.
	 */
	private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

	public void submit(BaseHandler handler) {
		mWorker.execute(handler);
	}

	/**
	 * Handlers already queued still run; a submit after this throws RejectedExecutionException.
	 */
	public void stop() {
		mWorker.shutdown();
	}
}
