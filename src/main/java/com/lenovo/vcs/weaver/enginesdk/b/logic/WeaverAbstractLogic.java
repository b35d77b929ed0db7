package com.lenovo.vcs.weaver.enginesdk.b.logic;

import android.content.Context;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverConstants;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logic of one module (the host of weaver://host/path). It registers itself with WeaverService
 * when built and handles that module's requests one after another on its own worker thread.
 */
public abstract class WeaverAbstractLogic {

    /**
     * There is one thread per logic instance, so requests of one module never run concurrently and
     * run in the order they were queued.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    public WeaverAbstractLogic(Context context) {
    }

    public abstract void doHandleRequest(WeaverRequest req);

    /**
     * Queues the request on this logic's worker and returns. A request that fails there is
     * answered with FATAL_ERROR, and the worker goes on with the next one.
     */
    public void handleRequest(final WeaverRequest req) {
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doHandleRequest(req);
                } catch (RuntimeException e) {
                    Log.e(WeaverAbstractLogic.this.getClass(), "request failed: " + req, e);
                    req.setResponse(WeaverConstants.RequestReturnCode.FATAL_ERROR, null);
                }
            }
        });
    }

    /**
     * Answers the request with what the server call returned; no answer means a network failure.
     */
    protected void handleResponse(WeaverRequest req, Object response) {
        // Any non-null object is answered with OK, even if it reports an error inside.
        req.setResponse(response == null ? WeaverConstants.RequestReturnCode.NETWORK_FAILURE
                : WeaverConstants.RequestReturnCode.OK, response);
    }
}
