package com.lenovo.vcs.familycircle.tv.data.message;

import static org.junit.Assert.assertEquals;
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
import com.lenovo.vcs.familycircle.tv.message.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The engine's message broadcast, received by the manifest's receiver while another app is on top. */
@RunWith(RobolectricTestRunner.class)
public class MsgBroadCastReceiverTest {

    @Test
    public void aTextFromAContactIsNotifiedInTheBackground() {
        ReflectionHelpers.setStaticField(MsgBroadCastReceiver.class, "mContactCache", null);
        ReflectionHelpers.setStaticField(MsgBroadCastReceiver.class, "mUserAccountCache", null);
        ReflectionHelpers.setStaticField(UserAccountCache.class, "mCache", null);
        ReflectionHelpers.setStaticField(ContactsListCache.class, "mContactCache", null);
        Application app = RuntimeEnvironment.getApplication();
        ContentValues account = new ContentValues();
        account.put("userId", 5L);
        account.put("flags", 1);
        app.getContentResolver().insert(UserAccountProvider.USERACCOUNT_URI, account);
        ContentValues contact = new ContentValues();
        contact.put("id", 1L);
        contact.put("userId", 5L);
        contact.put("friendId", 9L);
        contact.put("name", "Son");
        app.getContentResolver().insert(ContactsListProvider.CONTACTSLIST_URI, contact);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));

        Intent message = new Intent("com.lenovo.vcs.weaver.message");
        message.putExtra("mimeType", MsgBroadCastReceiver.TEXT_TYPE);
        message.putExtra("msgContent", "Hello <b>dad</b>");
        message.putExtra("sender", "9");
        message.putExtra("msgGlobalId", "g1");
        message.putExtra("sentTime", "0");
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Son: new text message", shadowOf(notification).getContentText().toString());
        assertEquals(MessageActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
