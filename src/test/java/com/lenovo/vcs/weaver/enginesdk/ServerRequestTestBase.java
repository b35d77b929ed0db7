package com.lenovo.vcs.weaver.enginesdk;

import static org.junit.Assert.assertNotNull;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.server.ServerStandIn;

/**
 * What the SDK module tests share: the server stand-in on a free port that the SDK is pointed at,
 * and WeaverAPI requests dispatched through WeaverService, waited for through their listener.
 */
public abstract class ServerRequestTestBase {

    protected static final String SN = "SN-0001";

    /**
     * Finished requests in the order their listener was called; finish() takes one per call.
     */
    private final BlockingQueue<WeaverRequest> mFinished = new LinkedBlockingQueue<WeaverRequest>();

    protected final WeaverRequestListener mListener = new WeaverRequestListener() {
        @Override
        public void onRequestFinshed(WeaverRequest request) {
            mFinished.add(request);
        }
    };

    protected ServerStandIn mServer;

    @Before
    public void startServer() throws Exception {
        mServer = new ServerStandIn();
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + mServer.start(0));
        WeaverService.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        if (mServer != null) {
            mServer.stop();
        }
    }

    protected WeaverRequest finish(WeaverRequest req) throws InterruptedException {
        WeaverService.getInstance().dispatchRequest(req);
        // Takes the next finished request, which is req only when one request is outstanding.
        // After 30 seconds poll gives null and the assert fails.
        WeaverRequest done = mFinished.poll(30, TimeUnit.SECONDS);
        assertNotNull("no answer to " + req, done);
        return done;
    }

    @SuppressWarnings("unchecked")
    protected <T> T answer(WeaverRequest req) throws InterruptedException {
        return (T) finish(req).getResponse();
    }
}
