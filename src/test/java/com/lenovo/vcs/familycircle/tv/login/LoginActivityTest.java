package com.lenovo.vcs.familycircle.tv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.award.AwardActivity;
import com.lenovo.vcs.familycircle.tv.award.AwardResultActivity;
import com.lenovo.vcs.familycircle.tv.firststory.FirstStoryActivity;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.ServerStandIn;

/** The start: the launcher logs the device in at the stand-in and leads to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ServerStandIn mServer;

    @Before
    public void setUp() throws Exception {
        // The splash animation repeats for ever: draw frames only as the clock moves.
        ShadowChoreographer.setPaused(true);
        mServer = new ServerStandIn();
        // The SDK reads the server's host from this property when it calls.
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + mServer.start(0));
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Runs the main looper in step with real time, as the SDK's workers answer in it, until the
     * activity starts another.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s. getNextStartedActivity takes the intent off the
        // list, so each start is returned once.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no activity started");
    }

    /**
     * Starts the launcher. The splash leaves as soon as the login has answered, whether the award
     * calls have or not; the clock stands still for 3 s first, so that they have.
     */
    private static Intent login() throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 150 rounds of 20 ms make 3 s of real time; idle runs only what is due now, so the
        // splash's clock stays put.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return nextStarted(login);
    }

    @Test
    public void firstStartShowsTheStoryThenHomeOrTheRunningAward() throws Exception {
        // No award is running, so the story is told not to show one.
        Intent story = login();
        assertEquals(FirstStoryActivity.class.getName(), story.getComponent().getClassName());
        assertFalse(story.getBooleanExtra("showAward", true));
        // The device's serial is its own, not the one the MAC placeholder gives every device.
        assertNotEquals("WD020000000000", DeviceInfoCollector.getDeviceSN(RuntimeEnvironment.getApplication()));

        // A second start skips the story and goes home.
        assertEquals("com.lenovo.vcs.familycircle.tv.homepage.HomePageActivity",
                login().getComponent().getClassName());

        // With an award running, the launcher leads to the award screen.
        mServer.awards.start(1);
        assertEquals(AwardActivity.class.getName(), login().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheNetworkDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the launcher shows the dialog at once, without calling the
        // server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LoginActivity.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is the first child of the dialog's view.
        TextView text = (TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_view)).getChildAt(0);
        assertEquals(dialog.getContext().getString(R.string.dialog_net_error), text.getText().toString());
    }

    @Test
    public void awardTakesAMobileNumberAndRefusesAWrongOne() throws Exception {
        mServer.awards.start(1);
        // Without the story the launcher leads straight to the award. Committed at once, so the
        // launcher reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putBoolean("showStory", false).commit();
        // Built with the launcher's own intent, so it keeps whatever extras the launcher put in.
        Activity award = Robolectric.buildActivity(AwardActivity.class, login()).setup().get();
        EditText number = award.findViewById(R.id.award_et);

        // Refused on the device: the toast is there without running the looper.
        number.setText("1401234567");
        award.findViewById(R.id.award_button1).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        assertEquals(award.getString(R.string.set_sendphone_wrong), toast.getText().toString());

        // A number the server refuses (its campaign has ended) stops the loading, on this screen.
        mServer.awards.start(2);
        number.setText("13812345678");
        award.findViewById(R.id.award_button1).performClick();
        View loading = award.findViewById(R.id.award_loadingImage);
        // At most 250 rounds of 20 ms, about 5 s, while the loading shows.
        for (int i = 0; i < 250 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertNull(shadowOf(award).getNextStartedActivity());

        // The field still holds the number, now accepted by the server.
        mServer.awards.start(1);
        award.findViewById(R.id.award_button1).performClick();
        assertEquals(AwardResultActivity.class.getName(), nextStarted(award).getComponent().getClassName());
        // The server keeps the joined number under the user of the device's token.
        String userId = mServer.users.byToken(UserAccountKeeper.getInstance().getUserToken()).id();
        assertEquals("13812345678", mServer.awards.joined(userId));
    }
}
