package com.lenovo.vcs.familycircle.tv;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.vcs.familycircle.tv.data.message.MsgBroadCastReceiver;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.weaver.enginesdk.EnginePeer;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallEndReason;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.reaper.ReaperStandIn;
import standin.server.MessageCalls;
import standin.server.ServerStandIn;
import standin.server.UserCalls;

/**
 * The start command (see README): runs the app under Robolectric against the server stand-in.
 * Starts the launcher activity, follows each activity the foreground one starts, and reads
 * remote keys from standard input, one a line: up down left right enter back menu, a digit, or
 * "text WORD" for the focused field; "call USERID" has the simulated peer make a video call to this
 * TV and "hangup" has it end the call; "message USERID BODY" has the user send this TV a message
 * through the engine: a text, or a notice if BODY is JSON (e.g. {"noticeType":402}). After each
 * key it prints the foreground activity and the texts on screen, and writes
 * target/screens/NN-Activity.png. The stand-in runs an award campaign. As a TV does, the host
 * hands an activity's result to the one that started it for a result, has one back camera and
 * creates the surfaces of the shown SurfaceViews, and is never in touch mode; the analytics
 * stand-in takes the reports. Not a test (no Test suffix): run through main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land", shadows = {LaunchApp.TvCamera.class, LaunchApp.TvResources.class})
public class LaunchApp {

    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    /** The request code of each activity started for a result. */
    private final Map<Activity, Integer> mRequests = new HashMap<>();
    /** The SurfaceViews whose surface exists: those shown in the foreground activity. */
    private final Set<SurfaceView> mSurfaces = new HashSet<>();
    // Static because the TvResources shadow, a static class, reads it.
    private static int sTouchModeId;
    // Numbers the screenshots, so their file names sort in the order they were taken.
    private int mShot;
    // How many toasts are printed already, so show() prints only a new one.
    private int mToasts;

    public static void main(String[] args) {
        // Runs the single method through JUnit, so Robolectric's runner sets up the Android
        // environment; the exit code is 1 on any failure.
        Result r = new JUnitCore().run(Request.method(LaunchApp.class, "start"));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The splash animation repeats for ever: draw frames only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // A remote control, not a touch screen: focus shows and moves with the keys.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // A TV's views are out of touch mode even before they are in a window.
        sTouchModeId = Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is the only camera and it faces back.
        ShadowCamera.addCameraInfo(0, back);
        ServerStandIn server = new ServerStandIn();
        System.setProperty(WeaverBaseAPI.HOST_PROPERTY, "127.0.0.1:" + server.start(0));
        ReaperStandIn reaper = new ReaperStandIn();
        System.setProperty("reaper.server", "http://127.0.0.1:" + reaper.start(0));
        server.awards.start(1);
        // A phone bound to this TV has shared two photos; a recommendation has a content.
        UserCalls.User tv = server.users.device(DeviceInfoCollector.getDeviceSN(RuntimeEnvironment.getApplication()));
        UserCalls.User mum = server.users.addPhoneUser("Mum", "13800000001");
        server.binds.bind(tv, mum);
        // A relative's TV is a contact, which this TV can give a remark.
        UserCalls.User tom = server.users.device("TOM-TV");
        tom.detail.put("realName", "Tom");
        server.contacts.befriend(tv, tom);
        // Another relative's TV is not a contact yet: add contact finds it by its id.
        UserCalls.User ann = server.users.device("ANN-TV");
        ann.detail.put("realName", "Ann");
        // Mum has sent a text and a voice message; the host's media player plays any file for 10 s.
        server.messages.seedMessage(mum, tv, MessageCalls.TEXT, "Dinner at six", null);
        server.messages.seedMedia(mum, tv, MessageCalls.VOICE, "mum.amr", new byte[1024], null);
        // Any data source reports 10000 ms long and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Each picture is a plain colour of its own, served by the stand-in.
        server.feeds.seedShare(mum, "Beach", server.storeFile("beach_src.jpg", jpeg(Color.rgb(230, 190, 90))));
        server.feeds.seedShare(mum, "Picnic", server.storeFile("picnic_src.jpg", jpeg(Color.rgb(80, 170, 80))));
        server.recommends.seedContent(server.recommends.seedFront("Songs",
                server.storeFile("songs_src.jpg", jpeg(Color.rgb(200, 80, 80))), 1),
                1, "Spring song", server.storeFile("song_src.jpg", jpeg(Color.rgb(150, 90, 200))), null);
        System.out.println("Mum, in the call list, has id " + mum.id() + " (\"call " + mum.id() + "\"); Ann's TV, not"
                + " a contact yet, has id " + ann.id());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // -1: the launcher is not started for a result, so nothing is handed back when it
        // finishes.
        follow(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name), -1);
        // The splash leaves as soon as the login has answered, whether the award calls have or
        // not; the first calls of a cold JVM are slow, so the clock stands still for 3 s first.
        for (int i = 0; i < 120; i++) {
            // idle() runs only the tasks due now, so 120 rounds of 25 ms give background threads 3
            // s of real time while the looper's clock stays put.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 200 rounds of 25 ms: 5 s of real and looper time.
        settle(200);
        show("start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Stops when the last activity has finished or input ends.
        for (String line; !mStack.isEmpty() && (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                key(line.trim());
                // 40 rounds: 1 s after each key.
                settle(40);
                show(line.trim());
            }
        }
        System.out.println("the analytics stand-in has " + reaper.reports().size() + " reports");
        server.stop();
        reaper.stop();
    }

    private void key(String key) {
        if (key.startsWith("call ")) {
            System.out.println("peer calls: " + EnginePeer.call(key.substring(5), true));
            return;
        }
        if (key.equals("hangup")) {
            System.out.println("peer hangs up: " + EnginePeer.hangUp(VellaLixCallEndReason.ES_CALL_NORMAL_END));
            return;
        }
        if (key.startsWith("message ")) {
            // A limit of 3 keeps spaces inside the body; with no body the message is empty.
            String[] parts = key.split(" ", 3);
            String body = parts.length > 2 ? parts[2] : "";
            String mimeType = body.startsWith("{") ? "application/json" : MsgBroadCastReceiver.TEXT_TYPE;
            System.out.println("peer sends: " + EnginePeer.message(parts[1], mimeType, body));
            return;
        }
        // A showing dialog takes the keys; otherwise the top activity does.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : mStack.peek().get().getWindow().getDecorView();
        // Taken before the key goes out, so a focus move starts from the view that had focus when
        // the key was pressed.
        View focus = root.findFocus();
        if (key.startsWith("text ")) {
            if (focus instanceof EditText) {
                ((EditText) focus).setText(key.substring(5));
                ((EditText) focus).setSelection(key.length() - 5);
            }
            return;
        }
        // A digit maps to KEYCODE_0 plus its value, so "7" gives KEYCODE_7; "up" gives
        // KEYCODE_DPAD_UP and "back" KEYCODE_BACK.
        int code = key.matches("\\d") ? KeyEvent.KEYCODE_0 + key.charAt(0) - '0'
                : KeyEvent.keyCodeFromString("KEYCODE_" + (key.matches("up|down|left|right") ? "DPAD_" : "")
                        + key.toUpperCase());
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        // Only the down event decides whether the key was handled.
        boolean handled = dialog != null && dialog.isShowing() ? dialog.dispatchKeyEvent(down)
                : mStack.peek().get().dispatchKeyEvent(down);
        // The up event goes to the same target, so every press is a complete down and up pair.
        if (dialog != null && dialog.isShowing()) {
            dialog.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        } else {
            mStack.peek().get().dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        }
        // What the window does with an arrow key nobody took: move the focus.
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN
                ? View.FOCUS_DOWN : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (!handled && direction != 0 && focus != null && focus.focusSearch(direction) != null) {
            focus.focusSearch(direction).requestFocus(direction);
        }
    }

    /**
     * Runs the main looper in step with real time, as long as the SDK's workers would take, and
     * follows the activities started.
     */
    private void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(25);
            // The clock moves 25 ms with each 25 ms sleep, so posted delays keep pace with the
            // worker threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Activity top = mStack.isEmpty() ? null : mStack.peek().get();
            // At most one started activity is followed each round.
            ShadowActivity.IntentForResult next = top == null ? null
                    : shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                follow(next.intent, next.requestCode);
            } else if (top != null && top.isFinishing()) {
                // The finished activity runs down to destroy before its caller comes back.
                mStack.pop().pause().stop().destroy();
                Integer request = mRequests.remove(top);
                if (!mStack.isEmpty()) {
                    // As Android does: the caller has the result before it resumes.
                    Activity caller = mStack.peek().restart().get();
                    if (request != null) {
                        shadowOf(caller).internalCallDispatchActivityResult(null, request,
                                shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                    }
                    mStack.peek().resume();
                }
            }
            // Checked each round, so a SurfaceView that is shown or hidden is noticed within 25
            // ms.
            surfaces();
        }
    }

    /**
     * What the window does for a SurfaceView: creates its surface while it is shown in the
     * foreground activity and destroys it when it is not.
     */
    private void surfaces() {
        View decor = mStack.isEmpty() ? null : mStack.peek().get().getWindow().getDecorView();
        // Iterates over a copy because the loop removes from the set.
        for (SurfaceView view : new ArrayList<>(mSurfaces)) {
            // A SurfaceView loses its surface when hidden or when it is not in the top activity's
            // window; views in a dialog never get one.
            if (!view.isShown() || view.getRootView() != decor) {
                mSurfaces.remove(view);
                for (SurfaceHolder.Callback callback : callbacks(view)) {
                    callback.surfaceDestroyed(view.getHolder());
                }
            }
        }
        surfaces(decor);
    }

    private void surfaces(View view) {
        // add() is false for a view that already has a surface, so surfaceCreated is called once
        // until the surface is destroyed.
        if (view instanceof SurfaceView && view.isShown() && mSurfaces.add((SurfaceView) view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : callbacks((SurfaceView) view)) {
                // Every callback gets surfaceCreated before any gets surfaceChanged.
                callback.surfaceCreated(holder);
            }
            for (SurfaceHolder.Callback callback : callbacks((SurfaceView) view)) {
                callback.surfaceChanged(holder, holder.getRequestedFormat(), view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static ArrayList<SurfaceHolder.Callback> callbacks(SurfaceView view) {
        // A copy, so a callback may remove itself while the list is walked.
        return new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks());
    }

    private void follow(Intent intent, int requestCode) throws Exception {
        if (intent.getComponent() == null) {
            // Started by its action (the message screen): the manifest's intent filter picks it.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // The stack is left as it was, and the previous screen stays in front.
            System.out.println("-> " + name + " (not in this build)");
            return;
        }
        if (!mStack.isEmpty()) {
            ActivityController<? extends Activity> top = mStack.peek();
            // A screen that finished as it started the next one is destroyed rather than kept
            // under it.
            if (top.get().isFinishing()) {
                mStack.pop().pause().stop().destroy();
            } else {
                // Otherwise it stays on the stack, stopped, under the new screen.
                top.pause().stop();
            }
        }
        // setup() takes the new activity through create, start and resume and makes it visible.
        mStack.push(Robolectric.buildActivity(type, intent).setup());
        if (requestCode >= 0) {
            // Keyed by the instance, so settle() finds the request code when this activity
            // finishes.
            mRequests.put(mStack.peek().get(), requestCode);
        }
        // One step of the looper, so the new screen's posted work runs before it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        show("opened");
    }

    private void show(String key) throws Exception {
        if (mStack.isEmpty()) {
            System.out.println("[" + key + "] the app has closed");
            return;
        }
        Activity top = mStack.peek().get();
        // The foreground task, which the app's receivers ask for, is the screen on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        StringBuilder texts = new StringBuilder();
        View decor = top.getWindow().getDecorView();
        texts(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append(" | dialog:");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        // Only a toast shown since the last call is printed, and only the latest of them.
        if (ShadowToast.shownToastCount() > mToasts) {
            mToasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            texts.append(" | toast:");
            texts(toast.getView(), texts);
        }
        System.out.println("[" + key + "] " + top.getClass().getName() + ":" + texts);
        // Math.max(1, ...) because createBitmap rejects a zero width or height, as a decor not yet
        // laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The window's drawing time, which view animations read, is now.
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime",
                SystemClock.uptimeMillis());
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen: a 960 px wide decor and a 600 px dialog give an
            // x offset of 180.
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // %02d gives 00, 01, ...; from 100 on the number has three digits.
        File file = new File("target/screens", String.format("%02d-%s.png", mShot++, top.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden or gone view is skipped along with all its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence value = view instanceof TextView ? ((TextView) view).getText() : "";
        // An empty field shows its hint in parentheses.
        if (view instanceof TextView && value.length() == 0 && ((TextView) view).getHint() != null) {
            value = "(" + ((TextView) view).getHint() + ")";
        }
        // A focused view with no text shows its resource entry name, so the focus can still be
        // seen; id > 0 leaves out views with no id.
        if (value.length() == 0 && view.isFocused() && view.getId() > 0) {
            value = "[" + view.getResources().getResourceEntryName(view.getId()) + "]";
        }
        if (value.length() > 0) {
            // A trailing * marks the focused view.
            out.append(" \"").append(value).append(view.isFocused() ? "\"*" : "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A small JPEG of one plain colour. */
    static byte[] jpeg(int color) {
        // 640 x 480 at JPEG quality 80.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** The TV's camera: a picture comes to the JPEG callback on the main looper as a small JPEG. */
    @Implements(Camera.class)
    public static class TvCamera extends ShadowCamera {
        @RealObject
        private Camera mCamera;

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            byte[] picture = jpeg(Color.rgb(90, 140, 200));
            // Posted, so the callbacks run on the main looper after takePicture returns, the
            // shutter before the picture.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (shutter != null) {
                    shutter.onShutter();
                }
                if (jpeg != null) {
                    jpeg.onPictureTaken(picture, mCamera);
                }
            });
        }
    }

    /** A TV's framework setting: a view not yet in a window is out of touch mode too. */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        @RealObject
        private Resources mResources;

        @Implementation
        protected boolean getBoolean(int id) {
            // The touch-mode default reads false; every other id goes to the real method, which
            // @Direct calls without coming back into this shadow.
            return id != sTouchModeId && reflector(Real.class, mResources).getBoolean(id);
        }

        @ForType(Resources.class)
        public interface Real {
            @Direct
            boolean getBoolean(int id);
        }
    }
}
