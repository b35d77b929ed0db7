package com.lenovo.vcs.familycircle.tv.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.call.CallActivity;
import com.lenovo.vcs.familycircle.tv.contact.ContactsActivity;
import com.lenovo.vcs.familycircle.tv.contact.add.AddContactActivity;
import com.lenovo.vcs.familycircle.tv.login.LoginActivity;
import com.lenovo.vcs.familycircle.tv.message.activity.SetSendPhoneActivity;
import com.lenovo.vcs.familycircle.tv.service.NetworkActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.AccountActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.AccountMyBindPhonesActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.AccountSetBirthdayActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.AccountSetNickActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.DownloadPhoneActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.MyQRCodeActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.PhotoSetActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.UpVersionActivity;
import com.lenovo.vcs.familycircle.tv.urgephotos.activity.UrgePhotosActivity;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.ServerStandIn;
import standin.server.UserCalls;

/** The home page and the screens its tiles open, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private ServerStandIn mServer;
    private Intent mHomeIntent;
    private UserCalls.User mTv;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        mServer = new ServerStandIn();
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + mServer.start(0));
        prefs().edit().putBoolean("showStory", false).putInt("welcomeScreenShownStep", 1).commit();
        UserAccountKeeper.getInstance().setUserDetail(null);
        UserAccountKeeper.getInstance().setTvPassword(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> UserAccountKeeper.getInstance().getUserDetail() != null);
        login.nextActivity();
        mHomeIntent = started(login, HomePageActivity.class);
        mTv = mServer.users.byToken(UserAccountKeeper.getInstance().getUserToken());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** Runs the main looper in step with real time, as the SDK's workers answer in it. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper for a second of real time, with no dialog showing meanwhile. */
    private static void noDialogShowsForASecond() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int shownRes(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    @Test
    public void homeShowsBadgesFromServerState() throws Exception {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class, mHomeIntent).setup();
        HomePageActivity home = controller.get();
        assertEquals(mTv.id(), text(home, R.id.home_page_accountNum));
        waitFor(() -> shownRes(home, R.id.frontPage_message_img) == R.drawable.frontpage_message_news_nosendphone
                && shownRes(home, R.id.frontPage_gift_img) == R.drawable.frontpage_gift_news);
        assertTrue(shownRes(home, R.id.frontPage_circle_img) != R.drawable.frontpage_circle_news);

        UserCalls.User phone = mServer.users.addPhoneUser("Mum", "13800000001");
        mServer.binds.bind(mTv, phone);
        mServer.feeds.seedShare(phone, "beach", "http://127.0.0.1/p.jpg");
        home.findViewById(R.id.frontPage_message_img).performClick();
        assertEquals("Message", started(home, SetSendPhoneActivity.class).getStringExtra("from"));
        controller.pause().stop().restart().start().resume();
        waitFor(() -> shownRes(home, R.id.frontPage_circle_img) == R.drawable.frontpage_circle_news);
        waitFor(() -> shownRes(home, R.id.frontPage_gift_img) == R.drawable.frontpage_gift);
    }

    @Test
    public void tilesOpenTheirScreensAndBackAsksToLeave() throws Exception {
        HomePageActivity home = open(HomePageActivity.class, mHomeIntent);
        int[] tiles = { R.id.accountPage_download_img, R.id.accountPage_qrc_img, R.id.accountPage_account_img,
                R.id.accountPage_updata_img, R.id.frontPage_addcontact_img, R.id.frontPage_contact_img,
                R.id.frontPage_gift_img, R.id.frontPage_videocall_img, R.id.frontPage_circle_img };
        Class<?>[] screens = { DownloadPhoneActivity.class, MyQRCodeActivity.class, AccountActivity.class,
                UpVersionActivity.class, AddContactActivity.class, ContactsActivity.class, UrgePhotosActivity.class,
                CallActivity.class, DownloadPhoneActivity.class };
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            started(home, screens[i]);
        }
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.exit_notic),
                ((TextView) exit.findViewById(R.id.view_exit_text)).getText().toString());
    }

    @Test
    public void firstStartGuidelineEndsOnTheDownloadScreen() throws Exception {
        prefs().edit().putInt("welcomeScreenShownStep", 0).commit();
        HomePageActivity home = open(HomePageActivity.class, mHomeIntent);
        assertEquals(View.VISIBLE, home.findViewById(R.id.guidelineImage).getVisibility());
        View guideline = home.findViewById(R.id.guidelineImage);
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        home.onKeyDown(KeyEvent.KEYCODE_ENTER, enter);
        home.onKeyDown(KeyEvent.KEYCODE_ENTER, enter);
        assertEquals(View.GONE, guideline.getVisibility());
        // the account tab takes the focus; when its cursor has moved, the last picture shows
        waitFor(() -> guideline.getVisibility() == View.VISIBLE);
        home.onKeyDown(KeyEvent.KEYCODE_ENTER, enter);
        started(home, DownloadPhoneActivity.class);
        assertEquals(1, prefs().getInt("welcomeScreenShownStep", 0));
    }

    @Test
    public void accountAndDownloadScreensShowTheTvPasswordAndTheBindQr() throws Exception {
        waitFor(() -> UserAccountKeeper.getInstance().getTvPassword() != null);
        String password = UserAccountKeeper.getInstance().getTvPassword();
        AccountActivity account = open(AccountActivity.class, new Intent());
        assertEquals(account.getString(R.string.setting_account_show_password, password),
                text(account, R.id.text_account_password));
        DownloadPhoneActivity download = open(DownloadPhoneActivity.class, new Intent());
        assertEquals(password, text(download, R.id.download_phone_psw));
        assertNotNull(((ImageView) download.findViewById(R.id.download_phone_tvqrc)).getDrawable());
    }

    @Test
    public void nicknameAndBirthdayReachTheServerAndShow() throws Exception {
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = controller.get();
        assertEquals(account.getString(R.string.setting_account_show_nick, ""), text(account, R.id.text_account_nick));

        account.findViewById(R.id.layout_account_set_nick).performClick();
        AccountSetNickActivity nick = open(AccountSetNickActivity.class, started(account, AccountSetNickActivity.class));
        EditText name = nick.findViewById(R.id.edit_set_nick);
        name.setText("  ");
        nick.findViewById(R.id.button_set_nick).performClick();
        assertEquals(nick.getString(R.string.setting_account_set_nick_empty), toast());
        name.setText("Grandpa");
        nick.findViewById(R.id.button_set_nick).performClick();
        waitFor(nick::isFinishing);
        assertEquals("Grandpa", mTv.detail.get("realName"));

        account.findViewById(R.id.layout_account_set_birthday).performClick();
        AccountSetBirthdayActivity birthday = open(AccountSetBirthdayActivity.class,
                started(account, AccountSetBirthdayActivity.class));
        View year = birthday.findViewById(R.id.setbir_year_t_h);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        year.requestFocusFromTouch();
        year.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        birthday.findViewById(R.id.setbir_confirm).performClick();
        waitFor(birthday::isFinishing);
        assertEquals("2080", mTv.detail.get("birthYear"));

        controller.pause().resume();
        assertEquals(account.getString(R.string.setting_account_show_nick, "Grandpa"), text(account, R.id.text_account_nick));
        assertEquals("2080-01-01", text(account, R.id.text_account_set_birthday));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void birthdayWheelGivesFebruaryItsLeapDayByTheFullRuleAndTheRemoteReachesOk() throws Exception {
        AccountSetBirthdayActivity birthday = open(AccountSetBirthdayActivity.class, new Intent());
        int up = KeyEvent.KEYCODE_DPAD_UP;
        int[][] keys = { // wheel, key, the day shown after it (from 1980-01-01)
                { R.id.setbir_year_ten, up, 1 }, { R.id.setbir_year_ten, up, 1 }, // 1900
                { R.id.setbir_year_t_h, up, 1 }, { R.id.setbir_month_t_b, up, 1 }, // 2000-02-01
                { R.id.setbir_day_t_b, KeyEvent.KEYCODE_DPAD_DOWN, 29 }, // 2000 is a leap year
                { R.id.setbir_year_t_h, KeyEvent.KEYCODE_DPAD_DOWN, 28 }, // 1900 is not
                { R.id.setbir_day_t_b, up, 1 } };
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int[] key : keys) {
            View wheel = birthday.findViewById(key[0]);
            wheel.requestFocusFromTouch();
            wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key[1]));
            assertEquals(String.format("%02d", key[2]),
                    text(birthday, R.id.setbir_day_ten) + text(birthday, R.id.setbir_day_bits));
        }
        View ok = birthday.findViewById(R.id.setbir_confirm);
        assertEquals(ok, birthday.findViewById(R.id.setbir_day_t_b).focusSearch(View.FOCUS_RIGHT));
        ok.performClick();
        waitFor(birthday::isFinishing);
        assertEquals("1900-02-01", mTv.detail.get("birthYear") + "-" + mTv.detail.get("birthMonth") + "-"
                + mTv.detail.get("birthDay"));
    }

    @Test
    public void networkLossOnTheHomePageOpensTheNetworkScreen() throws Exception {
        HomePageActivity home = open(HomePageActivity.class, mHomeIntent);
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        started(home, NetworkActivity.class);
    }

    @Test
    public void sendPhoneIsCheckedThenSetAndShown() throws Exception {
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = controller.get();
        account.findViewById(R.id.layout_account_set_sendphone).performClick();
        Intent intent = started(account, SetSendPhoneActivity.class);
        SetSendPhoneActivity dial = open(SetSendPhoneActivity.class, intent.putExtra("from", "Message"));

        dial.findViewById(R.id.setsendphone_addBtn).performClick();
        assertEquals(dial.getString(R.string.set_sendphone_empty), toast());
        for (char digit : "1201234567".toCharArray()) {
            dial.findViewById(dial.getResources().getIdentifier("setsendphone_dialNum" + digit, "id",
                    dial.getPackageName())).performClick();
        }
        dial.findViewById(R.id.setsendphone_addBtn).performClick();
        assertEquals(dial.getString(R.string.set_sendphone_wrong), toast());

        ((EditText) dial.findViewById(R.id.setsendphone_et)).setText("13812345678");
        dial.findViewById(R.id.setsendphone_addBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        controller.pause().resume();
        waitFor(() -> "13812345678".equals(text(account, R.id.text_account_set_sendphone)));
    }

    @Test
    public void backWhileTheSendPhoneIsSavedShowsNoDialogWhenTheServerAnswers() throws Exception {
        SetSendPhoneActivity dial = open(SetSendPhoneActivity.class, new Intent().putExtra("from", "Account"));
        ((EditText) dial.findViewById(R.id.setsendphone_et)).setText("13812345678");
        dial.findViewById(R.id.setsendphone_addBtn).performClick();
        dial.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dial.isFinishing());
        waitFor(() -> "13812345678".equals(mServer.msgMobiles.mobileOf(mTv)));
        noDialogShowsForASecond();
    }

    @Test
    public void bindingIsCancelled() throws Exception {
        mServer.binds.bind(mTv, mServer.users.addPhoneUser("Mum", "13800000001"));
        AccountMyBindPhonesActivity phones = open(AccountMyBindPhonesActivity.class, new Intent());
        waitFor(() -> "13800000001".equals(text(phones, R.id.mybindphones_number)));
        phones.findViewById(R.id.mybindphones_frame).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        waitFor(phones::isFinishing);
        assertEquals(null, mServer.binds.boundTo(mTv));
    }

    @Test
    public void urgeNowOnceADayAndWeekly() throws Exception {
        UserCalls.User phone = mServer.users.addPhoneUser("Mum", "13800000001");
        mServer.binds.bind(mTv, phone);
        UrgePhotosActivity urge = open(UrgePhotosActivity.class, new Intent());
        waitFor(() -> urge.findViewById(R.id.urgePhoto_bindPhoneFrame).getVisibility() == View.VISIBLE
                && "Mum".equals(text(urge, R.id.urgePhoneName)));

        urge.findViewById(R.id.urgePhoto_b_urge).performClick();
        waitFor(() -> mServer.urges.urgesTo(phone).size() == 1);
        urge.findViewById(R.id.urgePhoto_b_urge).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null
                && urge.getString(R.string.urgephotos_toast_hasurged).equals(toast()));

        View weekly = urge.findViewById(R.id.urgePhoto_b_urge_weekly);
        weekly.performClick();
        waitFor(() -> shadowOf(weekly.getBackground()).getCreatedFromResId() == R.drawable.select_urgephoto_button_urgeweekly_cancle);
        weekly.performClick();
        waitFor(() -> shadowOf(weekly.getBackground()).getCreatedFromResId() == R.drawable.select_urgephoto_button_urgeweekly);
    }

    @Test
    public void backWhileTheUrgeIsSentShowsNoDialogWhenTheServerAnswers() throws Exception {
        UserCalls.User phone = mServer.users.addPhoneUser("Mum", "13800000001");
        mServer.binds.bind(mTv, phone);
        UrgePhotosActivity urge = open(UrgePhotosActivity.class, new Intent());
        waitFor(() -> "Mum".equals(text(urge, R.id.urgePhoneName)));
        urge.findViewById(R.id.urgePhoto_b_urge).performClick();
        urge.onBackPressed();
        assertTrue(urge.isFinishing());
        waitFor(() -> mServer.urges.urgesTo(phone).size() == 1);
        noDialogShowsForASecond();
    }

    /** The host's camera: a picture is a grey 640x480 JPEG. */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Test
    @Config(shadows = HostCamera.class)
    public void takenPhotoIsUploadedAsTheAvatar() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        PhotoSetActivity photo = open(PhotoSetActivity.class, new Intent());
        SurfaceView surface = photo.findViewById(R.id.account_setphoto_surfaceview);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        photo.findViewById(R.id.account_setphoto_button).performClick();
        photo.findViewById(R.id.account_setphoto_button).performClick();
        waitFor(photo::isFinishing);
        String picUrl = (String) mTv.detail.get("picUrl");
        assertTrue(picUrl, picUrl.contains("/files/pic-" + mTv.id()));
        assertEquals(picUrl, UserAccountKeeper.getInstance().getUserDetail().getPicUrl());
    }
}
