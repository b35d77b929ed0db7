package com.lenovo.vcs.familycircle.tv.gift;

import static com.lenovo.vcs.familycircle.tv.life.LifeActivityTest.key;
import static com.lenovo.vcs.familycircle.tv.life.LifeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridLayout;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.gift.activity.GiftActivity;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.gift.json.GetMyGiftListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.server.ServerStandIn;
import standin.server.UserCalls;

/** The gifts the TV was sent: a grid of them, one at full screen, which receives it. */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

    private ServerStandIn mServer;
    private UserCalls.User mTv;

    @Before
    public void setUp() throws Exception {
        // Focus comes as with a remote, not touch, so the grid has a focused tile for findFocus
        // and its tag.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        mServer = new ServerStandIn();
        // Port 0 lets the server pick a free port. The SDK reads its host from this property, so
        // it is set before any request.
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + mServer.start(0));
        String sn = DeviceInfoCollector.getDeviceSN(RuntimeEnvironment.getApplication());
        // The token is the device serial, so the SDK acts as the device user the server keys by
        // that serial.
        UserAccountKeeper.getInstance().setUserToken(sn);
        mTv = mServer.users.device(sn);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Asks the server for the gifts already received (page 1, from 0, up to 200) and waits for the
     * callback. Returns the first gift's id, or -1 when the list is empty.
     */
    private long received() throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<Object>();
        WeaverRequest req = WeaverAPI.giftGetMyList(UserAccountKeeper.getInstance().getUserToken(), 1, 0L, 200,
                done -> answer.set(done.getResponse()));
        WeaverService.getInstance().dispatchRequest(req);
        waitFor(() -> answer.get() != null);
        GetMyGiftListJsonObject list = (GetMyGiftListJsonObject) answer.get();
        return list.getList().isEmpty() ? -1 : list.getList().get(0).getId();
    }

    @Test
    public void listsTheGiftsAndOpeningOneReceivesIt() throws Exception {
        long spring = mServer.gifts.seedGift(mTv, "Spring", "http://127.0.0.1/spring_src.jpg");
        mServer.gifts.seedGift(mTv, "Summer", "http://127.0.0.1/summer_src.jpg");
        Activity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        GridLayout grid = gifts.findViewById(R.id.grid_gift);
        // The tiles come from asynchronous list answers, so the wait runs the looper until they
        // exist.
        waitFor(() -> grid.getChildCount() >= 2);
        assertEquals(0, grid.findFocus().getTag());
        // Showing the grid receives nothing yet.
        assertEquals(-1, received());
        // Both lists (unread, then received) have answered: each gift has one tile.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());

        // Opening a tile shows it at full screen and receives that gift on the server.
        grid.findViewWithTag(1).performClick();
        View full = gifts.findViewById(R.id.gift_full_screen);
        assertEquals(View.VISIBLE, full.getVisibility());
        // The gift module answers in order: the receive before this list.
        assertEquals(spring, received());

        // Back hides the full screen, and focus returns to the tile that was opened.
        key(gifts, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(1, grid.findFocus().getTag());
    }
}
