package com.lenovo.vcs.familycircle.tv.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.call.CallActivity;
import com.lenovo.vcs.familycircle.tv.camera.CameraStateDetector;
import com.lenovo.vcs.familycircle.tv.contact.add.AddContactActivity;
import com.lenovo.vcs.familycircle.tv.contact.add.AddContactConfirmActivity;
import com.lenovo.vcs.familycircle.tv.contact.detail.ContactDetailActivity;
import com.lenovo.vcs.familycircle.tv.contact.detail.ContactRemarkActivity;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.ServerStandIn;
import standin.server.UserCalls;

/** The contact screens against the server stand-in: add, list, rename, delete, call. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    private ServerStandIn mServer;
    private UserCalls.User mMe;
    private UserCalls.User mGrandma;

    @Before
    public void setUp() throws Exception {
        mServer = new ServerStandIn();
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + mServer.start(0));
        mGrandma = mServer.users.device("TV-GRANDMA");
        mGrandma.detail.put("realName", "Grandma");
        final BlockingQueue<WeaverRequest> done = new LinkedBlockingQueue<WeaverRequest>();
        WeaverService.getInstance().dispatchRequest(WeaverAPI.userDeviceLogin("TV", "TV-ME", 1,
                new WeaverRequestListener() {
                    @Override
                    public void onRequestFinshed(WeaverRequest req) {
                        done.add(req);
                    }
                }));
        UserAccountKeeper.getInstance().setUserLoginInfo(
                (UserInformationJsonObject) done.poll(30, TimeUnit.SECONDS).getResponse());
        UserAccountKeeper.getInstance().setUserToken("TV-ME");
        mMe = mServer.users.device("TV-ME");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Runs the main looper in step with real time, as the SDK's workers answer in it, until the condition holds. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static void key(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity search(String number) {
        Activity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.addContactsEt)).setText(number);
        add.findViewById(R.id.addBtn).performClick();
        return add;
    }

    @Test
    public void addedByIdTheContactShowsInTheCallListAndTheContactsScreen() throws Exception {
        final Activity add = search(mGrandma.id());
        waitFor("confirm screen", () -> shadowOf(add).peekNextStartedActivity() != null);
        final Activity confirm = Robolectric.buildActivity(AddContactConfirmActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        assertTrue(shows(confirm, "Grandma"));
        assertTrue(shows(confirm, confirm.getString(R.string.add_contract_confirm_type)
                + confirm.getString(R.string.contract_detail_type_tv)));
        confirm.findViewById(R.id.addFriendConfirmOKBtn).performClick();
        waitFor("detail screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(ContactDetailActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mServer.contacts.of(mMe).containsKey(mGrandma.id()));

        final Activity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        waitFor("grandma in the call list", () -> shows(call, "Grandma"));
        final Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor("grandma on the contacts screen", () -> shows(contacts, "Grandma"));

        // A contact added elsewhere reaches the call list through the engine's push message (the
        // app's message receiver asks for the foreground task: the host gives this app's).
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(call, CallActivity.class);
        shadowOf((ActivityManager) call.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        UserCalls.User grandpa = mServer.users.addPhoneUser("Grandpa", "13800000001");
        mServer.contacts.befriend(mMe, grandpa);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.lenovo.vcs.weaver.message").putExtra("mimeType", "application/json")
                        .putExtra("msgContent", "{\"noticeType\": 402}"));
        waitFor("grandpa in the call list", () -> shows(call, "Grandpa"));
    }

    @Test
    public void renameShowsTheAliasEverywhereAndDeleteRemovesTheContact() throws Exception {
        mServer.contacts.befriend(mMe, mGrandma);
        final Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor("grandma on the contacts screen", () -> shows(contacts, "Grandma"));
        key(contacts, KeyEvent.KEYCODE_ENTER);
        Intent detailIntent = shadowOf(contacts).getNextStartedActivityForResult().intent;
        final Activity detail = Robolectric.buildActivity(ContactDetailActivity.class, detailIntent).setup().get();

        detail.findViewById(R.id.contracDetailRemameBtn).performClick();
        Intent remarkIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity remark = Robolectric.buildActivity(ContactRemarkActivity.class, remarkIntent).setup().get();
        View dad = remark.findViewById(R.id.contact_remark_tab1);
        dad.requestFocus();
        dad.performClick();
        assertTrue(remark.isFinishing());
        shadowOf(detail).receiveResult(remarkIntent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        waitFor("alias on the detail card", () -> shows(detail, "（Dad）"));
        assertEquals("Dad", mServer.contacts.of(mMe).get(mGrandma.id()).get("aliasName"));
        shadowOf(contacts).receiveResult(detailIntent, shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());
        waitFor("alias on the contacts screen", () -> shows(contacts, "Dad"));

        detail.findViewById(R.id.contracDetailDeleteBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        waitFor("detail card closed", detail::isFinishing);
        assertFalse(mServer.contacts.of(mMe).containsKey(mGrandma.id()));
    }

    @Test
    public void backWhileTheUrgeIsSentShowsNoDialogWhenTheServerAnswers() throws Exception {
        mServer.contacts.befriend(mMe, mGrandma);
        mServer.binds.bind(mMe, mServer.users.addPhoneUser("Mum", "13800000001"));
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor("grandma on the contacts screen", () -> shows(contacts, "Grandma"));
        key(contacts, KeyEvent.KEYCODE_ENTER);
        Activity detail = Robolectric.buildActivity(ContactDetailActivity.class,
                shadowOf(contacts).getNextStartedActivityForResult().intent).setup().get();

        detail.findViewById(R.id.contracDetailUrgeBtn).performClick();
        key(detail, KeyEvent.KEYCODE_BACK);
        assertTrue(detail.isFinishing());
        waitFor("the urge at the server", () -> !mServer.urges.urgesTo(mGrandma).isEmpty());
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aCameraGoneAgainWhenItsAttachIsHandledIsFoundWhenItComesBack() throws Exception {
        Activity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        CameraStateDetector detector = ReflectionHelpers.getField(call, "cameraUtil");
        // The poll counted a camera (CAMERA_ATTACHED), but none is left when the message is handled.
        detector.mCameraHandler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ViewGroup container = ReflectionHelpers.getField(detector, "mCameraContainer");
        waitFor("the camera's preview", () -> container.getChildCount() == 1);
    }

    private static boolean toasted(Activity activity, int text) {
        return ShadowToast.getLatestToast() != null && activity.getString(text).equals(((TextView) ShadowToast
                .getLatestToast().getView().findViewById(R.id.toastText)).getText().toString());
    }

    @Test
    public void searchingAnUnknownIdShowsNoSuchUserAndALaterFailureWithoutACodeTheGenericError() throws Exception {
        final Activity add = search("99999");
        waitFor("error toast", () -> toasted(add, R.string.addContactERROR_00001));
        assertTrue(shadowOf(add).peekNextStartedActivity() == null);

        mServer.stop();
        add.findViewById(R.id.addBtn).performClick();
        waitFor("generic error toast", () -> toasted(add, R.string.addContactERROR_CODE));
    }

    @Test
    public void backFromAddContactTheContactsScreenReloads() throws Exception {
        final Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor("add item in the centre", () -> {
            key(contacts, KeyEvent.KEYCODE_ENTER);
            return shadowOf(contacts).peekNextStartedActivityForResult() != null;
        });
        Intent add = shadowOf(contacts).getNextStartedActivityForResult().intent;
        assertEquals(AddContactActivity.class.getName(), add.getComponent().getClassName());
        mServer.contacts.befriend(mMe, mGrandma);
        shadowOf(contacts).receiveResult(add, Activity.RESULT_CANCELED, null);
        waitFor("grandma on the contacts screen", () -> shows(contacts, "Grandma"));
    }

    @Test
    public void enterCallsTheCentreContactAndOnTheAddItemOpensAddContact() throws Exception {
        final BlockingQueue<WeaverRequest> sip = new LinkedBlockingQueue<WeaverRequest>();
        Field field = WeaverService.class.getDeclaredField("mLogics");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, WeaverAbstractLogic> logics = (Map<String, WeaverAbstractLogic>) field.get(WeaverService.getInstance());
        WeaverAbstractLogic engine = logics.get("sip");
        WeaverService.getInstance().registerLogicHandler(URI.create("weaver://sip"),
                new WeaverAbstractLogic(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void doHandleRequest(WeaverRequest req) {
                        if (req.getURI().getPath().equals("/makecall")) {
                            sip.add(req);
                        }
                    }
                });
        try {
            mServer.contacts.befriend(mMe, mGrandma);
            final Activity call = Robolectric.buildActivity(CallActivity.class).setup().get();
            waitFor("grandma in the call list", () -> shows(call, "Grandma"));
            key(call, KeyEvent.KEYCODE_ENTER);
            WeaverRequest req = sip.poll(10, TimeUnit.SECONDS);
            assertNotNull(req);
            assertEquals(mGrandma.id(), req.getParameter("to"));
            assertEquals(false, req.getParameter("is_audio_only"));

            key(call, KeyEvent.KEYCODE_DPAD_DOWN);
            key(call, KeyEvent.KEYCODE_ENTER);
            assertEquals(AddContactActivity.class.getName(),
                    shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        } finally {
            if (engine == null) {
                logics.remove("sip");
            } else {
                logics.put("sip", engine);
            }
        }
    }
}
