package com.lenovo.vcs.familycircle.tv.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.task.TaskExecutor;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.reaper.ReaperStandIn;

/**
 * The app's recorder against the analytics server stand-in: events are stored, uploaded and
 * removed once the server took them, and the server's config decides which events are kept. The
 * SDK is a process-wide singleton that starts once, so the story is one test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeaverRecorderTest {

    private final ReaperStandIn mServer = new ReaperStandIn();

    @After
    public void tearDown() {
        System.clearProperty("reaper.server");
        mServer.stop();
    }

    /** Waits until every task queued on the SDK's pools so far has finished. */
    private static void drain() throws Exception {
        for (int pool = 0; pool <= 2; pool++) {
            int threads = pool == 2 ? 1 : 2;
            CyclicBarrier barrier = new CyclicBarrier(threads + 1);
            for (int i = 0; i < threads; i++) {
                TaskExecutor.getInstance().submit(pool, () -> {
                    try {
                        barrier.await();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
            }
            barrier.await(20, TimeUnit.SECONDS);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void eventsAreKeptUntilTheServerTakesThemAndItsConfigDropsEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        int port = mServer.start(0);
        mServer.stop();
        System.setProperty("reaper.server", "http://127.0.0.1:" + port);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();

        // Server down: the event is stored and its upload fails.
        WeaverRecorder recorder = WeaverRecorder.getInstance(context);
        recorder.recordCustomAction("u1", "tv", "OPEN", true);
        waitFor(() -> tracker.countEvent() == 1);
        drain();
        assertEquals(1, tracker.countEvent());

        // Server up: the next dispatch uploads the event and removes it.
        mServer.start(port);
        mServer.setConfig("EventNotSend", "CustomAction\u0001STOP\u0001#Ignore#");
        recorder.upLoadLog();
        waitFor(() -> tracker.countEvent() == 0);
        assertEquals(1, mServer.reports().size());

        // The next event fetches the server's config, which keeps STOP events from being stored.
        recorder.recordCustomAction("u1", "tv", "PLAY", false);
        waitFor(() -> !ServerConfigStorage.getInstance().shouldRefreshConfig());
        drain();
        assertFalse(ServerConfigStorage.getInstance().shouldRefreshConfig());
        recorder.recordCustomAction("u1", "tv", "STOP", false);
        drain();
        assertEquals(1, tracker.countEvent());
        tracker.dispatchNow();
        waitFor(() -> tracker.countEvent() == 0);
        drain();
        assertEquals(2, mServer.reports().size());
    }
}
