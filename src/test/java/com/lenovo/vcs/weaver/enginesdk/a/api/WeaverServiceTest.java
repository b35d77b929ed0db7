package com.lenovo.vcs.weaver.enginesdk.a.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.common.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The request pipeline: WeaverAPI builds the request, WeaverService hands it to the logic of its
 * module, the logic answers on its worker. No logic of the build runs without the server yet, so
 * a small logic of the "urgephoto" module answers each request with its friend id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeaverServiceTest {

    /**
     * Synchronized lists: the worker thread adds while the test thread reads.
     */
    private final List<Object> mAnswers = Collections.synchronizedList(new ArrayList<Object>());
    private final List<Thread> mThreads = Collections.synchronizedList(new ArrayList<Thread>());
    private final List<Object> mDone = Collections.synchronizedList(new ArrayList<Object>());
    /**
     * A count of 0 lets await return at once, so the logic answers straight away unless a test
     * sets a new latch before dispatching.
     */
    private CountDownLatch mRelease = new CountDownLatch(0);

    private class FriendIdLogic extends WeaverAbstractLogic {
        FriendIdLogic(Context context) {
            super(context);
            WeaverService.getInstance().registerLogicHandler(
                    StringUtility.generateUri("weaver", "urgephoto", null), this);
        }

        @Override
        public void doHandleRequest(WeaverRequest req) {
            try {
                // The result of await is ignored, so after 5 seconds the logic answers even if the
                // latch was never released.
                mRelease.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // An unchecked cast as the logics make: a friend id of another type throws.
            req.setResponse(200, "friend " + ((String) req.getParameter("friendId")).trim());
            // Logics go on after answering (they cache what they answered).
            mDone.add(req.getParameter("friendId"));
        }
    }

    private final WeaverRequestListener mListener = new WeaverRequestListener() {
        @Override
        public void onRequestFinshed(WeaverRequest request) {
            mThreads.add(Thread.currentThread());
            mAnswers.add(request.getResponse());
        }
    };

    @Before
    public void setUp() {
        WeaverService.getInstance().init(RuntimeEnvironment.getApplication());
        // The constructor registers the logic for the urgephoto module.
        new FriendIdLogic(RuntimeEnvironment.getApplication());
    }

    private void waitForAnswers(int count) throws InterruptedException {
        // Polls at most 500 times 10 ms, about 5 seconds, then checks the exact count.
        for (int i = 0; i < 500 && mAnswers.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, mAnswers.size());
    }

    @Test
    public void requestsOfOneModuleAreAnsweredInOrderOffTheMainThread() throws Exception {
        // Set before dispatching, so the first request holds the worker and the other four queue
        // behind it.
        mRelease = new CountDownLatch(1);
        for (int i = 0; i < 5; i++) {
            WeaverService.getInstance().dispatchRequest(WeaverAPI.urgePhoto("t", "" + i, mListener));
        }
        // dispatchRequest has returned while the logic still waits.
        assertTrue(mAnswers.isEmpty());
        mRelease.countDown();
        waitForAnswers(5);
        assertEquals(List.of("friend 0", "friend 1", "friend 2", "friend 3", "friend 4"), mAnswers);
        // The listener ran on a thread other than the test thread.
        assertNotSame(Thread.currentThread(), mThreads.get(0));
    }

    @Test
    public void failingNullListenerAndUnknownModuleRequestsLeaveTheWorkerGoing() throws Exception {
        // A null friend id passes the cast but trim throws, so this one is answered with a null
        // response and adds nothing to mDone.
        WeaverService.getInstance().dispatchRequest(WeaverAPI.urgePhoto("t", null, mListener));
        // With no listener nothing is collected, but the logic still runs and records "1".
        WeaverService.getInstance().dispatchRequest(WeaverAPI.urgePhoto("t", "1", null));
        // FriendIdLogic does not handle this module, and no answer from it reaches the listener.
        WeaverService.getInstance().dispatchRequest(WeaverAPI.configGetConfig("2", mListener));
        WeaverService.getInstance().dispatchRequest(WeaverAPI.urgePhoto("t", "3", mListener));
        waitForAnswers(2);
        // The request that failed in the logic is answered with no object.
        assertNull(mAnswers.get(0));
        assertEquals("friend 3", mAnswers.get(1));
        // Only the requests that reached the end of the logic: the null one threw first.
        assertEquals(List.of("1", "3"), mDone);
    }
}
