package com.lenovo.vctl.weaverth.parse.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.config.TestServerConfig;
import com.lenovo.vctl.weaverth.model.AccountDetailInfo;
import com.lenovo.vctl.weaverth.model.ContactDetailCloud;
import com.lenovo.vctl.weaverth.model.MessageInfo;
import com.lenovo.vctl.weaverth.model.RecommendationToday;
import com.lenovo.vctl.weaverth.model.Response;
import com.lenovo.vctl.weaverth.model.SurpriseGroup;
import com.lenovo.vctl.weaverth.model.TagGroup;
import com.lenovo.vctl.weaverth.model.TagUser;
import com.lenovo.vctl.weaverth.model.UpdateInfo;
import com.lenovo.vctl.weaverth.model.area.AreaManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Tasks that take their URL from the server configuration post to a local HTTP server and parse
 * its reply. The parsed models are compared as Gson writes their fields.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the library needs none of the app's start-up.
@Config(application = Application.class)
public class ConfiguredPathTasksTest {

    private final Map<String, String> mReplies = new ConcurrentHashMap<>();
    private final Map<String, String> mForms = new ConcurrentHashMap<>();
    private final Gson mGson = new Gson();
    private HttpServer mServer;
    private Application mApp;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port. point() below reads the real one.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on "/" serves every configured path. Each request's form and reply are keyed
        // by its path.
        mServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The whole body is URL-decoded, so the tests can search for plain "key=value" pairs.
            mForms.put(path, URLDecoder.decode(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            // A path with no reply set gets 200 with an empty body.
            byte[] body = mReplies.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        mServer.start();
        // This must come after start(), so the bound port is known.
        TestServerConfig.point("127.0.0.1:" + mServer.getAddress().getPort());
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    private void reply(HTTP_CHOICE choice, String json) {
        mReplies.put("/" + choice.getConfigKey(), json);
    }

    private String form(HTTP_CHOICE choice) {
        return mForms.get("/" + choice.getConfigKey());
    }

    @Test
    public void splashScreenSendsTheSizeSetAndReadsThePicture() throws Exception {
        reply(HTTP_CHOICE.SPLASH_SCREEN, "{\"status\":\"200\",\"url\":\"http://127.0.0.1/s.png\"}");

        List<?> clouds = new SplashScreenTask(mApp, 720, 0).run();

        String form = form(HTTP_CHOICE.SPLASH_SCREEN);
        // A height of 0 is left out of the form entirely, while the width is sent.
        assertTrue(form, form.contains("width=720") && form.contains("platform=2") && !form.contains("height"));
        assertEquals("[{\"picUrl\":\"http://127.0.0.1/s.png\"}]", mGson.toJson(clouds));
    }

    @Test
    public void updateVersionReadsTheNewVersionOrNothingWhenUpToDate() throws Exception {
        reply(HTTP_CHOICE.ACCOUNT_UPDATE_VERSION, "{\"Tag\":{\"update\":\"true\",\"version\":\"2.1\",\"mode\":1,"
                + "\"upgrader\":null,\"description\":\"Fixes\",\"files\":[{\"downLoadURL\":\"http://127.0.0.1/a.apk\","
                + "\"diffUrl\":\"http://127.0.0.1/a.diff\",\"hashCode\":\"ab\",\"size\":\"99\",\"buildTime\":\"t\"}]}}");
        UpdateVersionTask task = new UpdateVersionTask(mApp, "tok", "2.0", "main", "tv", "apk", "1", "7",
                HTTP_CHOICE.ACCOUNT_UPDATE_VERSION);

        List<UpdateInfo> infos = task.run();

        assertTrue(form(HTTP_CHOICE.ACCOUNT_UPDATE_VERSION).contains("version=2.0"));
        assertEquals("[{\"version\":\"2.1\",\"description\":\"Fixes\",\"mode\":1,\"update\":"
                + "{\"downLoadUrl\":\"http://127.0.0.1/a.apk\",\"diffDownloadURL\":\"http://127.0.0.1/a.diff\","
                + "\"hashCode\":\"ab\",\"size\":\"99\",\"buildTime\":\"t\"}}]", mGson.toJson(infos));

        // The update flag "false" makes run() return null instead of an empty list.
        reply(HTTP_CHOICE.ACCOUNT_UPDATE_VERSION, "{\"Tag\":{\"update\":\"false\"}}");
        assertNull(task.run());
    }

    @Test
    public void tagGroupsAndTheUsersTagsParse() {
        reply(HTTP_CHOICE.TAG_GROUPS_LIST, "{\"tagtypes\":[{\"id\":3,\"name\":\"Hobby\",\"desc\":\"What you like\","
                + "\"tags\":[{\"id\":31,\"desc\":\"Chess\"}]}]}");
        reply(HTTP_CHOICE.TAG_USER_SET, "{\"tagtypes\":[{\"id\":31,\"desc\":\"Chess\",\"tagTypeId\":3}]}");
        TagTask task = new TagTask(mApp, "tok");

        Response<List<TagGroup>> groups = task.getTagGroups("tok");
        Response<TagUser> user = task.setTagUser("tok", new long[] {31, 32});

        assertEquals("[{\"id\":3,\"name\":\"Hobby\",\"descp\":\"What you like\",\"items\":"
                + "[{\"id\":31,\"name\":\"Chess\",\"parentId\":3}]}]", mGson.toJson(groups.result));
        // The tag ids go out comma-joined, e.g. {31, 32} gives "tags=31,32".
        assertTrue(form(HTTP_CHOICE.TAG_USER_SET).contains("tags=31,32"));
        assertEquals("{\"tags\":[{\"id\":31,\"name\":\"Chess\",\"parentId\":3}]}", mGson.toJson(user.result));
    }

    @Test
    public void surpriseGroupsParseAndAServerErrorComesBackInTheResponse() {
        reply(HTTP_CHOICE.SURPRISE_GROUP_LIST, "{\"groups\":[{\"id\":5,\"groupCode\":\"g5\",\"groupName\":\"Cake\","
                + "\"url\":\"http://127.0.0.1/g5.zip\",\"size\":2048,\"fileMd5\":\"f0\",\"status\":1,"
                + "\"sortOrder\":1.5,\"createAt\":10,\"updateAt\":20}]}");
        SurpriseTask task = new SurpriseTask(mApp, "tok");

        Response<List<SurpriseGroup>> groups = task.getSurpriseGroups("tok", 0, 20, 0);

        assertTrue(groups.isSuccess());
        assertEquals("[{\"id\":5,\"groupCode\":\"g5\",\"groupName\":\"Cake\",\"url\":\"http://127.0.0.1/g5.zip\","
                + "\"fileMD5\":\"f0\",\"size\":2048,\"sortOrder\":1.5,\"status\":1,\"createAt\":10,\"updateAt\":20}]",
                mGson.toJson(groups.result));

        // A body with error_code is not parsed as groups. The code comes back on the Response's
        // exception.
        reply(HTTP_CHOICE.SURPRISE_GROUP_LIST, "{\"error_code\":\"ERROR_00001\",\"error_info\":\"bad\"}");
        assertEquals("ERROR_00001", task.getSurpriseGroups("tok", 0, 20, 0).exception.getErrorCode());
    }

    @Test
    public void messageListReadsEachMessageAndItsRelation() throws Exception {
        // content is itself JSON inside a JSON string, so its quotes are escaped twice.
        reply(HTTP_CHOICE.MSG_LIST, "{\"total\":1,\"msgs\":[{\"id\":4,\"friendId\":8,\"friendName\":\"Bo\","
                + "\"type\":2,\"createAt\":30,\"content\":\"{\\\"rtype\\\":1,\\\"rname\\\":\\\"000201\\\","
                + "\\\"fromSelf\\\":1}\"}]}");

        List<MessageInfo> msgs = new MsgGetTask(mApp, "tok", "123", 10).run();

        // The task was built with 10, yet the form carries countNumber=500.
        assertTrue(form(HTTP_CHOICE.MSG_LIST).contains("countNumber=500"));
        // rname 000201 yields the content and nameCode, fromSelf 1 becomes oriention 1, and the
        // numeric friendId turns into a string.
        assertEquals("[{\"id\":4,\"type\":2,\"content\":\"父亲\",\"create_time\":30,\"isAccept\":1,\"msgRead\":0,"
                + "\"oriention\":1,\"friendId\":\"8\",\"friendMobile\":\"\",\"friendName\":\"Bo\",\"friendPic\":\"\","
                + "\"nameCode\":\"000201\",\"gender\":0}]", mGson.toJson(msgs));
    }

    @Test
    public void accountAndContactDetailsParse() throws Exception {
        reply(HTTP_CHOICE.ACCOUNT_DETAIL_INFO, "{\"userId\":\"7\",\"realName\":\"Ann\",\"areaCode\":\"0101\"}");
        reply(HTTP_CHOICE.CONTACT_SINGLE_QUERY, "{\"userId\":\"8\",\"realName\":\"Bo\",\"areaCode\":\"0102\","
                + "\"settingForStranger\":\"true\",\"phoneValid\":\"invalid\"}");

        AccountDetailInfo account = new AccountDetailTask(mApp, "tok", HTTP_CHOICE.ACCOUNT_DETAIL_INFO, null, null,
                null).execute();
        ContactDetailCloud contact = new QueryContactDetailTask(mApp, "tok", HTTP_CHOICE.CONTACT_SINGLE_QUERY,
                "123").execute();

        // The account detail form carries type=0.
        assertTrue(form(HTTP_CHOICE.ACCOUNT_DETAIL_INFO).contains("type=0"));
        assertEquals("7 Ann 0101", account.getUserId() + " " + account.getName() + " "
                + account.getAreaContent(AreaManager.LANGUAGE.ENGLISH));
        assertTrue(form(HTTP_CHOICE.CONTACT_SINGLE_QUERY).contains("friendMobile=123"));
        // settingForStranger "true" reads as 1, and phoneValid "invalid" reads as 0.
        assertEquals("8 Bo 0102 1 0", contact.getAccountId() + " " + contact.getUserName() + " "
                + contact.getAreaContent(AreaManager.LANGUAGE.ENGLISH) + " " + contact.getStrangerShield() + " "
                + contact.getPhoneNumValid());
    }

    @Test
    public void todaysRecommendationsParse() {
        reply(HTTP_CHOICE.GETRECOMMENDATIONTODAY, "{\"userId\":7,\"page\":\"2\",\"users\":[{\"id\":1,"
                + "\"userId\":9,\"picUrl\":\"http://127.0.0.1/9.jpg\",\"flowerNum\":12,\"md5Url\":\"m9\"}]}");

        Response<RecommendationToday> today = new GetRecommendationTodayTask(mApp, "tok").getRecommendationToday("tok");

        // The token goes in the form as well as into the task.
        assertTrue(form(HTTP_CHOICE.GETRECOMMENDATIONTODAY).contains("token=tok"));
        assertEquals("[{\"id\":1,\"userId\":9,\"totalFlowerNumber\":12,\"pictureUrl\":\"http://127.0.0.1/9.jpg\","
                + "\"md5Url\":\"m9\"}]", mGson.toJson(today.result.getRecommendedUsersList()));
    }
}
