/*
 * Downloads an APK described by an AppOverallInfor into a given folder and records the saved path
 * back on that object. download applies the in-progress flag and the WiFi rule for automatic
 * downloads, then calls either the system DownloadManager path or a private stream copy. Both
 * paths read the content length first, check external-storage space, reject file names that
 * resolve outside the folder, and finish by opening the file as a ZipFile so that a truncated or
 * non-archive body counts as a failure. Both block the calling thread until the transfer ends, and
 * the DownloadManager path falls back to the private copy in two cases.
 */
package com.lenovo.vcs.apk.installer;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipFile;

public class ApkDownloader {

    /**
     * Passed to Log as the tag; the constructor replaces it with the runtime class so that a
     * subclass logs under its own name.
     */
    private Class<?> TAG = ApkDownloader.class;

    private Context mContext = null;

    private String mApkFilePath = null;

    /**
     * The Context is later used for system services, the package manager and starting settings
     * activities.
     */
    public ApkDownloader(Context context) {
        TAG = this.getClass();
        mContext = context;
    }

    public String getApkFilePath() {
        return mApkFilePath;
    }

    /**
     * Guards against a server file name that climbs out of the download folder: canonical paths
     * resolve "..", so a name like "../x.apk" yields a path outside the base and the caller
     * aborts.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            // The trailing separator stops a sibling folder from matching by prefix, e.g. base
            // "/sdcard/apk" would otherwise accept "/sdcard/apkold/x.apk".
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside, so the download is refused
            // rather than written.
            return false;
        }
    }

    /**
     * Looks up one DownloadManager entry by id and returns its COLUMN_STATUS value, or -1 when the
     * query returns no cursor or no row, for example after the entry was removed; the cursor is
     * closed in every case.
     */
    private int getDownloadStatus(DownloadManager dm, long id) {
        Cursor c = dm.query(new DownloadManager.Query().setFilterById(id));
        if (c == null) {
            return -1;
        }
        try {
            return c.moveToFirst() ? c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) : -1;
        } finally {
            c.close();
        }
    }

    /**
     * Succeeds only when external storage is mounted and the length is positive;
     * URLConnection.getContentLength returns -1 for an unknown length, so such downloads stop
     * here.
     */
    @SuppressLint("NewApi")
    private boolean checkSDcardSpaceAvailable(int lengthOfFile) {
        boolean isAvailableForWrite = false;

        String state = "";
        String sdcard = Environment.getExternalStorageState();
        state = Environment.MEDIA_MOUNTED;
        File file = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(file.getPath());
        if (sdcard.equals(state) && (lengthOfFile > 0)) {
            // From API 18 the byte counts are longs and the rule is free bytes above twice the
            // file size: a 10,000,000-byte APK needs more than 20,000,000 bytes available to the
            // app.
            if (android.os.Build.VERSION.SDK_INT >= 18) {
                long availableBlocks = statFs.getAvailableBlocksLong();
                long allBlocks = statFs.getBlockCountLong();
                long freeBytesForApp = statFs.getAvailableBytes();
                if ((availableBlocks > 0)
                        && (freeBytesForApp > (lengthOfFile * 2))) {
                    isAvailableForWrite = true;
                }
                Log.e(TAG, "SDcard check result for SDK["
                        + android.os.Build.VERSION.SDK_INT + "]:" + "\n availableBlocks: "
                        + availableBlocks + "\n freeBytesForApp: " + freeBytesForApp
                        + "\n allBlocks: " + allBlocks + "\n statFs.getBlockSizeLong(): "
                        + statFs.getBlockSizeLong() + "\n statFs.getFreeBlocksLong(): "
                        + statFs.getFreeBlocksLong() + "\n statFs.getFreeBytes(): "
                        + statFs.getFreeBytes() + "\n statFs.getTotalBytes(: "
                        + statFs.getTotalBytes() + "\n lengthOfFile: " + lengthOfFile
                        + "\n isAvailableForWrite: " + isAvailableForWrite);
            } else {
                int availableBlocksForApp = statFs.getAvailableBlocks();
                int allBlocks = statFs.getBlockCount();
                int allFreeBlocks = statFs.getFreeBlocks();
                int blockSize = statFs.getBlockSize();

                // Prefers blocks available to the app, falls back to all free blocks, and uses 0
                // when neither is positive, which leaves the result false.
                int availableBlocks = availableBlocksForApp > 0 ? availableBlocksForApp
                        : (allFreeBlocks > 0 ? allFreeBlocks : 0);
                if (availableBlocks > 0) {
                    if (blockSize <= 0) {
                        Log.e(TAG, "SDcard check: "
                                + "unknown reason blockSize is unreasonable value[" + blockSize
                                + "] so assume it is 4096 for going on anyway.");
                        // A non-positive block size would divide by zero in the check below, so
                        // 4096 is substituted.
                        blockSize = 4096;
                    }
                    // Integer division rounds the block need down: 10,000,000 / 4096 = 2441, times
                    // 2 gives 4882, so at least 4883 free blocks are required.
                    if (availableBlocks > (lengthOfFile / blockSize * 2)) {
                        isAvailableForWrite = true;
                    }
                }
                Log.e(TAG, "SDcard check result for SDK["
                        + android.os.Build.VERSION.SDK_INT + "]:" + "\n availableBlocksForApp: "
                        + availableBlocksForApp + "\n allBlocks: " + allBlocks + "\n allFreeBlocks: "
                        + allFreeBlocks + "\n blockSize: " + blockSize + "\n lengthOfFile: "
                        + lengthOfFile + "\n isAvailableForWrite: " + isAvailableForWrite);
            }
        } else {
            Log.e(TAG, "SDcard check failed as sdcard.equals(state) = " + sdcard.equals(state)
                    + "or lengthOfFile = " + lengthOfFile);
        }

        return isAvailableForWrite;
    }

    /**
     * Entry point: returns true without starting anything when a download for this app is already
     * marked in progress; otherwise the result is that of the chosen download method, or false
     * when an automatic download is skipped.
     */
    public boolean download(AppOverallInfor appInfor, String fileLocation,
            boolean progressBar, boolean preferSysDownloadService) {
        boolean ret = false;

        if (!(appInfor.mIsDownloading)) {
            boolean isDownload = false;
            // Automatic downloads need an active WiFi network; user-started ones (mAutoDownload
            // false) go ahead on any connection.
            if (appInfor.mAutoDownload) {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
                    isDownload = true;
                } else {
                    Log.i(TAG,
                            "Not download app " + appInfor.getAppPackageName() + " as not WIFI.");
                }
            } else {
                isDownload = true;
            }

            if (isDownload) {
                // The flag brackets a synchronous call, so it stays set for the whole transfer and
                // is cleared once the chosen method returns.
                appInfor.mIsDownloading = true;
                if (preferSysDownloadService) {
                    ret = downloadPreferSysDownloadService(appInfor, fileLocation, progressBar);
                } else {
                    ret = downloadByPrivateService(appInfor, fileLocation, progressBar);
                }
                appInfor.mIsDownloading = false;
            }
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Checks only the permissions this app declares in its manifest (requestedPermissions), not
     * whether they are granted at run time; any lookup exception yields false.
     */
    public boolean hasPermission(String permName) {
        boolean ret = false;

        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (pi.requestedPermissions != null) {
                for (String p : pi.requestedPermissions) {
                    if (p.equals(permName)) {
                        ret = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Downloads through the system DownloadManager and polls its status until done. When the
     * download provider package is disabled it opens a settings screen and immediately uses the
     * private copy instead; it does not wait for the user to act.
     */
    public boolean downloadPreferSysDownloadService(AppOverallInfor appInfor,
            String fileLocation, boolean progressBar) {
        boolean ret = false;

        // Download using the Download Manager
        DownloadManager downloadManager = (DownloadManager) (mContext
                .getSystemService(Context.DOWNLOAD_SERVICE));

        String url = appInfor.mApkDownloadUrl;
        String apkFileName = appInfor.mApkFileNameOnServer;

        Log.i(TAG, "url: " + url);

        String apkFilePath = null;

        boolean encourageUserEnableProvider = true;
        String providersPackageName = "com.android.providers.downloads";

        int state = mContext.getPackageManager().getApplicationEnabledSetting(
                providersPackageName);
        if ((state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                || (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED)
                || (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)) {
            Log.i(TAG,
                    "Cannot download using download manager change to private downloading as state = "
                            + state);
            if (encourageUserEnableProvider) {
                // Prompt to the user that the user need to reset the download
                // providers
                try {
                    // The package name is set as the intent data; if no activity accepts that
                    // intent, the catch retries with a bare settings intent.
                    Intent intent = new Intent(
                            android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    intent.setData(Uri.parse(providersPackageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(
                            android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
            ret = downloadByPrivateService(appInfor, fileLocation, progressBar);
        } else {
            try {
                URLConnection conexion = null;
                URL url_object = new URL(url);
                // This connection is used only to read the content length for the space check and
                // the progress loop; DownloadManager fetches the file again on its own.
                conexion = url_object.openConnection();
                conexion.connect();
                int lengthOfFile = conexion.getContentLength();
                if (!checkSDcardSpaceAvailable(lengthOfFile)) {
                    Log.e(TAG, "SDcard free space is not available for write file with length "
                            + lengthOfFile + " bytes.");
                    return false;
                }

                File folder = new File(fileLocation);
                if (!(folder.exists())) {
                    folder.mkdirs();
                }

                apkFilePath = fileLocation;
                if (!(apkFilePath.endsWith("/"))) {
                    apkFilePath += "/";
                }
                apkFilePath += apkFileName;
                if (!isInsideFolder(folder, new File(apkFilePath))) {
                    Log.e(TAG, "APK file name is outside of the download folder: " + apkFileName);
                    return false;
                }
                Uri url_uri = Uri.parse(url);
                Request downloadRequest = new Request(url_uri);
                // A visible download shows a notification with the app name and description and
                // appears in the Downloads UI.
                if (progressBar) {
                    downloadRequest.setTitle(appInfor.mAppPackage.getAppName());
                    downloadRequest.setDescription(appInfor.mAppPackage.getDescription());
                    downloadRequest.allowScanningByMediaScanner();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        downloadRequest
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    } else {
                        downloadRequest.setShowRunningNotification(true);
                    }
                    downloadRequest.setVisibleInDownloadsUi(true);
                } else {
                    downloadRequest.setTitle("");
                    downloadRequest.setDescription("");
                    downloadRequest.allowScanningByMediaScanner();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        // Hiding the notification requires DOWNLOAD_WITHOUT_NOTIFICATION to be
                        // declared; without it the request is dropped and the private copy runs
                        // instead.
                        if (hasPermission("android.permission.DOWNLOAD_WITHOUT_NOTIFICATION")) {
                            downloadRequest
                                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                        } else {
                            return downloadByPrivateService(appInfor, fileLocation, progressBar);
                        }
                    } else {
                        downloadRequest.setShowRunningNotification(false);
                    }
                    downloadRequest.setVisibleInDownloadsUi(false);
                }

                File FileReceived = new File(apkFilePath);
                Uri apkFileUri = Uri.fromFile(FileReceived);
                downloadRequest.setDestinationUri(apkFileUri);

                // The enqueue call returns at once; the loop below blocks this thread, checking
                // every 500 ms until the file on disk reaches the advertised length or the status
                // turns successful.
                long downloadId = downloadManager.enqueue(downloadRequest);

                long receivedTotal = 0;
                int lastShowPercentValue = 0;
                while (receivedTotal < lengthOfFile) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        // Restores the interrupt flag for the caller and removes the queued
                        // download before returning false.
                        Thread.currentThread().interrupt();
                        downloadManager.remove(downloadId);
                        return ret;
                    }

                    int status = getDownloadStatus(downloadManager, downloadId);
                    // A failed status or a missing entry (-1, e.g. cancelled from the Downloads
                    // UI) ends the wait with false.
                    if ((status == DownloadManager.STATUS_FAILED) || (status == -1)) {
                        Log.e(TAG, "Download failed or was cancelled, status: " + status);
                        return ret;
                    }

                    receivedTotal = FileReceived.length();
                    // Progress comes from the destination file size, in long arithmetic: 3,000,000
                    // of 6,000,000 bytes gives 50; it is logged only when the whole percent
                    // changes.
                    int percent = (int) ((receivedTotal * 100) / lengthOfFile);
                    if (percent != lastShowPercentValue) {
                        lastShowPercentValue = percent;
                        Log.i(TAG, "lenghtOfFile: " + lengthOfFile + "Received total: "
                                + receivedTotal + " %" + percent);
                    }
                    // A successful status ends the wait even if the file length has not reached
                    // the advertised content length.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        break;
                    }
                }

                // Opening as a ZipFile throws for a truncated or non-archive file, which the catch
                // turns into a false result.
                ZipFile zf = new ZipFile(FileReceived);
                zf.close();
            } catch (Exception e) {
                Log.e(TAG, "Cause: ", e);
                return ret;
            }

            ret = true;

            // Only logs that an earlier path is being replaced; the new path is stored either way.
            if ((appInfor.mApkFilePathWithNameOnSdcard != null)
                    && !(appInfor.mApkFilePathWithNameOnSdcard.isEmpty())) {
                Log.i(TAG, "mApkFileNameOnSdcard is updated by new downloaded: " + fileLocation
                        + apkFileName);
            }
            appInfor.mApkFilePathWithNameOnSdcard = apkFilePath;
        }

        return ret;
    }

    /**
     * Copies the HTTP body straight into the folder, optionally showing a progress notification,
     * then validates it as a zip and stores the path on appInfor; any exception returns false.
     */
    public boolean downloadByPrivateService(AppOverallInfor appInfor, String fileLocation,
            boolean progressBar) {
        boolean ret = false;

        String url = appInfor.mApkDownloadUrl;
        String apkFileName = appInfor.mApkFileNameOnServer;

        String apkFilePath = null;

        try {
            URLConnection conexion = null;
            URL url_object = new URL(url);
            conexion = url_object.openConnection();
            conexion.connect();
            int lengthOfFile = conexion.getContentLength();
            if (!checkSDcardSpaceAvailable(lengthOfFile)) {
                Log.e(TAG, "SDcard free space is not available for write file with length "
                        + lengthOfFile + " bytes.");
                return ret;
            }

            File folder = new File(fileLocation);
            if (!(folder.exists())) {
                folder.mkdirs();
            }

            // openStream opens a second connection for the body; the earlier one only supplied the
            // content length.
            InputStream input = new BufferedInputStream(url_object.openStream());
            apkFilePath = fileLocation;
            if (!(apkFilePath.endsWith("/"))) {
                apkFilePath += "/";
            }
            apkFilePath += apkFileName;
            if (!isInsideFolder(folder, new File(apkFilePath))) {
                Log.e(TAG, "APK file name is outside of the download folder: " + apkFileName);
                input.close();
                return ret;
            }
            // FileOutputStream truncates any existing file of that name, so an earlier copy is
            // overwritten.
            OutputStream output = new FileOutputStream(apkFilePath);

            byte data[] = new byte[1024];
            long total = 0;
            long lastTime = System.currentTimeMillis();
            
            long currentTime = System.currentTimeMillis();
            Notifier downloadendNotifier = new Notifier(mContext, appInfor, null);
            
            int lastShowPercentValue = 0;

            NotificationManager notificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            
            
            // The loop below updates this Notifier's downloadProgressBarBuilder and posts it
            // through NotificationManager.
            if (progressBar) {
            	downloadendNotifier = new Notifier(mContext, appInfor, null);
            	downloadendNotifier.notifyDownloadProgressByNotification(mContext, appInfor);
            	downloadendNotifier.downloadProgressBarBuilder.setContentText("下载中");
            }

            int count = 0;
            while ((count = input.read(data)) != -1) {
                total += count;

                output.write(data, 0, count);

                // Computed in long arithmetic before the cast: 512,000 of 1,024,000 bytes gives
                // 50; the notification can only change when this whole-number percent changes.
                int tempTotal = (int) ((total * 100) / lengthOfFile);
                if (tempTotal != lastShowPercentValue) {
                	lastShowPercentValue = tempTotal;
                    Log.i(TAG, "lenghtOfFile: " + lengthOfFile + "Received total: " + total + " %"
                            + tempTotal);
                    
                    currentTime = System.currentTimeMillis();
                    long costTime = currentTime - lastTime;
                    
                    // The total <= lengthOfFile test skips updates once the server sends more
                    // bytes than it advertised, which would give a percent above 100.
                    if ( progressBar && (total <= lengthOfFile) && (costTime > 2000) ) {
                    	// only once more than 2000 ms have passed since the download started
                    	downloadendNotifier.downloadProgressBarBuilder.setProgress(100, tempTotal, false); // max is 100
                    	if (tempTotal < 100){
                            downloadendNotifier.downloadProgressBarBuilder.setContentText("下载中%"+tempTotal);
                        } else {
                            downloadendNotifier.downloadProgressBarBuilder.setContentText("下载完成%"+tempTotal);
                        }
                        Notification nofication = null;
                        // Builder.build() exists from API 16; older releases use
                        // getNotification().
                        if(android.os.Build.VERSION.SDK_INT>=16){
                            nofication = downloadendNotifier.downloadProgressBarBuilder.build();
                        } else {
                            nofication = downloadendNotifier.downloadProgressBarBuilder.getNotification();
                        }
                        nofication.flags |= Notification.FLAG_AUTO_CANCEL;
    					// The fixed id 1337 makes each update replace the same notification and
    					// lets the cancel after the loop remove it.
    					notificationManager.notify(1337, nofication);
                    }
                }
            }

            if (progressBar) {
            	notificationManager.cancel(1337);
            }
            
            output.flush();
            output.close();
            input.close();

            // A truncated or non-archive file throws here and the method returns false; the path
            // is recorded only after this check passes.
            ZipFile zf = new ZipFile(new File(apkFilePath));
            zf.close();
        } catch (Exception e) {
            Log.e(TAG, "Cause: ", e);
            return ret;
        }

        ret = true;

        if ((appInfor.mApkFilePathWithNameOnSdcard != null)
                && !(appInfor.mApkFilePathWithNameOnSdcard.isEmpty())) {
            Log.i(TAG, "mApkFileNameOnSdcard is updated by new downloaded: " + fileLocation
                    + apkFileName);
        }
        appInfor.mApkFilePathWithNameOnSdcard = apkFilePath;

        return ret;
    }
}
