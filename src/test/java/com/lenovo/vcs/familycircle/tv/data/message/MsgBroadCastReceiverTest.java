package com.lenovo.vcs.familycircle.tv.data.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListCache;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListProvider;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountProvider;
import com.lenovo.vcs.familycircle.tv.incall.InCallActivity;
import com.lenovo.vcs.familycircle.tv.message.activity.MessageActivity;
import com.lenovo.vcs.weaver.enginesdk.EnginePeer;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A relative's text through the call engine stand-in, as the engine's message broadcast to the
 * manifest's receiver: notified while another app is on top, passed on to the app's screens while
 * it is on top. On the default sandbox, as the other JNI tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgBroadCastReceiverTest {

    /** Runs the main looper in step with real time, as the engine reports from its own thread. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds, with the looper clock moved along with
        // real time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Once the account has registered. */
    private static void sonSends(String text) throws InterruptedException {
        // message() is retried until it reports true, at most 250 × 20 ms, about 5 seconds. After
        // that the text is dropped silently and only the later wait fails.
        for (int i = 0; i < 250 && !EnginePeer.message("9", MsgBroadCastReceiver.TEXT_TYPE, text); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aTextFromAContactIsNotifiedInTheBackgroundAndPassedOnInTheForeground() throws Exception {
        // The receiver and the caches keep static references from earlier tests. They are cleared
        // so that they read this test's provider rows.
        ReflectionHelpers.setStaticField(MsgBroadCastReceiver.class, "mContactCache", null);
        ReflectionHelpers.setStaticField(MsgBroadCastReceiver.class, "mUserAccountCache", null);
        ReflectionHelpers.setStaticField(UserAccountCache.class, "mCache", null);
        ReflectionHelpers.setStaticField(ContactsListCache.class, "mContactCache", null);
        Application app = RuntimeEnvironment.getApplication();
        ContentValues account = new ContentValues();
        // Account 5, with contact row friendId 9 named Son. The sender id "9" used below is
        // matched to this row for the name.
        account.put("userId", 5L);
        account.put("flags", 1);
        app.getContentResolver().insert(UserAccountProvider.USERACCOUNT_URI, account);
        ContentValues contact = new ContentValues();
        contact.put("id", 1L);
        contact.put("userId", 5L);
        contact.put("friendId", 9L);
        contact.put("name", "Son");
        app.getContentResolver().insert(ContactsListProvider.CONTACTSLIST_URI, contact);
        // Another app's activity on top, so the receiver notifies instead of passing the message
        // on.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activities).setTasks(Collections.singletonList(top));
        // What the login screen does: the engine starts and the account registers.
        BlockingQueue<WeaverRequest> done = new LinkedBlockingQueue<WeaverRequest>();
        // Init and set-account are each waited for, but their answers are not checked.
        WeaverService.getInstance().dispatchRequest(WeaverAPI.sipInit(app, "FamilyCircleTV",
                InCallActivity.class.getName(), null, done::add));
        done.poll(10, TimeUnit.SECONDS);
        WeaverService.getInstance().dispatchRequest(WeaverAPI.sipSetAccount("5", "passport", "sip.qinyouyue.com",
                done::add));
        done.poll(10, TimeUnit.SECONDS);
        try {
            // The notification names only the sender and a fixed phrase, so the text's markup
            // never reaches it.
            sonSends("Hello <b>dad</b>");
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            waitFor("notified", () -> shadowOf(manager).size() == 1);
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("Son: new text message", shadowOf(notification).getContentText().toString());
            assertEquals(MessageActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

            // Now the app's own screen is on top.
            top.topActivity = new ComponentName(app, MessageActivity.class);
            shadowOf(activities).setTasks(Collections.singletonList(top));
            sonSends("Back soon");
            // A copy: the engine's thread adds its broadcast while this one looks.
            waitFor("passed on", () -> new ArrayList<Intent>(shadowOf(app).getBroadcastIntents()).stream()
                    .anyMatch(i -> i.getAction().equals("com.lenovo.vcs.familycircle.tv.message.recv")));
            MessageItem item = (MessageItem) shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> i.getAction().equals("com.lenovo.vcs.familycircle.tv.message.recv"))
                    .findFirst().get().getSerializableExtra("MessageItem");
            assertEquals("Back soon", item.content);
            assertEquals("Son", item.fromUserName);
            // Still one notification, so the message in the foreground was not notified.
            assertEquals(1, shadowOf(manager).size());
        } finally {
            // The account is removed even on failure, so the engine keeps no registration for
            // later tests.
            WeaverService.getInstance().dispatchRequest(WeaverAPI.sipDeleteAccount(done::add));
            done.poll(10, TimeUnit.SECONDS);
        }
    }
}
