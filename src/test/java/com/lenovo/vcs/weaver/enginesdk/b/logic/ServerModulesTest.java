package com.lenovo.vcs.weaver.enginesdk.b.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.ServerRequestTestBase;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json.BindPhoneDataJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json.IsBindJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json.SendBindMsgJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.gift.json.GetMyGiftListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.AllChatListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.ChatListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.MessageItemJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.msgmobile.json.GetMsgMobileJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.msgmobile.json.SetMsgMobileJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.recommend.json.RCMFrontListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto.json.IfUrgePhotoWeeklyJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto.json.UrgePhotoJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.UserCalls;

/**
 * The gift, bind, message phone, urge, message and recommendation modules end to end: WeaverAPI
 * request, WeaverService, the module's logic, WeaverBaseAPI against the server stand-in, with what
 * a phone would make put in by the stand-in's seed methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerModulesTest extends ServerRequestTestBase {
    private UserCalls.User mTv;
    private UserCalls.User mPhone;

    @Before
    public void setUp() throws Exception {
        // The device user of SN, standing for the TV.
        mTv = mServer.users.device(SN);
        mPhone = mServer.users.addPhoneUser("Mum", "13800000001");
    }

    @Test
    public void giftsAreListedByStatusAndReceivingOneMovesIt() throws Exception {
        long first = mServer.gifts.seedGift(mTv, "Spring", "http://127.0.0.1/spring.jpg");
        long second = mServer.gifts.seedGift(mTv, "Summer", "http://127.0.0.1/summer.jpg");
        // Status 0 lists gifts not yet received, newest first, so the second gift seeded is at
        // index 0.
        GetMyGiftListJsonObject fresh = answer(WeaverAPI.giftGetMyList(SN, 0, 0L, 200, mListener));
        assertEquals(2, fresh.getList().size());
        assertEquals(second, fresh.getList().get(0).getId());
        assertEquals("http://127.0.0.1/summer.jpg", fresh.getList().get(0).getGift().getPicUrl());

        AbstractJsonObject received = answer(WeaverAPI.giftReceive(SN, first, mListener));
        assertNull(received.getError_code());
        // Receiving the first gift leaves one in status 0 and moves the first to status 1.
        GetMyGiftListJsonObject stillNew = answer(WeaverAPI.giftGetMyList(SN, 0, 0L, 200, mListener));
        assertEquals(1, stillNew.getList().size());
        GetMyGiftListJsonObject done = answer(WeaverAPI.giftGetMyList(SN, 1, 0L, 200, mListener));
        assertEquals(first, done.getList().get(0).getId());
        assertEquals(1, done.getList().get(0).getStatus());

        assertEquals("ERROR_00404", ((AbstractJsonObject) answer(
                WeaverAPI.giftReceive(SN, 999L, mListener))).getError_code());
        GetMyGiftListJsonObject noLogin = answer(WeaverAPI.giftGetMyList("SN-unknown", 0, 0L, 200, mListener));
        assertEquals("ERROR_00021", noLogin.getError_code());
        assertNull(noLogin.getList());
    }

    @Test
    public void aBindRequestThePhoneAcceptsBindsItAndItsPhotosAreCounted() throws Exception {
        // Before any bind, the status is still 200, with user id 0 and no mobile number.
        IsBindJsonObject unbound = answer(WeaverAPI.isBindPhone(SN, mListener));
        assertEquals(200, unbound.getStatus());
        assertEquals(0, unbound.getUserId());
        assertNull(((BindPhoneDataJsonObject) answer(WeaverAPI.getBindPhoneData(SN, mListener))).getMobileNo());

        SendBindMsgJsonObject sent = answer(WeaverAPI.sendBindMsg(SN, mPhone.id(), mListener));
        assertNotNull(sent.getUserMessage());
        assertEquals(1, mServer.binds.requestsTo(mPhone).size());
        SendBindMsgJsonObject noUser = answer(WeaverAPI.sendBindMsg(SN, "99999999", mListener));
        assertEquals("ERROR_00001", noUser.getError_code());
        assertNull(noUser.getUserMessage());

        mServer.binds.bind(mTv, mPhone);
        // One share with two pictures, so the count read back below is "2".
        mServer.feeds.seedShare(mPhone, "Beach", "http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg");
        assertEquals(Long.parseLong(mPhone.id()), ((IsBindJsonObject) answer(
                WeaverAPI.isBindPhone(SN, mListener))).getUserId());
        BindPhoneDataJsonObject data = answer(WeaverAPI.getBindPhoneData(SN, mListener));
        assertEquals("Mum", data.getNickName());
        assertEquals("13800000001", data.getMobileNo());
        // The bound user id comes back as a String here, while isBindPhone gives a long.
        assertEquals(mPhone.id(), data.getUserId());
        assertEquals("2", data.getCount());
        assertEquals("1", data.getRank());
    }

    @Test
    public void theMessagePhoneThatIsSetIsReadBack() throws Exception {
        GetMsgMobileJsonObject none = answer(WeaverAPI.getMsgMobile(SN, mListener));
        assertEquals(200, none.getStatus());
        // With no phone set, the mobile is an empty string, not null.
        assertEquals("", none.getMobile());
        assertEquals(200, ((SetMsgMobileJsonObject) answer(
                WeaverAPI.setMsgMobile(SN, "13900000000", mListener))).getStatus());
        assertEquals("13900000000", ((GetMsgMobileJsonObject) answer(WeaverAPI.getMsgMobile(SN, mListener)))
                .getMobile());

        SetMsgMobileJsonObject noLogin = answer(WeaverAPI.setMsgMobile("SN-unknown", "13900000000", mListener));
        // A refused call shows both a non-200 status and an error code.
        assertNotEquals(200, noLogin.getStatus());
        assertEquals("ERROR_00021", noLogin.getError_code());
    }

    @Test
    public void urgingIsOnceADayAndTheWeeklyUrgeTurnsOnAndOff() throws Exception {
        UrgePhotoJsonObject urged = answer(WeaverAPI.urgePhoto(SN, mPhone.id(), mListener));
        assertEquals(200, urged.getStatus());
        assertNull(urged.getError_info());
        assertEquals(1, mServer.urges.urgesTo(mPhone).size());
        // A second urge to the same user is refused with a non-200 status and error text.
        UrgePhotoJsonObject again = answer(WeaverAPI.urgePhoto(SN, mPhone.id(), mListener));
        assertNotEquals(200, again.getStatus());
        assertFalse(again.getError_info().isEmpty());

        // With no weekly urge booked, createAt reads -1.
        assertEquals(-1, ((IfUrgePhotoWeeklyJsonObject) answer(
                WeaverAPI.ifUrgePhotoWeekly(SN, mPhone.id(), mListener))).getUrge().getCreateAt());
        assertEquals(200, ((UrgePhotoJsonObject) answer(
                WeaverAPI.setUrgePhotoWeekly(SN, mPhone.id(), mListener))).getStatus());
        IfUrgePhotoWeeklyJsonObject booked = answer(WeaverAPI.ifUrgePhotoWeekly(SN, mPhone.id(), mListener));
        assertEquals(200, booked.getStatus());
        assertTrue(booked.getUrge().getCreateAt() > 0);
        answer(WeaverAPI.cancleUrgePhotoWeekly(SN, mPhone.id(), mListener));
        assertEquals(-1, ((IfUrgePhotoWeeklyJsonObject) answer(
                WeaverAPI.ifUrgePhotoWeekly(SN, mPhone.id(), mListener))).getUrge().getCreateAt());

        assertEquals("ERROR_00001", ((UrgePhotoJsonObject) answer(
                WeaverAPI.urgePhoto(SN, "99999999", mListener))).getError_code());
    }

    @Test
    public void allChatListsHoldEachConversationWithItsMessages() throws Exception {
        UserCalls.User dad = mServer.users.addPhoneUser("Dad", "13800000002");
        mServer.messages.seedMessage(mPhone, mTv, 1, "Hello", null);
        // Dad's message has empty text and a picture.
        mServer.messages.seedMessage(dad, mTv, 15, "", "http://127.0.0.1/c.jpg");
        mServer.messages.seedMessage(mPhone, mTv, 1, "Call me", null);
        // A message between Mum and Dad, not the TV, so the TV sees only two conversations.
        mServer.messages.seedMessage(mPhone, dad, 1, "Not for the TV", null);

        AllChatListJsonObject all = answer(WeaverAPI.messageGetAllChatList(SN, 0, 20, mListener));
        List<MessageItemJsonObject> historys = all.getConHistObj().getHistorys();
        assertEquals(2, historys.size());
        // The conversation with the latest message comes first: Mum's "Call me" was seeded last.
        assertEquals(Long.parseLong(mPhone.id()), historys.get(0).getFriendId());
        assertEquals("Call me", historys.get(0).getContent());
        assertEquals("Mum", historys.get(0).getFriendName());
        // Mum's conversation holds both of her messages.
        assertEquals(2, all.getAllChats().get(0).getChats().size());
        assertEquals("http://127.0.0.1/c.jpg", all.getAllChats().get(1).getChats().get(0).getPic());

        ChatListJsonObject mum = answer(WeaverAPI.messageGetChatList(SN, Long.parseLong(mPhone.id()), mListener));
        assertEquals("Call me", mum.getChats().get(0).getContent());
        assertEquals(Long.parseLong(mPhone.id()), mum.getChats().get(0).getFromUser());
        assertEquals("ERROR_00001", ((ChatListJsonObject) answer(
                WeaverAPI.messageGetChatList(SN, 99999999L, mListener))).getError_code());
    }

    @Test
    public void recommendationsLinkToTheirCategorysContents() throws Exception {
        // With nothing seeded, the front list is an ERROR_10001 error, not an empty list.
        RCMFrontListJsonObject none = answer(WeaverAPI.recommendGetFrontList(SN, 20, mListener));
        assertEquals("ERROR_10001", none.getError_code());
        assertNotNull(none.getError_info());

        long category = mServer.recommends.seedFront("Cartoons", "http://127.0.0.1/front.jpg", 1);
        mServer.recommends.seedContent(category, 1, "Episode 1", "http://127.0.0.1/e1.jpg", null);
        RCMFrontListJsonObject front = answer(WeaverAPI.recommendGetFrontList(SN, 20, mListener));
        assertEquals(1, front.getList().size());
        assertEquals(category, front.getList().get(0).getLink().getId());
        assertNull(((AbstractJsonObject) answer(
                WeaverAPI.recommendGetContentList(SN, (int) category, 0L, 100, mListener))).getError_code());
        assertEquals("ERROR_00404", ((AbstractJsonObject) answer(
                WeaverAPI.recommendGetContentList(SN, (int) category + 100, 0L, 100, mListener))).getError_code());
    }
}
