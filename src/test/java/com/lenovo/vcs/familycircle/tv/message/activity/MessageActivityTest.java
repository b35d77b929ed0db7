package com.lenovo.vcs.familycircle.tv.message.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.message.views.MessageMediaPlayer;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.MessageItemJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.MessageCalls;
import standin.server.ServerStandIn;
import standin.server.UserCalls;

/** The message screen and the full-screen message against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private static final String SN = "SN-MSG";

    private ServerStandIn mServer;
    private UserCalls.User mTv;
    private UserCalls.User mMum;

    @Before
    public void setUp() throws Exception {
        // The loading spinners turn for ever: draw frames only as the clock moves.
        ShadowChoreographer.setPaused(true);
        mServer = new ServerStandIn();
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + mServer.start(0));
        mTv = mServer.users.device(SN);
        mMum = mServer.users.addPhoneUser("Mum", "13800000001");
        UserAccountKeeper.getInstance().setUserToken(SN);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Runs the main looper in step with real time, as the SDK's workers answer in it, until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, so a condition gets about ten seconds before the assertion
        // below fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The real sleep lets the SDK's worker threads finish a request, and idleFor then
            // moves the paused clock so their posted results run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static void press(Activity activity, int keyCode) {
        // A full press, down then up, goes through the activity's own dispatch as a remote key
        // would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Presses enter on the message screen and answers the full screen it starts. */
    private static Intent enter(Activity messages) {
        press(messages, KeyEvent.KEYCODE_ENTER);
        // Robolectric records started activities instead of launching them, so the test checks and
        // builds the full screen from this intent.
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageFullscreenActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The texts of the cards, from the one on top down. */
    private static List<String> cardTexts(Activity messages) {
        ViewGroup stack = messages.findViewById(R.id.message_layout_msg);
        List<String> texts = new ArrayList<String>();
        // The last child is the top card, so the walk runs from the end; with three cards it reads
        // indexes 2, 1, 0.
        for (int i = stack.getChildCount() - 1; i >= 0; i--) {
            texts.add(((TextView) stack.getChildAt(i).findViewById(R.id.message_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsTheMessagesNewestFirstWithTheSenderAndEnterOpensTheOneShown() throws Exception {
        UserCalls.User dad = mServer.users.addPhoneUser("Dad", "13800000002");
        // Seeded oldest to newest, so "See you" from Dad is the newest and should sit on top.
        mServer.messages.seedMessage(mMum, mTv, MessageCalls.TEXT, "Good morning", null);
        mServer.messages.seedMessage(mMum, mTv, MessageCalls.TEXT, "Dinner at six", null);
        mServer.messages.seedMessage(dad, mTv, MessageCalls.TEXT, "See you", null);
        // The home page and the send-phone screen start it by its action.
        Intent byAction = new Intent("com.lenovo.vcs.familycircle.messageActivity");
        assertEquals(MessageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(byAction, 0).activityInfo.name);
        Activity messages = Robolectric.buildActivity(MessageActivity.class, byAction).setup().get();
        TextView sender = messages.findViewById(R.id.message_head_name);
        // The sender label shows Dad only once the list has loaded, which makes it the signal to
        // wait on.
        waitFor(() -> "Dad".contentEquals(sender.getText()));

        assertEquals(List.of("See you", "Dinner at six", "Good morning"), cardTexts(messages));
        assertEquals(View.GONE, messages.findViewById(R.id.message_empty).getVisibility());
        Intent shown = enter(messages);
        assertEquals("See you", ((MessageItemJsonObject) shown.getSerializableExtra("message_detail")).getContent());
        Activity full = Robolectric.buildActivity(MessageFullscreenActivity.class, shown).setup().get();
        assertEquals("See you", ((TextView) full.findViewById(R.id.textview_msg_text)).getText().toString());

        // Up moves to the next card down, Mum's "Dinner at six", and the sender label follows it.
        press(messages, KeyEvent.KEYCODE_DPAD_UP);
        waitFor(() -> "Mum".contentEquals(sender.getText()));
        assertEquals("Dinner at six",
                ((MessageItemJsonObject) enter(messages).getSerializableExtra("message_detail")).getContent());
    }

    @Test
    public void aVoiceMessageIsDownloadedAndPlayed() throws Exception {
        // Every media source reports a 60000 ms duration and no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        byte[] voice = "voice bytes".getBytes();
        mServer.messages.seedMedia(mMum, mTv, MessageCalls.VOICE, "hello.amr", voice, null);
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ViewGroup stack = messages.findViewById(R.id.message_layout_msg);
        // A single child means the one voice message has loaded as a card.
        waitFor(() -> stack.getChildCount() == 1);
        assertEquals(View.VISIBLE, stack.findViewById(R.id.message_audio).getVisibility());

        Activity full = Robolectric.buildActivity(MessageFullscreenActivity.class, enter(messages)).setup().get();
        waitFor(() -> {
            // The player is private, so it is read by reflection and stays null until playback has
            // been set up.
            MessageMediaPlayer player = ReflectionHelpers.getField(full, "mMessageMediaPlayer");
            return player != null && player.isPlaying();
        });
        MessageItemJsonObject item = ReflectionHelpers.getField(full, "mMsgItem");
        // The full screen downloads the voice file to a local path, and the bytes there must match
        // those seeded.
        assertArrayEquals(voice, Files.readAllBytes(new File(item.getLocalPath()).toPath()));
        assertEquals(View.GONE, full.findViewById(R.id.image_msg_loading).getVisibility());
    }

    @Test
    public void backWhileTheVoiceMessageDownloadsPlaysNothingWhenItArrives() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        mServer.messages.seedMedia(mMum, mTv, MessageCalls.VOICE, "late.amr", "voice bytes".getBytes(), null);
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ViewGroup stack = messages.findViewById(R.id.message_layout_msg);
        waitFor(() -> stack.getChildCount() == 1);

        Activity full = Robolectric.buildActivity(MessageFullscreenActivity.class, enter(messages)).setup().get();
        // Back is pressed before the download can finish, so the file arrives only after the
        // activity is finishing.
        press(full, KeyEvent.KEYCODE_BACK);
        assertTrue(full.isFinishing());
        MessageItemJsonObject item = ReflectionHelpers.getField(full, "mMsgItem");
        waitFor(() -> item.getLocalPath() != null);
        // Draining the looper runs any callback the finished download posted before checking that
        // no player was made.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ReflectionHelpers.getField(full, "mMessageMediaPlayer"));
    }

    @Test
    public void noMessagesShowsTheEmptyPicture() throws Exception {
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View empty = messages.findViewById(R.id.message_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, messages.findViewById(R.id.message_layout_msg).getVisibility());
        // With no messages the loading image is hidden and the card stack is gone, leaving only
        // the empty picture.
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.urgephotos_loadingImage).getVisibility());
    }
}
