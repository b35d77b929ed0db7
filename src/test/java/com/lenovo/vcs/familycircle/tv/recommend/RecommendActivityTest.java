package com.lenovo.vcs.familycircle.tv.recommend;

import static com.lenovo.vcs.familycircle.tv.life.LifeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.homepage.HomePageActivity;
import com.lenovo.vcs.familycircle.tv.recommend.activity.RecommendActivity;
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

import java.util.concurrent.atomic.AtomicReference;

import standin.server.ServerStandIn;

/** A recommend tile of the home page opens its recommendation's contents. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    private ServerStandIn mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new ServerStandIn();
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + mServer.start(0));
        // The device's serial is its token, and the server knows the device by it.
        String sn = DeviceInfoCollector.getDeviceSN(RuntimeEnvironment.getApplication());
        UserAccountKeeper.getInstance().setUserToken(sn);
        mServer.users.device(sn);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void aRecommendTileOpensItsContents() throws Exception {
        // The first front seeded fills tile 1.
        long songs = mServer.recommends.seedFront("Songs", "http://127.0.0.1/songs_src.jpg", 1);
        long films = mServer.recommends.seedFront("Films", "http://127.0.0.1/films_src.jpg", 1);
        // Songs gets two contents and films one, so the count tells which front tile 1 opened.
        mServer.recommends.seedContent(songs, 1, "Spring song", "http://127.0.0.1/a_src.jpg", null);
        mServer.recommends.seedContent(songs, 1, "Summer song", "http://127.0.0.1/b_src.jpg", null);
        mServer.recommends.seedContent(films, 2, "Lake film", "http://127.0.0.1/c_src.jpg", "http://127.0.0.1/c.mp4");

        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The lambda cannot assign a local, so the intent is held here.
        AtomicReference<Intent> started = new AtomicReference<Intent>();
        // Until the recommendations have come, a tile only says they are loading.
        waitFor(() -> {
            // Clicks on each round, since a click before the recommendations have come starts
            // nothing.
            home.findViewById(R.id.recommendPage_1_img).performClick();
            started.set(shadowOf(home).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(RecommendActivity.class.getName(), started.get().getComponent().getClassName());

        Activity contents = Robolectric.buildActivity(RecommendActivity.class, started.get()).setup().get();
        ViewPager pager = contents.findViewById(R.id.reccommend_viewpager_new);
        waitFor(() -> pager.getAdapter() != null);
        // The two songs: tile 1 opened the first front.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
