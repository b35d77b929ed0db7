package com.lenovo.vctl.weaverth.push2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lenovo.vctl.weaverth.model.PublishFeedInfo;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A push message goes to the handler registered for its notice type, and to none when no handler is. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the library needs none of the app's start-up.
@Config(application = Application.class)
public class PushManagerTest {

    @Test
    public void aMessageReachesTheHandlerOfItsNoticeTypeOnly() throws Exception {
        // postHandle runs on the manager's thread, so results goes through a thread-safe list and
        // a latch.
        final List<Object> results = new CopyOnWriteArrayList<Object>();
        final CountDownLatch done = new CountDownLatch(1);
        PushManager manager = PushManager.getManager();
        manager.registerHandler("900", new IPushTaskHandler<PushAddFeedTaskHandler>() {
            @Override
            public PushAddFeedTaskHandler generateTask(String content) {
                return new PushAddFeedTaskHandler(content);
            }

            @Override
            public void postHandle(Object result, UpdateVersion version) {
                results.add(result);
                done.countDown();
            }
        });

        // Messages run in order on one thread: the unknown type is handled before the known one.
        manager.processOnlineMessage("{\"noticeType\":\"955\",\"extraInfo\":{\"id\":1}}");
        manager.processOnlineMessage("{\"noticeType\":\"900\",\"extraInfo\":{\"id\":11,\"tid\":\"t1\",\"objectId\":5}}");

        // Both messages run on one thread and the unknown type runs first. Once the 900 handler
        // has counted down, a size of 1 shows the 955 message reached no handler.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, results.size());
        // The handler for type 900 gives a PublishFeedInfo built from extraInfo.
        PublishFeedInfo info = (PublishFeedInfo) results.get(0);
        assertEquals(11, info.id);
        assertEquals("t1", info.tid);
        assertEquals(5, info.objectId);
    }
}
