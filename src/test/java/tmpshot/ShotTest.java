package tmpshot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lenovo.vcs.familycircle.tv.call.CallActivity;
import com.lenovo.vcs.familycircle.tv.contact.ContactsActivity;
import com.lenovo.vcs.familycircle.tv.contact.add.AddContactActivity;
import com.lenovo.vcs.familycircle.tv.contact.detail.ContactDetailActivity;
import com.lenovo.vcs.familycircle.tv.contact.detail.ContactRemarkActivity;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.ServerStandIn;
import standin.server.UserCalls;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class ShotTest {
    static void idle() throws Exception {
        for (int i = 0; i < 60; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); }
    }
    static void shot(Activity a, String name) throws Exception {
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        new File("target/shots").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        ServerStandIn s = new ServerStandIn();
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + s.start(0));
        UserCalls.User me = s.users.device("ME");
        UserCalls.User g = s.users.device("G"); g.detail.put("realName", "Grandma");
        s.contacts.befriend(me, g);
        s.contacts.befriend(me, s.users.addPhoneUser("Grandpa", "13800000001"));
        UserAccountKeeper.getInstance().setUserToken("ME");
        Activity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        idle(); shot(call, "call");
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)); idle(); shot(call, "call-down");
        Activity c = Robolectric.buildActivity(ContactsActivity.class).setup().get(); idle(); shot(c, "contacts");
        shot(Robolectric.buildActivity(AddContactActivity.class).setup().get(), "add");
        ContactDataItem item = new ContactDataItem(); item.setId(10002); item.setName("Grandma"); item.setAliasName("Gran");
        Activity det = Robolectric.buildActivity(ContactDetailActivity.class, new Intent().putExtra("contactItem", item)).setup().get(); idle(); shot(det, "detail");
        Activity r = Robolectric.buildActivity(ContactRemarkActivity.class, new Intent().putExtra("userName", "Grandma").putExtra("code", 10002L)).setup().get(); idle(); shot(r, "remark");
        s.stop();
    }
}
