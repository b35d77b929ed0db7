/*
 * Tells the user about a new APK version in one of three ways: a local broadcast carrying the app
 * info, a system notification whose tap launches the install intent, or a system-alert dialog that
 * falls back to the notification if it cannot be shown. The broadcast and notification paths first
 * block the calling thread for 40 to 60 seconds through delay(). The dialog, toast and
 * checking-progress-dialog paths post their work to the main looper, because UI objects must be
 * touched there. Each path reads the context and AppOverallInfor given to the constructor, and
 * setNotificationContent and setAlertDialogContent fill in text according to mAppPackage.
 */
package com.lenovo.vcs.apk.installer;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.util.Random;

/**
 * Notifier will send a notification(by either broadcast, notification UI or Dialog) to inform User
 * about the new version APK of the application.
 */
public class Notifier {
    /**
     * Both notification methods post under id 1337, so a new notification replaces whichever one
     * is showing instead of stacking.
     */
    static final int NOTIFY_ME_ID = 1337;
    private Class<?> TAG = Notifier.class;

    Context mContext = null;
    AppOverallInfor mAppInfor = null;
    /**
     * Bounds for delay(); the maximum must exceed the minimum, because Random.nextInt throws when
     * its bound is zero or negative.
     */
    long mMinNotifyDelayMs = 40000;
    long mMaxNotifyDelayMs = 60000;
    /**
     * Set only by notifyDownloadProgressByNotification, and holds that builder with its bar at 0
     * of 100.
     */
    Notification.Builder downloadProgressBarBuilder = null;
    ApkInstaller mApkInstaller = null;

    public Notifier(Context context, AppOverallInfor infor, ApkInstaller apkInstaller) {
        this.mContext = context;
        this.mAppInfor = infor;
        // Replaces the class-literal default with the runtime class, so a subclass logs under its
        // own name.
        TAG = getClass();
        this.mApkInstaller = apkInstaller;
    }

    void delay() {
        Random random = new Random();
        // With the defaults, nextInt(20000) yields 0 to 19999 and adding 40000 gives a wait of
        // 40000 to 59999 ms.
        long delayMs = random.nextInt((int) (mMaxNotifyDelayMs - mMinNotifyDelayMs))
                + mMinNotifyDelayMs;
        try {
            Log.i(TAG, "Will notify user after " + delayMs + "ms.");
            Thread.sleep(delayMs);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short, and the caller still goes on to notify.
            e.printStackTrace();
        }
    }

    void notifyByLocalBroadcast(Context context, AppOverallInfor info) {
        delay();
        LocalBroadcastManager lbcast = LocalBroadcastManager.getInstance(context);
        // Receivers must register for this exact action string; the info travels under the extra
        // key "AppInfor".
        Intent i = new Intent("com.lenovo.vcs.apk.installer");
        i.putExtra("AppInfor", info);
        lbcast.sendBroadcast(i);
    }

