package com.lenovo.vctl.weaverth.parse.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedItem;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The feed list task posts its form to a local HTTP server and parses the reply. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the library needs none of the app's start-up.
@Config(application = Application.class)
public class GetFeedListTaskTest {

    private HttpServer mServer;
    private String mReply;
    private String mForm;
    private String mUrl;

    @Before
    public void startServer() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/sharelist", exchange -> {
            // Keeps the posted form so a test can check what the task sent, not only what it
            // parsed.
            mForm = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each test must set mReply before running the task, because the handler reads it on
            // every request.
            byte[] body = mReply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        mServer.start();
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/sharelist";
    }

    @After
    public void stopServer() {
        // Zero means no wait for open exchanges, which frees the port at once for the next test.
        mServer.stop(0);
    }

    @Test
    public void parsesTheFeedListTheServerSends() throws Exception {
        // Ids come as strings ("11", "7") and are expected back as numbers; beBinded "1" becomes
        // getIsBinded() == 1.
        mReply = "{\"status\":\"200\",\"beBinded\":\"1\",\"usershare\":[{\"id\":\"11\",\"objectId\":5,"
                + "\"userId\":\"7\",\"createAt\":1000,\"type\":\"1\",\"realName\":\"Ann\",\"aliasName\":\"Mum\","
                + "\"category\":2,\"info\":{\"content\":\"Beach\",\"picUrl\":[\"http://127.0.0.1/1.jpg\"]}}]}";
        Application app = RuntimeEnvironment.getApplication();

        List<FeedItem> items = new GetFeedListTask(app, "tok", "7", mUrl).run();

        assertTrue(mForm, mForm.contains("token=tok") && mForm.contains("showBinding=1"));
        assertEquals(1, items.size());
        FeedItem item = items.get(0);
        assertEquals(11, item.getId());
        assertEquals(7, item.getUserId());
        // The reply has realName "Ann" and aliasName "Mum", and getRealName() is expected to give
        // the alias.
        assertEquals("Mum", item.getRealName());
        assertEquals("Beach", item.getContent());
        assertEquals("http://127.0.0.1/1.jpg", item.getPicUrl().get(0));
        assertEquals(1, item.getIsBinded());
        // The stored value is 11, the item's id, not its userId 7; the default -1 shows whether
        // anything was written.
        assertEquals(11, app.getSharedPreferences("profile_feed_preference", 0).getLong("last_user_id", -1));
    }

    @Test
    public void aFailedAccountRaisesItsCodeAndTellsTheApp() {
        mReply = "{\"error_code\":\"ERROR_00020\",\"error_info\":\"token invalid\"}";
        Application app = RuntimeEnvironment.getApplication();
        try {
            new GetFeedListTask(app, "old", "7", mUrl).run();
            // fail() throws AssertionError, not WeaverException, so the catch below cannot swallow
            // it.
            fail();
        } catch (WeaverException e) {
            assertEquals("ERROR_00020", e.getErrorCode());
        }
        // Only the last broadcast is checked, since others may have been sent before it.
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals("com.lenovo.vcs.profile.login.accountfailed", sent.get(sent.size() - 1).getAction());
    }
}
