/*
 * Deletes entries in the weaver/videosms folder on external storage that were last modified at
 * least 14 days ago. Files named in the stored last-upload record are kept. The constructor reads
 * that record from shared preferences into static fields, and run consults them through
 * isLastRecordVideo. Because the fields are static, every instance uses the record read by the
 * most recent constructor that was given a non-null context.
 */
package com.lenovo.vctl.weaverth.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lenovo.vctl.weaverth.base.util.Logger;

import java.io.File;

public class FileCleanTask implements Runnable {

    private static final String TAG = "FileCleanTask";
    // 14 days, in hours
    private static final int FILE_CLEAN_TIME = 336;
    private static final long ONE_HOUR = 60 * 60 * 1000;

    /**
     * Holds the application context rather than the caller's, since the static field outlives any
     * single caller.
     */
    private static Context mContext = null;
    private static String mLastVideoUrl = "";
    private static String mLastFirstFrameUrl = "";

    public FileCleanTask(Context context) {
        // With a null context, the values loaded earlier stay in place.
        if (context != null) {
            mContext = context.getApplicationContext();
            fetchLastRecord(mContext);
        }
    }

    @Override
    public void run() {
        Logger.d(TAG, "start clean files");
        boolean isSdCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Nothing is cleaned unless external storage is mounted with read and write access.
        if (isSdCard) {
            File sdCardDir = Environment
                    .getExternalStorageDirectory();
            String videoUrl = sdCardDir.getAbsolutePath()
                    + "/weaver/videosms/";
            File videoDir = new File(videoUrl);
            if (videoDir.exists()
                    && videoDir.isDirectory()) {
                // Only direct entries are examined, and subfolders are not walked.
                File[] videoFiles = videoDir.listFiles();
                if (videoFiles != null && videoFiles.length > 0) {
                    long currentTime = System.currentTimeMillis();
                    File videoFile = null;
                    long videoLastTime = 0;
                    for (int i = 0; i < videoFiles.length; i++) {
                        videoFile = videoFiles[i];
                        videoLastTime = videoFile.lastModified();
                        // Age is counted in whole hours by integer division: a file 335.9 hours
                        // old gives 335 and is kept, while one 336 hours old is deleted.
                        if ((currentTime - videoLastTime) / ONE_HOUR >= FILE_CLEAN_TIME
                                && !isLastRecordVideo(videoFile)) {
                            // The boolean result of delete is ignored, so a file that cannot be
                            // removed is skipped silently.
                            videoFile.delete();
                        }
                    }
                } else {
                    Logger.w(TAG, "No video in the directory when file clean!");
                }
            } else {
                Logger.w(TAG, "No video in the sdCard when file clean!");
            }
        } else {
            Logger.w(TAG, "No SdCard when file clean!");
        }
    }

    private boolean isLastRecordVideo(File videoFile) {
        if (videoFile != null && videoFile.getName() != null) {
            // The match is by substring, so a file is kept if its name appears anywhere inside
            // either stored URL.
            if (mLastVideoUrl.contains(videoFile.getName())
                    || mLastFirstFrameUrl.contains(videoFile.getName())) {
                Logger.d(TAG, "is last record: " + videoFile.getName());
                return true;
            }
        }
        return false;
    }

    private void fetchLastRecord(Context context) {
        // Keys missing from the preferences yield empty strings.
        SharedPreferences prefs = mContext.getSharedPreferences(
                "Last_upload_video", 4);
        mLastVideoUrl = prefs.getString("video_url", "");
        mLastFirstFrameUrl = prefs.getString("first_frame", "");
        Logger.d(TAG, "get last record: " + mLastVideoUrl + ", "
                + mLastFirstFrameUrl);
    }
}
