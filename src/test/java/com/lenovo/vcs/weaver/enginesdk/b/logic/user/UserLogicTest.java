package com.lenovo.vcs.weaver.enginesdk.b.logic.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.ServerRequestTestBase;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.UploadPictureJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserModifyDetailJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserTVPasswordJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user module end to end: WeaverAPI request, WeaverService, UserLogic, WeaverBaseAPI (config
 * service, then the call's URL) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserLogicTest extends ServerRequestTestBase {
    /**
     * The serial number identifies the user. The same serial always logs in as the same user id,
     * and a different serial as another one.
     */
    private UserInformationJsonObject login(String sn) throws InterruptedException {
        return (UserInformationJsonObject) answer(WeaverAPI.userDeviceLogin("TV", sn, 1, mListener));
    }

    @Test
    public void deviceLoginKeepsTheUserIdAndUserDetailReturnsTheUser() throws Exception {
        UserInformationJsonObject info = login(SN);
        assertNotNull(info.getUserId());
        assertNotNull(info.getPassport());
        assertEquals(info.getUserId(), login(SN).getUserId());
        assertNotEquals(info.getUserId(), login("SN-0002").getUserId());

        // With 0 and an empty id the detail is the caller's own user. With 1 it is looked up by
        // the given id.
        UserDetailJsonObject self = (UserDetailJsonObject) answer(WeaverAPI.userGetUserDetail(SN, 0, "", mListener));
        assertEquals(info.getUserId(), self.getUserId());
        UserDetailJsonObject byId = (UserDetailJsonObject) answer(
                WeaverAPI.userGetUserDetail(SN, 1, info.getUserId(), mListener));
        assertNull(byId.getError_code());
        assertEquals(info.getUserId(), byId.getUserId());
    }

    @Test
    public void whatModifyDetailTvPasswordAndUploadStoreIsReadBack() throws Exception {
        String userId = login(SN).getUserId();
        // Only the name, gender and birth fields are given. Those are what the detail read below
        // checks.
        UserModifyDetailJsonObject modified = (UserModifyDetailJsonObject) answer(WeaverAPI.userModifyDetail(SN,
                "Grandma", null, 2, null, null, null, null, null, null, null, null, null, null, null,
                "1950", "3", "14", null, mListener));
        assertNull(modified.getError_code());
        assertEquals(userId, modified.getUserId());

        File pic = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 0x0d, 0x0a, 0x2d, 0x2d, 0x00, (byte) 0xd9};
        Files.write(pic.toPath(), bytes);
        // The upload's returned URL is opened directly, and the picture must come back byte for
        // byte.
        UploadPictureJsonObject upload = (UploadPictureJsonObject) answer(
                WeaverAPI.userUploadPicture(SN, "1", pic, null, null, null, null, null, mListener));
        try (InputStream in = new URL(upload.getPicUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        UserDetailJsonObject detail = (UserDetailJsonObject) answer(WeaverAPI.userGetUserDetail(SN, 0, "", mListener));
        assertEquals("Grandma", detail.getRealName());
        assertEquals(2, detail.getGender());
        assertEquals("1950", detail.getBirthYear());
        assertEquals("14", detail.getBirthDay());
        // The detail must then point at the same picture URL the upload returned.
        assertEquals(upload.getPicUrl(), detail.getPicUrl());

        String password = ((UserTVPasswordJsonObject) answer(
                WeaverAPI.userGetTVPassword(SN, "13800000000", mListener))).getPassword();
        // The TV password is 6 characters long and stays the same when asked again for the same
        // phone number.
        assertEquals(6, password.length());
        assertEquals(password, ((UserTVPasswordJsonObject) answer(
                WeaverAPI.userGetTVPassword(SN, "13800000000", mListener))).getPassword());
    }

    @Test
    public void unknownUserOrTokenAnswersTheErrorCodesTheScreensCheck() throws Exception {
        // Logging in first gives SN a session. That separates the unknown-user error from the
        // not-logged-in one.
        login(SN);
        UserDetailJsonObject unknown = (UserDetailJsonObject) answer(
                WeaverAPI.userGetUserDetail(SN, 1, "99999999", mListener));
        // ERROR_00001 is an id with no user. Such an answer carries no user id.
        assertEquals("ERROR_00001", unknown.getError_code());
        assertNull(unknown.getUserId());
        UserDetailJsonObject noLogin = (UserDetailJsonObject) answer(
                WeaverAPI.userGetUserDetail("SN-unknown", 0, "", mListener));
        // ERROR_00021 is a serial that never logged in.
        assertEquals("ERROR_00021", noLogin.getError_code());
    }

    @Test
    public void serverDownAnswersNetworkFailure() throws Exception {
        // The server is stopped before the request, so the login cannot connect.
        mServer.stop();
        mServer = null;
        WeaverRequest done = finish(WeaverAPI.userDeviceLogin("TV", SN, 1, mListener));
        // A failed connection completes the request with no response, and its text ends with "code
        // 700".
        assertNull(done.getResponse());
        assertTrue(done.toString(), done.toString().endsWith("code 700"));
    }
}
