package com.lenovo.vcs.weaver.enginesdk.b.logic.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lenovo.vcs.weaver.enginesdk.EnginePeer;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallEndReason;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallInformation;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.delegate.EngineListener;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.service.EngineLoader;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The sip module on the call engine stand-in, as the app drives it: WeaverAPI requests through
 * WeaverService, the engine's reports through an EngineListener. On the default sandbox, as
 * CallEngineTest, which loads the same library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SipLogicTest {

    private static final String IN_CALL = "com.example.InCallScreen";

    private final BlockingQueue<String> mEvents = new LinkedBlockingQueue<String>();
    private final Semaphore mAnswered = new Semaphore(0);
    /**
     * Each answered request releases one permit, and tearDown waits for it, so the account
     * deletion finishes before the next test's setUp.
     */
    private final WeaverRequestListener mAnswer = request -> mAnswered.release();
    private Application mApp;

    /** Records "methodName lastArgument" for each report. */
    private final EngineListener mListener = (EngineListener) Proxy.newProxyInstance(
            EngineListener.class.getClassLoader(), new Class<?>[] {EngineListener.class},
            (proxy, method, args) -> {
                // equals must answer by identity so the loader can find this proxy again when it
                // is removed. Returning null here would fail unboxing to boolean.
                if (method.getName().equals("equals")) {
                    return proxy == args[0];
                }
                // The last argument is the state or format the tests compare, e.g.
                // "onAccountStateChange ES_STATE_ON_ACC_REGISTERED".
                mEvents.add(method.getName() + " " + args[args.length - 1]);
                return null;
            });

    @Before
    public void setUp() throws InterruptedException {
        mApp = RuntimeEnvironment.getApplication();
        // The service is initialised first, then the listener is added, and only then is anything
        // dispatched. Otherwise the registration report could arrive before anyone records it.
        WeaverService.getInstance().init(mApp);
        EngineLoader.getInstance().addEngineListener(mListener);
        dispatch(WeaverAPI.sipInit(mApp, "FamilyCircleTV", IN_CALL, null, null));
        dispatch(WeaverAPI.sipSetAccount("1001", "passport", "sip.qinyouyue.com", null));
        // Every test starts from a registered account 1001, so the calls below have a local id.
        assertEquals("onAccountStateChange ES_STATE_ON_ACC_REGISTERED", next("onAccountStateChange"));
    }

    @After
    public void tearDown() throws InterruptedException {
        // Unregisters with mAnswer, then waits at most 5 s for the answer before the listener goes
        // away.
        dispatch(WeaverAPI.sipDeleteAccount(mAnswer));
        mAnswered.tryAcquire(5, TimeUnit.SECONDS);
        // The loader is a singleton across tests, so the proxy is removed here. Otherwise an
        // earlier test's listener would keep collecting reports.
        EngineLoader.getInstance().removeEngineListener(mListener);
    }

    private void dispatch(WeaverRequest request) {
        WeaverService.getInstance().dispatchRequest(request);
    }

    /** The next event that starts with prefix within 5 s, skipping others. */
    private String next(String prefix) throws InterruptedException {
        // One deadline covers all the skipped events, so the whole search takes at most 5 s, not 5
        // s per event.
        long end = System.currentTimeMillis() + 5000;
        String event;
        do {
            // Once the deadline has passed, the wait is zero or negative and poll returns at once,
            // so the loop ends with null instead of blocking.
            event = mEvents.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        } while (event != null && !event.startsWith(prefix));
        return event;
    }

    private String nextStartedActivity() throws InterruptedException {
        // Activities start asynchronously, so this polls up to 500 × 10 ms ≈ 5 s and returns null
        // if nothing started.
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(mApp).getNextStartedActivity();
            if (intent != null) {
                return intent.getComponent().getClassName();
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void initAndSetAccountRegisterThenDeleteAccountUnregisters() throws InterruptedException {
        dispatch(WeaverAPI.sipDeleteAccount(null));
        assertEquals("onAccountStateChange ES_STATE_ON_ACC_UNREGISTERED", next("onAccountStateChange"));
    }

    @Test
    public void makeCallStartsTheInCallScreenThenTheCallGoesActiveAndEnds() throws InterruptedException {
        // The API request only starts the in-call screen and records the outgoing call. The call
        // itself is placed further down, the way the screen would place it.
        dispatch(WeaverAPI.sipMakeCall("1002", false, null));
        assertEquals(IN_CALL, nextStartedActivity());
        EngineLoader loader = EngineLoader.getInstance();
        VellaLixCallInformation request = loader.getCurrentCallInfo();
        // The local id is the account set in setUp, and the remote id is the number dialled.
        assertEquals("ES_STATE_ON_CALL_REQUEST_CALLING_OUT 1001 1002 true", request.getCallState() + " "
                + request.getCallConfiguration().getLocalAccountId() + " "
                + request.getCallConfiguration().getRemoteAccountId() + " "
                + request.getCallConfiguration().getMainVideoChannelEnabled());

        // what the in-call screen does
        loader.makeCall(request.getCallConfiguration(), mListener);
        // The longer prefix skips earlier call states until the session is active.
        assertEquals("onCallStateChange ES_STATE_ON_CALL_IN_ACTIVE_SESSION", next("onCallStateChange ES_STATE_ON_CALL_IN_ACTIVE"));
        assertEquals("onMainVideoReceiveStateChange ES_STATE_ON_VIDEO_CHANNEL_ACTIVE", next("onMainVideoReceiveStateChange"));
        assertEquals("onMainVideoData ES_PIXEL_FORMAT_NV21", next("onMainVideoData"));

        // the call stays the same object from report to report: the screen compares it by identity
        VellaLixCallInformation call = loader.getCurrentCallInfo();
        loader.endCall(call, "");
        assertEquals("onCallStateChange ES_STATE_ON_CALL_CALL_ENDING", next("onCallStateChange"));
        assertEquals("onCallStateChange ES_STATE_ON_CALL_CALL_ENDED", next("onCallStateChange"));
        assertSame(call, loader.getCurrentCallInfo());
        assertEquals(VellaLixCallEndReason.ES_CALL_NORMAL_END, call.getCallEndReason());
    }

    @Test
    public void incomingCallStartsTheInCallScreenAndIsAnswered() throws InterruptedException {
        // The remote side calls in from 1003, with no API request on this side.
        EnginePeer.call("1003", false);
        assertEquals("onCallStateChange ES_STATE_ON_CALL_INCOMMING_CALL", next("onCallStateChange"));
        assertEquals(IN_CALL, nextStartedActivity());
        EngineLoader loader = EngineLoader.getInstance();
        assertEquals("1003", loader.getCurrentCallInfo().getCallConfiguration().getRemoteAccountId());

        loader.answerCall(loader.getCurrentCallInfo(), mListener);
        assertEquals("onCallStateChange ES_STATE_ON_CALL_IN_ACTIVE_SESSION", next("onCallStateChange ES_STATE_ON_CALL_IN_ACTIVE"));
        // The far end hangs up, and the prefix skips any state reported before ENDED.
        EnginePeer.hangUp(VellaLixCallEndReason.ES_CALL_END_CANCELLED);
        assertEquals("onCallStateChange ES_STATE_ON_CALL_CALL_ENDED", next("onCallStateChange ES_STATE_ON_CALL_CALL_ENDED"));
    }
}
