package com.lenovo.vcs.weaver.enginesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.service.EngineLoader;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The binding on the call engine stand-in: the engine's state changes reach the app's callbacks
 * through the director upcalls, on the engine thread. All JNI tests stay in this class (one
 * sandbox may load the library).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallEngineTest {

    static {
        // Loaded once, in this class's static block, as a sandbox may load the library only once.
        System.loadLibrary("callengine");
    }

    /**
     * Filled on the engine thread and read on the test thread, which waits on it.
     */
    private final BlockingQueue<String> mEvents = new LinkedBlockingQueue<String>();
    /**
     * Set on the engine thread and read on the test thread, hence volatile.
     */
    private volatile VellaLixCallInformation mCall;
    private VellaLixAccountConfiguration mAccount;

    private final VellaLixEngineCallback mEngineCallback = new VellaLixEngineCallback() {
        @Override
        public void onEngineStateChanged(VellaLixEngineInformation info) {
            mEvents.add("engine " + info.getEngineState());
        }

        @Override
        public void onAccountStateChanged(VellaLixAccountInformation info) {
            mEvents.add("account " + info.getAccountState() + " "
                    + info.getAccountConfiguration().getLocalAccountId());
        }

        @Override
        public void onCallStateChanged(VellaLixCallInformation info) {
            mCall = info;
            VellaLixCallConfiguration config = info.getCallConfiguration();
            mEvents.add("call " + info.getCallState() + " " + config.getCallDirection() + " "
                    + config.getRemoteAccountId() + " " + info.getCallEndReason());
        }
    };

    private final VellaLixMediaMainVideoCallback mVideoCallback = new VellaLixMediaMainVideoCallback() {
        @Override
        public void onMainVideoReceivingChannelStateChanged(VellaLixCallInformation info) {
            mEvents.add("video " + info.getMainVideoReceivingChannelState());
        }

        @Override
        public void onMainVideoChannelDataReceived(VellaLixCallInformation info,
                VellaLixVideoPixelFormat format, int width, int height, char rotation, long data,
                int length) {
            mEvents.add("frame " + format + " " + width + "x" + height + " " + length);
        }
    };

    /**
     * The engine reports to this test's callbacks now: the tests after it in this sandbox get a
     * new EngineLoader, which starts the engine again with its own.
     */
    @AfterClass
    public static void handEngineBack() throws ReflectiveOperationException {
        // Clearing the loader's singleton makes the next test class build a new one, which starts
        // the engine with its own callbacks.
        Field loader = EngineLoader.class.getDeclaredField("sInstance");
        loader.setAccessible(true);
        loader.set(null, null);
    }

    @After
    public void tearDown() {
        // Ends any call a test left and removes its account, so the next test starts without them.
        EnginePeer.hangUp(VellaLixCallEndReason.ES_CALL_NORMAL_END);
        VellaLix.deleteAccount(mAccount);
    }

    private String next(String prefix) throws InterruptedException {
        return next(prefix, 5000);
    }

    /** The next event that starts with prefix within the time, skipping others. */
    private String next(String prefix, long millis) throws InterruptedException {
        // One deadline for the whole search: the events skipped use up the same time.
        long end = System.currentTimeMillis() + millis;
        String event;
        do {
            // poll gives null when the time runs out, so next gives null if no matching event
            // came.
            event = mEvents.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        } while (event != null && !event.startsWith(prefix));
        return event;
    }

    private void startEngine() {
        VellaLixEngineConfiguration config = new VellaLixEngineConfiguration();
        config.setUserAgent("FamilyCircleTV");
        // The largest picture this engine accepts is 320x240; the 4x2 frame below is within it.
        config.setMaximalReceiveVideoResolutionWidth(320);
        config.setMaximalReceiveVideoResolutionHeight(240);
        assertTrue(VellaLix.initializeEngine(config, RuntimeEnvironment.getApplication()));
        assertTrue(VellaLix.setOrUpdateEngineCallback(mEngineCallback));
    }

    private void register(String userId) throws InterruptedException {
        mAccount = new VellaLixAccountConfiguration();
        mAccount.setLocalAccountId(userId);
        mAccount.setLocalAccountPassword("passport");
        mAccount.setApplicationDomain("sip.com");
        assertTrue(VellaLix.addOrUpdateAccount(mAccount));
        // Calls are placed only after the account has registered.
        assertEquals("account ES_STATE_ON_ACC_REGISTERED " + userId, next("account ES_STATE_ON_ACC_REGISTERED"));
    }

    @Test
    public void engineConnectsAndAccountRegistersUntilDeleted() throws InterruptedException {
        startEngine();
        assertEquals("engine ES_STATE_ON_ENGINE_CONNECTED", next("engine"));
        register("1001");
        assertTrue(VellaLix.deleteAccount(mAccount));
        assertEquals("account ES_STATE_ON_ACC_UNREGISTERED 1001", next("account"));
    }

    @Test
    public void outgoingCallRingsIsAnsweredCarriesVideoAndEnds() throws InterruptedException {
        startEngine();
        register("1001");
        VellaLixCallConfiguration config = new VellaLixCallConfiguration();
        config.setLocalAccountId("1001");
        config.setRemoteAccountId("1002");
        config.setMainVideoChannelEnabled(true);
        config.setMainVideoCallback(mVideoCallback);
        // The token names this call in endCall.
        long token = VellaLix.startCall(config);

        assertEquals("call ES_STATE_ON_CALL_CALLING_OUT OUTGOING 1002 ES_CALL_NOT_END", next("call"));
        assertEquals("call ES_STATE_ON_CALL_RINGBACK_TONE OUTGOING 1002 ES_CALL_NOT_END", next("call"));
        assertEquals("call ES_STATE_ON_CALL_IN_ACTIVE_SESSION OUTGOING 1002 ES_CALL_NOT_END", next("call"));
        assertEquals("video ES_STATE_ON_VIDEO_CHANNEL_ACTIVE", next("video"));
        // what the camera sends comes back as the remote picture
        assertEquals(0, mCall.sendDataOnMainVideoChannel(VellaLixVideoPixelFormat.ES_PIXEL_FORMAT_NV21,
                4, 2, (char) 0, new byte[12]));
        // The prefix holds the size, so frames of other sizes are skipped.
        assertEquals("frame ES_PIXEL_FORMAT_NV21 4x2 12", next("frame ES_PIXEL_FORMAT_NV21 4x2"));

        // The session id comes from the last call state the engine reported.
        assertTrue(VellaLix.endCall(token, mCall.getCallSessionId()));
        assertEquals("call ES_STATE_ON_CALL_CALL_ENDING OUTGOING 1002 ES_CALL_NORMAL_END", next("call"));
        assertEquals("video ES_STATE_ON_VIDEO_CHANNEL_INACTIVE", next("video"));
        assertEquals("call ES_STATE_ON_CALL_CALL_ENDED OUTGOING 1002 ES_CALL_NORMAL_END", next("call"));
    }

    @Test
    public void incomingCallIsReportedAnsweredAndHungUpByThePeer() throws InterruptedException {
        startEngine();
        register("1001");
        assertTrue(EnginePeer.call("1003", false));
        assertEquals("call ES_STATE_ON_CALL_INCOMMING_CALL INCOMMING 1003 ES_CALL_NOT_END", next("call"));
        assertTrue(VellaLix.answerIncomingCall(mCall.getCallConfiguration()));
        assertEquals("call ES_STATE_ON_CALL_ANSWERING_CALL INCOMMING 1003 ES_CALL_NOT_END", next("call"));
        assertEquals("call ES_STATE_ON_CALL_IN_ACTIVE_SESSION INCOMMING 1003 ES_CALL_NOT_END", next("call"));
        // A second incoming call is refused while one is in session.
        assertFalse("one call at a time", EnginePeer.call("1004", false));

        assertTrue(EnginePeer.hangUp(VellaLixCallEndReason.ES_CALL_END_CANCELLED));
        assertEquals("call ES_STATE_ON_CALL_CALL_ENDING INCOMMING 1003 ES_CALL_END_CANCELLED", next("call"));
        assertEquals("call ES_STATE_ON_CALL_CALL_ENDED INCOMMING 1003 ES_CALL_END_CANCELLED", next("call"));
    }

    @Test
    public void endingTwiceEndsOnceAndTheCallStaysEnded() throws InterruptedException {
        startEngine();
        register("1001");
        VellaLixCallConfiguration config = new VellaLixCallConfiguration();
        config.setRemoteAccountId("1002");
        long token = VellaLix.startCall(config);
        // An empty session id ends the call by its token alone; a second end does nothing and
        // returns false.
        assertTrue(VellaLix.endCall(token, ""));
        assertFalse(VellaLix.endCall(token, ""));
        // The peer cannot hang up a call that has already ended.
        assertFalse(EnginePeer.hangUp(VellaLixCallEndReason.ES_CALL_END_CANCELLED));

        assertEquals("call ES_STATE_ON_CALL_CALLING_OUT OUTGOING 1002 ES_CALL_NOT_END", next("call"));
        assertEquals("call ES_STATE_ON_CALL_CALL_ENDING OUTGOING 1002 ES_CALL_NORMAL_END", next("call"));
        assertEquals("call ES_STATE_ON_CALL_CALL_ENDED OUTGOING 1002 ES_CALL_NORMAL_END", next("call"));
        // no ringing or answer after the end
        assertNull(next("call", 1500));
        assertFalse(VellaLix.endCall(token, ""));
    }
}
