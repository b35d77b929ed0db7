package com.lenovo.vcs.familycircle.tv.incall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.call.CallActivity;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.EnginePeer;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallEndReason;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallState;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.service.EngineLoader;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.ServerStandIn;
import standin.server.UserCalls;

/**
 * The in-call screen on the call engine stand-in and the server stand-in: started by the engine
 * for a call made from the call list or for a call of the simulated peer.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallActivityTest {

    private ServerStandIn mServer;
    private UserCalls.User mMe;
    private UserCalls.User mGrandma;
    private final List<ActivityController<? extends Activity>> mScreens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The host's media: the ringtone plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        mServer = new ServerStandIn();
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + mServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        String sn = DeviceInfoCollector.getDeviceSN(app);
        mMe = mServer.users.device(sn);
        mMe.detail.put("realName", "Me");
        // A second device as the peer. Befriending puts her in this TV's call list.
        mGrandma = mServer.users.device("TV-GRANDMA");
        mGrandma.detail.put("realName", "Grandma");
        mServer.contacts.befriend(mMe, mGrandma);
        final BlockingQueue<WeaverRequest> done = new LinkedBlockingQueue<WeaverRequest>();
        // Logs in as this device by its serial, as the login screen does. A missing answer within
        // 30 s makes poll return null and fails the setup.
        WeaverService.getInstance().dispatchRequest(WeaverAPI.userDeviceLogin("TV", sn, 1, done::add));
        UserInformationJsonObject me = (UserInformationJsonObject) done.poll(30, TimeUnit.SECONDS).getResponse();
        UserAccountKeeper.getInstance().setUserLoginInfo(me);
        UserAccountKeeper.getInstance().setUserToken(sn);
        // What the login screen does.
        WeaverService.getInstance().dispatchRequest(WeaverAPI.sipInit(app, "FamilyCircleTV",
                InCallActivity.class.getName(), null, done::add));
        // The answers are not checked; each poll only orders the steps, waiting up to 10 s.
        done.poll(10, TimeUnit.SECONDS);
        // Registers the SIP account with the user id and passport from the login.
        WeaverService.getInstance().dispatchRequest(WeaverAPI.sipSetAccount(me.getUserId(), me.getPassport(),
                "sip.qinyouyue.com", done::add));
        done.poll(10, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Every screen still open is taken to destroy before the SIP account is removed.
        for (ActivityController<? extends Activity> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        // Runs what the destroys posted before the account goes.
        shadowOf(Looper.getMainLooper()).idle();
        BlockingQueue<WeaverRequest> done = new LinkedBlockingQueue<WeaverRequest>();
        WeaverService.getInstance().dispatchRequest(WeaverAPI.sipDeleteAccount(done::add));
        done.poll(10, TimeUnit.SECONDS);
        mServer.stop();
    }

    /** Runs the main looper in step with real time, as the engine reports from its own thread. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s. The assert names what never happened.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Searches the tree for a shown TextView with exactly this text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, int text) {
        return shows(activity.getWindow().getDecorView(), activity.getString(text));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(controller);
        return controller.get();
    }

    /** The in-call screen that the engine starts next. */
    private InCallActivity inCallScreen() throws InterruptedException {
        final Application app = RuntimeEnvironment.getApplication();
        // Peeking leaves the intent in place. getNextStartedActivity then consumes it, so a later
        // call sees the next start.
        waitFor("in-call screen started", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InCallActivity.class.getName(), intent.getComponent().getClassName());
        // Opened through open, so tearDown destroys it too.
        return open(InCallActivity.class, intent);
    }

    private static VellaLixCallState state() {
        return EngineLoader.getInstance().getCurrentCallInfo().getCallState();
    }

    /** Once the account has registered. */
    private void peerCalls(boolean video) throws InterruptedException {
        // The peer's call fails until the account has registered, so it is retried for up to 5 s.
        // If it never succeeds, the next wait for the screen fails.
        for (int i = 0; i < 250 && !EnginePeer.call(mGrandma.id(), video); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aCallFromTheCallListTurnsActiveAndClosesWithTheEndReasonWhenEitherSideHangsUp() throws Exception {
        final Activity list = open(CallActivity.class, null);
        waitFor("grandma in the call list", () -> shows(list.getWindow().getDecorView(), "Grandma"));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        final InCallActivity call = inCallScreen();
        waitFor("callee's name", () -> shows(call.getWindow().getDecorView(), "Grandma"));
        assertTrue(shows(call, R.string.incall_title_waiting));
        waitFor("answered by the peer", () -> shows(call, R.string.callingDesc));
        assertTrue(call.findViewById(R.id.incallTime).isShown());
        assertTrue(call.getSystemService(AudioManager.class).isSpeakerphoneOn());

        EnginePeer.hangUp(VellaLixCallEndReason.ES_CALL_NORMAL_END);
        waitFor("end reason", () -> shows(call, R.string.videocall_state_on_call_ended));
        waitFor("closed", call::isFinishing);
        // Index 1 is this in-call screen, after the call list. Removing it keeps tearDown from
        // destroying it a second time.
        mScreens.remove(1).pause().stop().destroy();

        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        final InCallActivity again = inCallScreen();
        waitFor("answered by the peer", () -> shows(again, R.string.callingDesc));
        again.findViewById(R.id.inCallHangUpBtn).performClick();
        // Hanging up finishes the screen at once; the engine's state follows later.
        assertTrue(again.isFinishing());
        waitFor("call ended", () -> state() == VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDED);
    }

    @Test
    public void anIncomingCallRingsAndIsAnsweredOrRefused() throws Exception {
        peerCalls(true);
        final InCallActivity call = inCallScreen();
        assertTrue(shows(call, R.string.incall_title_incoming_call));
        waitFor("caller's name", () -> shows(call.getWindow().getDecorView(), "Grandma"));
        call.findViewById(R.id.inCallAgreeBtn).performClick();
        waitFor("answered", () -> state() == VellaLixCallState.ES_STATE_ON_CALL_IN_ACTIVE_SESSION);
        assertTrue(shows(call, R.string.callingDesc));
        assertTrue(call.findViewById(R.id.inCallHangUpBtn).isShown());
        call.findViewById(R.id.inCallHangUpBtn).performClick();
        waitFor("call ended", () -> state() == VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDED);
        // The in-call screen is the only one opened in this test, so it is index 0.
        mScreens.remove(0).pause().stop().destroy();

        peerCalls(true);
        final InCallActivity refused = inCallScreen();
        refused.findViewById(R.id.inCallRefuseBtn).performClick();
        assertTrue(refused.isFinishing());
        waitFor("call ended", () -> state() == VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDED);
    }

    @Test
    public void anAudioOnlyCallShowsTheAudioLayout() throws Exception {
        peerCalls(false);
        final InCallActivity call = inCallScreen();
        assertTrue(shows(call, R.string.autio_title_incoming_call));
        waitFor("own name", () -> shows(call.getWindow().getDecorView(), "Me"));
        // The audio layout has no view for the friend's camera.
        assertTrue(call.findViewById(R.id.inCallFriendCamera) == null);
        call.findViewById(R.id.inCallAgreeBtn).performClick();
        waitFor("answered", () -> state() == VellaLixCallState.ES_STATE_ON_CALL_IN_ACTIVE_SESSION);
        EnginePeer.hangUp(VellaLixCallEndReason.ES_CALL_END_CANCELLED);
        waitFor("end reason", () -> shows(call, R.string.videocall_state_on_call_canceled));
    }
}
