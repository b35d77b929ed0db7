package com.lenovo.vcs.weaver.enginesdk.b.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.ServerRequestTestBase;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.dao.ContactDao;
import com.lenovo.vcs.weaver.enginesdk.b.data.dao.FeedCommentDao;
import com.lenovo.vcs.weaver.enginesdk.b.data.dao.FeedDao;
import com.lenovo.vcs.weaver.enginesdk.b.data.dao.FeedPraiseDao;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedCommentDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedPraiseDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.ContactListCustomResultJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.FriendRemarkModifyJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedDataCustomResultJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.UserCalls;

/**
 * The contact and feed modules store what they fetch in the SDK's database: WeaverAPI request,
 * WeaverService, the module's logic, WeaverBaseAPI against the server stand-in, then DataService
 * and the DAOs on Robolectric's SQLite. A logic answers before it writes, so the rows are read
 * after the next answer of the same logic (its requests run one after another).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataServiceTest extends ServerRequestTestBase {
    private UserCalls.User mTv;
    private UserCalls.User mMum;
    private UserCalls.User mDad;

    @Before
    public void setUp() throws Exception {
        mTv = mServer.users.device(SN);
        mMum = mServer.users.addPhoneUser("Mum", "13800000001");
        mDad = mServer.users.addPhoneUser("Dad", "13800000002");
    }

    private ContactListCustomResultJsonObject listContacts() throws InterruptedException {
        // The reply to the list call. Since the module's requests run one after another, it also
        // means the requests before it have written their rows.
        return answer(WeaverAPI.friendGetAllList(SN, 1, mListener));
    }

    private ContactDataItem storedContact(UserCalls.User user) throws Exception {
        ContactDao<?, ?> dao = DataService.getInstance().getDao(ContactDataItem.class);
        return dao.getContactDataItem(Long.parseLong(user.id()));
    }

    @Test
    public void addedListedAndRenamedContactsAreStoredAndReadBack() throws Exception {
        mServer.contacts.befriend(mTv, mDad);
        answer(WeaverAPI.addFriend(SN, null, "13800000001", 1, false, false, mListener));
        ContactListCustomResultJsonObject list = listContacts();
        assertEquals(2, list.getDatas().size());
        assertEquals("Mum", storedContact(mMum).getName());
        assertEquals("13800000001", storedContact(mMum).getUserMobile());
        assertEquals("Dad", storedContact(mDad).getName());

        FriendRemarkModifyJsonObject renamed = answer(WeaverAPI.modifyFriendRemark(SN, mDad.id(), "Papa", mListener));
        assertEquals("Papa", renamed.getAlias());
        // Listing again waits for the rename to be written.
        listContacts();
        assertEquals("Papa", storedContact(mDad).getAliasName());
    }

    @Test
    public void deletingAFriendRemovesItsRowAndAFailedDeleteKeepsIt() throws Exception {
        mServer.contacts.befriend(mTv, mMum);
        mServer.contacts.befriend(mTv, mDad);
        listContacts();
        assertNotNull(storedContact(mMum));

        AbstractJsonObject failed = answer(WeaverAPI.deleteFriend("phone:13800000001", mDad.id(), null, mListener));
        assertEquals(UserCalls.NO_USER, failed.getError_code());
        AbstractJsonObject deleted = answer(WeaverAPI.deleteFriend(SN, mMum.id(), null, mListener));
        assertNull(deleted.getError_code());
        // a later request of the module, which writes no row, waits for the deletes
        answer(WeaverAPI.modifyFriendRemark(SN, mDad.id(), "Papa", mListener));
        assertNull(storedContact(mMum));
        // Dad's row is still there after the failed delete.
        assertNotNull(storedContact(mDad));
    }

    @Test
    public void feedsWithTheirCommentsAndPraisesAreStoredAndRead() throws Exception {
        mServer.contacts.befriend(mTv, mMum);
        // seedShare returns the feed id used to look up the stored rows.
        long beach = mServer.feeds.seedShare(mMum, "Beach", "http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg");
        long garden = mServer.feeds.seedShare(mMum, "Garden", "http://127.0.0.1/c.jpg");
        mServer.feeds.seedComment(beach, mDad, "Nice sea");
        mServer.feeds.seedPraise(beach, mDad);
        mServer.feeds.seedPraise(garden, mDad);
        mServer.feeds.seedPraise(garden, mTv);

        FeedDataCustomResultJsonObject page = answer(WeaverAPI.feedGetListWithCommentsAndPraises(SN, null,
                Integer.MAX_VALUE, 0L, 1, 1, mListener));
        // Feeds come back newest first: Garden, seeded last, is at index 0 and Beach at 1.
        FeedDataItem beachItem = page.getDatas().get(1);
        assertEquals("Beach", beachItem.getContent());
        assertEquals("Nice sea", beachItem.getCommentList().get(0).getContent());
        assertEquals("Dad", beachItem.getPraiseList().get(0).getRealName());
        // A feed with no comments has a null list, not an empty one.
        assertNull(page.getDatas().get(0).getCommentList());
        assertEquals(2, page.getDatas().get(0).getPraiseList().size());

        // Each later request of the feed module waits for the writes of the one before it;
        // feedCheckNew comes last so the praise rows are in.
        answer(WeaverAPI.feedGetList(SN, null, Integer.MAX_VALUE, 0L, 1, 1, mListener));
        List<String> ids = Arrays.asList(String.valueOf(beach), String.valueOf(garden));
        answer(WeaverAPI.feedGetCommentsList(SN, ids, Arrays.asList("2", "2"), 500, 0, mListener));
        answer(WeaverAPI.feedGetPraiseCount(SN, ids, "2", 500, mListener));
        answer(WeaverAPI.feedCheckNew(SN, mListener));

        DataService data = DataService.getInstance();
        FeedDao<?, ?> feeds = data.getDao(FeedDataItem.class);
        FeedDataItem stored = feeds.getFeedDataItem(beach);
        assertEquals("Mum", stored.getRealName());
        assertArrayEquals(new String[] {"http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"}, stored.getPicUrl());
        // Both of Mum's shares are stored under her user id.
        assertEquals(2, data.getFeedDataItemsUsingUserId(Long.parseLong(mMum.id())).size());

        FeedCommentDao<?, ?> comments = data.getDao(FeedCommentDataItem.class);
        // The DAOs take int object ids, so the long feed ids are cast.
        List<FeedCommentDataItem> onBeach = comments.getCommentListByObjectId((int) beach);
        assertEquals(1, onBeach.size());
        assertEquals("Dad", onBeach.get(0).getRealName());

        FeedPraiseDao<?, ?> praises = data.getDao(FeedPraiseDataItem.class);
        assertEquals(1, praises.getPraiseListByObjectId((int) beach).size());
        List<FeedPraiseDataItem> onGarden = praises.getPraiseListByObjectId((int) garden);
        assertEquals(2, onGarden.size());
        // Each stored praise carries its feed.
        assertEquals("Garden", onGarden.get(0).getFeed().getContent());
    }
}