    void notifyByNotification(Context context, AppOverallInfor info) {
        delay();
        int NOTIFY_ME_ID = 1337;
        NotificationManager mgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A built-in platform drawable serves as the small icon, and the app icon, if present,
        // becomes the large icon.
        int icon = android.R.drawable.star_big_on;
        Bitmap iconBitmap = null;
        Drawable iconDrawable = info.getAppIcon();
        if (iconDrawable != null) {
            int w = iconDrawable.getIntrinsicWidth();
            int h = iconDrawable.getIntrinsicHeight();
            // Renders the drawable at its intrinsic size, keeping alpha with ARGB_8888 unless the
            // drawable reports itself opaque, in which case the cheaper RGB_565 is used.
            iconBitmap = Bitmap.createBitmap(
                    w,
                    h,
                    iconDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(iconBitmap);
            iconDrawable.setBounds(0, 0, w, h);
            iconDrawable.draw(canvas);
        }
        Notification.Builder builder = new Notification.Builder(context);
        setNotificationContent(builder, info);
        builder.setLargeIcon(iconBitmap);
        builder.setSmallIcon(icon);
        Intent intent = ApkInstaller.creatInstallIntent(info);
        // Tapping the notification fires the install intent built from the same info.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        builder.setContentIntent(pendingIntent);
        Notification notification = null;
        // build() exists only from API 16; older releases use the deprecated getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        // The first value is the pause before vibrating, so this waits 500 ms, vibrates 200,
        // pauses 200 and vibrates 500.
        notification.vibrate = new long[] {
                500, 200, 200, 500
        };
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mgr.notify(NOTIFY_ME_ID, notification);
    }

    /**
     * Posts at once, without delay(), a notification with a determinate progress bar at 0 of 100
     * and no content intent.
     */
    void notifyDownloadProgressByNotification(Context context, AppOverallInfor info) {
        NotificationManager mgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = android.R.drawable.star_big_on;
        Bitmap iconBitmap = null;
        Drawable iconDrawable = info.getAppIcon();
        if (iconDrawable != null) {
            int w = iconDrawable.getIntrinsicWidth();
            int h = iconDrawable.getIntrinsicHeight();
            iconBitmap = Bitmap.createBitmap(
                    w,
                    h,
                    iconDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(iconBitmap);
            iconDrawable.setBounds(0, 0, w, h);
            iconDrawable.draw(canvas);
        }
        Notification.Builder builder = new Notification.Builder(context);
        setNotificationContent(builder, info);
        builder.setLargeIcon(iconBitmap);
        builder.setSmallIcon(icon);
        ApkInstaller.creatInstallIntent(info);
        builder.setProgress(100, 0, false);
        downloadProgressBarBuilder = builder;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        notification.vibrate = new long[] {
                500, 200, 200, 500
        };
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mgr.notify(NOTIFY_ME_ID, notification);
    }

    void notifyByDialog(Context context, AppOverallInfor info) {
        // Dialogs must be created and shown on the main thread, so the work is posted to the main
        // looper; note that it reads the mContext and mAppInfor fields rather than this method's
        // arguments.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog d = null;
                // A dialog that the caller prepared in mNotificationDialog takes priority over one
                // built from setAlertDialogContent.
                if (mAppInfor.mNotificationDialog != null) {
                    d = mAppInfor.mNotificationDialog;
                } else {
                    AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                    setAlertDialogContent(adb, mAppInfor);
                    d = adb.create();
                }
                // A system-alert window type lets the dialog appear without a foreground activity;
                // if the window is refused, show() throws and the catch below falls back to a
                // notification.
                d.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                try {
                    d.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // This runs on the main thread, and notifyByNotification sleeps 40 to 60 s
                    // first, so it is handed to a worker thread to keep the UI responsive.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            notifyByNotification(mContext, mAppInfor);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Toast user that the app is the latest version.
     */
    void notifyAsNoUpdate(Context context, AppOverallInfor info) {
        // A Toast needs a thread with a Looper, so it is posted to the main thread.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The fixed message reports that the app is already up to date.
                String string = "当前已是最新版本";
                Log.e("JPA", "toast:" + string);
                Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Generate different style to notification content, according to the product type.
     */
    void setNotificationContent(Notification.Builder builder, AppOverallInfor infor) {
        // Both groups currently set the same title and text from the enum; any other value leaves
        // the builder with no title or text.
        switch (infor.mAppPackage) {
            case WEAVERTEST:
            case WEAVERDEVELOPE:
            case WEAVERONLINE: {
                builder.setContentTitle(infor.mAppPackage.getAppName());
                builder.setContentText(infor.mAppPackage.getDescription());
                break;
            }
            case PAPAVIDEOTEST:
            case PAPAVIDEODEV:
            case PAPAVIDEO:
            case MANGIRLPAPAVIDEO: {
                builder.setContentTitle(infor.mAppPackage.getAppName());
                builder.setContentText(infor.mAppPackage.getDescription());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Generate different style to Alert Dialog, according to the product type.
     */
    void setAlertDialogContent(AlertDialog.Builder adb, final AppOverallInfor info) {
        // Only the listed constants get content; any other value leaves the builder empty, so
        // notifyByDialog would show a blank dialog.
        switch (info.mAppPackage) {
            case WEAVERTEST:
            case WEAVERDEVELOPE:
            case PAPAVIDEOTEST:
            case PAPAVIDEODEV:
            case WEAVERONLINE:
            case PAPAVIDEO:
            case MANGIRLPAPAVIDEO: {
                adb.setTitle(info.mAppPackage.getAppName());
                // Icon, version and description come from the mAppInfor field, while the title
                // comes from the info argument.
                adb.setIcon(mAppInfor.getAppIcon());
                // The message is the new-version label, then the version name, then the app
                // description on the next line.
                adb.setMessage("检测到新版本：" + "版本号： " + mAppInfor.getVersionName() + "\n"
                        + mAppInfor.getAppDescription());
                if (info.mNotificationNegativeButton == null) {
                    adb.setNegativeButton("取消", null);
                } else {
                    adb.setNegativeButton("取消", info.mNotificationNegativeButton);
                }
                // Without a caller-supplied listener, the upgrade button asks mApkInstaller to
                // install by package name, and does nothing when no installer was given.
                if (info.mNotificationPostiveButton == null) {
                    adb.setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mApkInstaller != null) {
                                mApkInstaller.triggerInstallfromUser(mAppInfor
                                        .getAppPackageName());
                            }
                        }
                    });
                } else {
                    adb.setPositiveButton("升级", info.mNotificationPostiveButton);
                }
                break;
            }
            default:
                break;
        }
    }

    void showCheckingProgressDialog() {
        // Show and dismiss are both posted to the same main looper, so they run in the order they
        // were called; errors such as a detached window are only logged.
        Handler handler = new Handler(mContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAppInfor.mCheckAvailableProgressDialog != null) {
                        mAppInfor.mCheckAvailableProgressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void dismissCheckingProgressDialog() {
        Handler handler = new Handler(mContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAppInfor.mCheckAvailableProgressDialog != null) {
                        mAppInfor.mCheckAvailableProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
};
