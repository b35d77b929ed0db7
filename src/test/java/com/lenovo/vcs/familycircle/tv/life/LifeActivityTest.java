package com.lenovo.vcs.familycircle.tv.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.lenovo.vcs.familycircle.tv.life.activity.LifeActivity;
import com.lenovo.vcs.familycircle.tv.life.activity.LifeFullScreenActivity;
import com.lenovo.vcs.familycircle.tv.life.view.LifeViewpager;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.ServerStandIn;
import standin.server.UserCalls;

/** The family photos: the shares of the TV's contacts, one page a picture, and their full screen. */
@RunWith(RobolectricTestRunner.class)
public class LifeActivityTest {

    private ServerStandIn mServer;
    private UserCalls.User mTv;
    private UserCalls.User mMum;
    private UserCalls.User mDad;

    @Before
    public void setUp() throws Exception {
        // Out of touch mode, as on a TV run by keys, so that views take focus and the D-pad keys
        // reach them as on the device.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        mServer = new ServerStandIn();
        // Port 0 lets the server take any free port; the SDK reads the host from this property, so
        // it is set before any activity starts.
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + mServer.start(0));
        // The device's serial is its user token, and the server knows the TV as the device with
        // that serial.
        String sn = DeviceInfoCollector.getDeviceSN(RuntimeEnvironment.getApplication());
        UserAccountKeeper.getInstance().setUserToken(sn);
        mTv = mServer.users.device(sn);
        mMum = mServer.users.addPhoneUser("Mum", "13800000001");
        mDad = mServer.users.addPhoneUser("Dad", "13800000002");
        // Only the TV's friends' shares are in its feed.
        mServer.contacts.befriend(mTv, mMum);
        mServer.contacts.befriend(mTv, mDad);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Runs the main looper in step with real time, as the SDK's workers answer in it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s. The sleep gives the worker threads real time,
        // and the looper's clock moves by the same 20 ms.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails if the time ran out before the condition held.
        assertTrue(done.getAsBoolean());
    }

    public static void key(Activity activity, int code) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        activity.dispatchKeyEvent(down);
        // changeAction keeps the down's key code and down time, so the up pairs with this down.
        activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        // Runs what the keys posted, such as the page change, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void texts(View view, List<String> out) {
        // Hidden texts are left out, so only what the page shows is counted.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The texts of each page, in page order. */
    private static List<List<String>> pages(LifeViewpager pager) {
        List<List<String>> pages = new ArrayList<List<String>>();
        // The pager's last child is page 0, so the children are read from last to first.
        for (int i = pager.getChildCount() - 1; i >= 0; i--) {
            List<String> page = new ArrayList<String>();
            texts(pager.getChildAt(i), page);
            pages.add(page);
        }
        return pages;
    }

    private static LifeViewpager pager(Activity life, int count) throws InterruptedException {
        LifeViewpager pager = life.findViewById(R.id.viewpager);
        // Waits until the pages are built as well as the adapter set.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == count);
        return pager;
    }

    @Test
    public void showsEachPictureWithItsCommentsAndPraisesAndAContactsLifeOnlyTheirs() throws Exception {
        // Two pictures make two pages; with the garden's one, three pages in all.
        long picnic = mServer.feeds.seedShare(mMum, "Picnic", "http://127.0.0.1/a_src.jpg", "http://127.0.0.1/b_src.jpg");
        mServer.feeds.seedComment(picnic, mDad, "Lovely");
        mServer.feeds.seedPraise(picnic, mDad);
        mServer.feeds.seedPraise(picnic, mMum);
        mServer.feeds.seedShare(mDad, "Garden", "http://127.0.0.1/c_src.jpg");

        Activity life = Robolectric.buildActivity(LifeActivity.class).setup().get();
        List<List<String>> pages = pages(pager(life, 3));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        // The last share seeded comes first, and each page starts with the sharer's name.
        assertEquals("Dad", pages.get(0).get(0));
        assertTrue(pages.get(0).contains("Garden"));
        for (int i = 1; i < 3; i++) {
            assertEquals("Mum", pages.get(i).get(0));
            // Both pages of the picnic show the share's praisers as "Dad,Mum" and its comment as
            // "sender:text".
            assertTrue(pages.get(i).containsAll(List.of("Picnic", "Dad,Mum", "Dad:Lovely")));
        }

        // A user id in the intent limits the list to that contact's shares: Mum's two pictures,
        // two pages.
        Intent mums = new Intent().putExtra("userIdKey", Long.parseLong(mMum.id()));
        Activity mumsLife = Robolectric.buildActivity(LifeActivity.class, mums).setup().get();
        for (List<String> page : pages(pager(mumsLife, 2))) {
            assertEquals("Mum", page.get(0));
        }

        // A push notice of a new share reloads the list.
        mServer.feeds.seedShare(mDad, "Lake", "http://127.0.0.1/d_src.jpg");
        life.sendBroadcast(new Intent("com.lenovo.vcs.weaver.enginesdk.push_message").putExtra("noticeType", 900));
        // The first screen, not Mum's, reloads: three pages and the lake make four, with the lake
        // first.
        assertTrue(pages(pager(life, 4)).get(0).contains("Lake"));
    }

    @Test
    public void aPageThatComesBackIntoThePagerShowsItsCommentsOnce() throws Exception {
        // Seeded first, the picnic is the last of seven pages, though the pager waits for only six
        // children.
        long picnic = mServer.feeds.seedShare(mMum, "Picnic", "http://127.0.0.1/a_src.jpg");
        for (int i = 0; i < 6; i++) {
            mServer.feeds.seedShare(mDad, "Garden", "http://127.0.0.1/c" + i + "_src.jpg");
        }
        mServer.feeds.seedComment(picnic, mDad, "Lovely");
        mServer.feeds.seedPraise(picnic, mDad);
        mServer.feeds.seedPraise(picnic, mMum);
        Activity life = Robolectric.buildActivity(LifeActivity.class).setup().get();
        LifeViewpager pager = pager(life, 6);
        // The picnic, the last page, joins the pager on the way right, leaves it and comes back.
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT}) {
            // Six presses go from page 0 to page 6, the picnic, and six more back to 0.
            for (int i = 0; i < 6; i++) {
                key(life, key);
            }
        }
        assertEquals(6, pager.getCurrentItem());
        List<String> texts = new ArrayList<String>();
        texts(pager, texts);
        // Exactly once: a page added to the pager again must not add its comments a second time.
        assertEquals(1, texts.stream().filter("Dad:Lovely"::equals).count());
        assertEquals(1, texts.stream().filter("Dad,Mum"::equals).count());
    }

    @Test
    public void enterOpensTheFullScreenAndBackReturnsItsPicture() throws Exception {
        mServer.feeds.seedShare(mMum, "Picnic", "http://127.0.0.1/a_src.jpg", "http://127.0.0.1/b_src.jpg");
        mServer.feeds.seedShare(mDad, "Garden", "http://127.0.0.1/c_src.jpg");
        Activity life = Robolectric.buildActivity(LifeActivity.class).setup().get();
        LifeViewpager pager = pager(life, 3);

        // Page 0 is the garden, so page 1 is the picnic's first picture.
        key(life, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, pager.getCurrentItem());
        key(life, KeyEvent.KEYCODE_DPAD_CENTER);
        // Started for a result, which comes back to the pager below.
        Intent started = shadowOf(life).getNextStartedActivityForResult().intent;
        assertEquals(LifeFullScreenActivity.class.getName(), started.getComponent().getClassName());
        // The full screen opens at the picture of the page shown.
        assertEquals(1, started.getBundleExtra("bundle_key").getInt("select_key"));

        Activity full = Robolectric.buildActivity(LifeFullScreenActivity.class, started).setup().get();
        key(full, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two presses from picture 1 of three end on 2, the last.
        key(full, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(full, KeyEvent.KEYCODE_BACK);
        assertTrue(full.isFinishing());
        // Back ends the full screen with result code 200 and the picture it shows.
        assertEquals(200, shadowOf(full).getResultCode());
        assertEquals(2, shadowOf(full).getResultIntent().getIntExtra("select_back_key", -1));

        // The returned picture becomes the pager's page.
        shadowOf(life).receiveResult(started, 200, shadowOf(full).getResultIntent());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void anEmptyFeedShowsTheNoPhotosPicture() throws Exception {
        Activity life = Robolectric.buildActivity(LifeActivity.class).setup().get();
        waitFor(() -> life.findViewById(R.id.feed_empty).getVisibility() == View.VISIBLE);
        // An empty feed builds no pages.
        assertEquals(0, ((LifeViewpager) life.findViewById(R.id.viewpager)).getChildCount());
    }
}
