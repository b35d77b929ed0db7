package com.lenovo.vcs.familycircle.tv.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListCache;
import com.lenovo.vcs.familycircle.tv.data.feed.FeedCache;
import com.lenovo.vcs.familycircle.tv.data.feed.FeedHasNewCache;
import com.lenovo.vcs.familycircle.tv.data.feed.FeedPraiseCache;
import com.lenovo.vcs.familycircle.tv.data.feed.FeedReviewCache;
import com.lenovo.vcs.familycircle.tv.data.gift.GiftRelItem;
import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;
import com.lenovo.vcs.familycircle.tv.data.recommendation.RCMDetail;
import com.lenovo.vcs.familycircle.tv.data.recommendation.Recommendation;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.lenovo.vcs.familycircle.tv.upgrade.AbstractUpgradeListener;
import com.lenovo.vcs.familycircle.tv.upgrade.UpgradeInfo;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vctl.weaverth.model.FeedItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import standin.server.MessageCalls;
import standin.server.ServerStandIn;
import standin.server.UserCalls;

/** The data layer's calls, on its own thread, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamilyCircleDataAPITest {

    private ServerStandIn mServer;
    private FamilyCircleDataAPI mAPI;
    private UserCalls.User mMe;

    @Before
    public void setUp() throws Exception {
        mServer = new ServerStandIn();
        // start(0) returns the listening port, set as the SDK host before the layer makes any
        // call.
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + mServer.start(0));
        // The layer's singletons outlive a test; each test starts with a new application.
        for (Class<?> type : new Class<?>[] {FamilyCircleDataAPI.class, ContactsListCache.class, FeedCache.class,
                FeedHasNewCache.class, FeedPraiseCache.class, FeedReviewCache.class, UserAccountCache.class}) {
            // Every name is tried on every class. A new singleton of the layer has to be listed
            // here, or it carries the last test's state.
            for (String name : new String[] {"mAPISingleton", "mContactCache", "mCache"}) {
                try {
                    ReflectionHelpers.setStaticField(type, name, null);
                } catch (RuntimeException e) {
                    // not this class's field
                }
            }
        }
        // The config manager's singleton has a name of its own, so it is cleared separately.
        ReflectionHelpers.setStaticField(APIConfigManager.class, "mAPIConfigManager", null);
        Context context = RuntimeEnvironment.getApplication();
        mAPI = FamilyCircleDataAPI.getInstance(context);
        // defaultLogin's result is checked straight away. The profile it leaves holds the token by
        // which the server's user is found.
        assertTrue(mAPI.defaultLogin());
        mMe = mServer.users.byToken(mAPI.getUserProfile().token);
    }

    @After
    public void tearDown() {
        // The layer's thread is stopped here, since setUp only drops the singleton's reference.
        mAPI.stopAPIThread();
        mServer.stop();
    }

    /** Waits for a callback's answer. */
    private static <T> T take(BlockingQueue<T> answers) throws InterruptedException {
        // Ten seconds per answer. A null from poll means the callback never ran.
        T answer = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", answer);
        return answer;
    }

    /** Waits for a list answer that passes the check; earlier answers are skipped. */
    private static <T> List<T> await(BlockingQueue<List<T>> answers, Predicate<List<T>> check)
            throws InterruptedException {
        // One 15-second deadline for all answers. A callback may answer several times, and lists
        // that fail the check are skipped.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // If the time left is zero or less, poll returns at once.
            List<T> list = answers.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (list != null && check.test(list)) {
                return list;
            }
        }
        throw new AssertionError("no such answer");
    }

    @Test
    public void loginKeepsTheDeviceAccountAndChangesItsDetails() throws Exception {
        UserProfile profile = mAPI.getUserProfile();
        // userId is numeric. Adding "" lets it be compared with the server's string id.
        assertEquals(mMe.id(), profile.userId + "");
        // Capacity 1, so a second answer would make add throw inside the callback.
        final BlockingQueue<Boolean> answers = new ArrayBlockingQueue<Boolean>(1);
        mAPI.modifySelfAliasName("Grandma", new UserDetailModifyCallback() {
            @Override
            public void onFinish(boolean success) {
                answers.add(success);
            }
        });
        assertTrue(take(answers));
        // The self alias is stored as the server's realName.
        assertEquals("Grandma", mMe.detail.get("realName"));
    }

    @Test
    public void contactsComeFromTheServerAndTheirAliasGoesBack() throws Exception {
        UserCalls.User son = mServer.users.addPhoneUser("Son", "13800000001");
        mServer.contacts.befriend(mMe, son);
        final BlockingQueue<List<ContactItem>> answers = new LinkedBlockingQueue<List<ContactItem>>();
        mAPI.getContactList(new ContactFetcherCallback() {
            @Override
            public void receiveContactList(List<ContactItem> list) {
                answers.add(list);
            }
        });
        // startCache comes after the callback is in place, so no answer from it can be missed.
        mAPI.startCache();
        ContactItem contact = await(answers, list -> list.size() == 1).get(0);
        assertEquals("Son", contact.name);
        assertEquals(son.id(), contact.friendId + "");

        // The alias is set on the item itself, and that item is what editContactAlias is given.
        contact.aliasName = "My boy";
        final BlockingQueue<Boolean> edited = new ArrayBlockingQueue<Boolean>(1);
        mAPI.editContactAlias(contact, new AliasEditCallback() {
            @Override
            public void onResult(boolean result) {
                edited.add(result);
            }
        });
        assertTrue(take(edited));
        assertEquals("My boy", mServer.contacts.of(mMe).get(son.id()).get("aliasName"));
    }

    @Test
    public void messagesOfTheConversationsArriveAndAreCounted() throws Exception {
        UserCalls.User son = mServer.users.addPhoneUser("Son", "13800000001");
        mServer.contacts.befriend(mMe, son);
        mServer.messages.seedMessage(son, mMe, MessageCalls.TEXT, "Hello dad", null);
        final BlockingQueue<List<MessageItem>> answers = new LinkedBlockingQueue<List<MessageItem>>();
        mAPI.getLatestMessage(new MessageFetcherCallback() {
            @Override
            public void receiveMessages(List<MessageItem> msgList, boolean hasNoticeMessage) {
                answers.add(msgList);
            }
        });
        mAPI.startCache();
        MessageItem message = await(answers, list -> list.size() == 1).get(0);
        assertEquals("Hello dad", message.content);
        assertEquals(son.id(), message.fromUser + "");
        // The seeded message has not been read, so the count is 1.
        assertEquals(1, mAPI.getUnreadMessageCount());
    }

    @Test
    public void feedsOfTheFamilyArrive() throws Exception {
        UserCalls.User son = mServer.users.addPhoneUser("Son", "13800000001");
        mServer.contacts.befriend(mMe, son);
        mServer.feeds.seedShare(son, "At the beach", "http://127.0.0.1/beach.jpg");
        final BlockingQueue<List<FeedItem>> answers = new LinkedBlockingQueue<List<FeedItem>>();
        mAPI.getFeedList(new FeedCallBack() {
            @Override
            public void receiveFeedList(List<FeedItem> list, long userID) {
                answers.add(list);
            }

            @Override
            public void getFail() {
            }
        });
        // No startCache here: getFeedList answers on its own.
        FeedItem feed = await(answers, list -> list.size() == 1).get(0);
        assertEquals("At the beach", feed.getContent());
        assertEquals("Son", feed.getRealName());
    }

    @Test
    public void giftsArriveAndOneIsReceived() throws Exception {
        mServer.gifts.seedGift(mMe, "Tea", "http://127.0.0.1/tea.jpg");
        final BlockingQueue<List<GiftRelItem>> answers = new LinkedBlockingQueue<List<GiftRelItem>>();
        mAPI.getMyGiftList(new GiftFetcherCallback() {
            @Override
            public void receiveGiftList(List<GiftRelItem> list) {
                answers.add(list);
            }
        });
        mAPI.startCache();
        GiftRelItem gift = await(answers, list -> list.size() == 1).get(0);
        assertEquals("Tea", gift.getTitle());
        // Status 0 before receiving and 1 after. receiveGift changes the same item object.
        assertEquals(0, gift.getStatus());

        final BlockingQueue<Boolean> received = new ArrayBlockingQueue<Boolean>(1);
        mAPI.receiveGift(new GiftReceiveCallback(gift) {
            @Override
            public void onFinish(boolean result) {
                received.add(result);
            }
        });
        assertTrue(take(received));
        assertEquals(1, gift.getStatus());
        assertEquals(0, mAPI.getUnreceivedGiftCount());
    }

    @Test
    public void recommendationsArriveInTheirTileOrderWithTheirContents() throws Exception {
        long category = 0;
        for (int i = 0; i < 7; i++) {
            // Seven front tiles. category keeps the id of the last one seeded, and that is the one
            // the detail is asked for.
            category = mServer.recommends.seedFront("Tile " + i, "http://127.0.0.1/" + i + ".jpg", 2);
        }
        mServer.recommends.seedContent(category, 1, "Dumplings", "http://127.0.0.1/d.jpg", null);
        final BlockingQueue<List<Recommendation>> answers = new LinkedBlockingQueue<List<Recommendation>>();
        mAPI.getRCMList(new RCMFetcherCallback() {
            @Override
            public void receiveRCMList(List<Recommendation> rcmList) {
                answers.add(rcmList);
            }
        });
        mAPI.startCache();
        List<Recommendation> tiles = await(answers, list -> list.size() == 7);
        // The sorted list's items 0, 3, 4, 6, 1, 2, 5 fill the tiles.
        Recommendation last = tiles.get(3);
        // By that order, tile 3 holds sorted item 6, the seventh and last seeded, so its link is
        // category.
        assertEquals(category, last.getLinkId());

        final BlockingQueue<List<RCMDetail>> details = new LinkedBlockingQueue<List<RCMDetail>>();
        mAPI.getRCMDetailList(new RCMDetailFetcherCallback(last) {
            @Override
            public void receiveRCMDetails(List<RCMDetail> rcmDetailList) {
                details.add(rcmDetailList);
            }
        });
        // Any answer is taken, and it has to hold the one detail seeded under category.
        assertEquals(1, await(details, list -> true).size());
    }

    @Test
    public void theHasNewCheckSaysYesAfterANewShare() throws Exception {
        final BlockingQueue<Boolean> answers = new LinkedBlockingQueue<Boolean>();
        NewFeedCallBack callBack = new NewFeedCallBack() {
            @Override
            public void hasNewFeed(boolean hasNew) {
                answers.add(hasNew);
            }
        };
        // With nothing shared yet, the first check says no.
        mAPI.getHasNewFeed(callBack);
        assertFalse(take(answers));
        UserCalls.User son = mServer.users.addPhoneUser("Son", "13800000001");
        mServer.contacts.befriend(mMe, son);
        mServer.feeds.seedShare(son, "At the beach", "http://127.0.0.1/beach.jpg");
        // The same callback is used again. The queue is unbounded, so each check adds one answer
        // in order.
        mAPI.getHasNewFeed(callBack);
        assertTrue(take(answers));
    }

    @Test
    public void theUpgradeCheckReportsANewerPublishedVersion() throws Exception {
        mServer.apkVersions.publish("17", "2.0", "tv-2.0.apk", new byte[16]);
        final UpgradeInfo[] offered = new UpgradeInfo[1];
        mAPI.checkUpgrade(new AbstractUpgradeListener() {
            @Override
            public void onShowNoUpdateUI() {
            }

            @Override
            public void onShowUpdateUI(UpgradeInfo upgradeInfo) {
                offered[0] = upgradeInfo;
            }

            @Override
            public void onShowUpdateProgressUI(UpgradeInfo upgradeInfo, int progress) {
            }
        });
        // The listener's answer needs the main looper run. Up to 500 rounds of 20 ms, about 10
        // seconds.
        for (int i = 0; i < 500 && offered[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(offered[0]);
        assertEquals("2.0", offered[0].version);
        // Only the end of the URL is checked, since the host part carries the port.
        assertTrue(offered[0].downLoadURL.endsWith("/files/tv-2.0.apk"));
    }
}
