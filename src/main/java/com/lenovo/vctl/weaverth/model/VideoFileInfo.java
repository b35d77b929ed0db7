/*
 * Describes a video message file (".vm" under "/weaver/videosms/") and drives the progress
 * reported while it uploads. changePercentageUpload is the entry point. While bytes are being
 * sent, their count maps to small percentages. Once the data is buffered, a background thread
 * reports progress that grows with elapsed time toward 100, over a duration chosen from the video
 * length, until a success or end action stops it. The caller's thread and the timer thread share
 * mStartTimer, mDelayTotal and the object lock; the lock keeps a lower timer value from following
 * a success report of 100.
 */
package com.lenovo.vctl.weaverth.model;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;

import java.util.List;

public class VideoFileInfo extends IFileInfo {

    public static final String VIDEO_TYPE = ".vm";
    public static final String FILE_PATH = "/weaver/videosms/";

    /**
     * Values for mType. VIDEO_GREET is the only one that changes behaviour here, by doubling the
     * timer duration.
     */
    public static final int VIDEO_MESSAGE = 1;
    public static final int VIDEO_FEED = 2;
    public static final int VIDEO_GREET = 3;
    public static final int VIDEO_BOTTLE = 4;

    public static final int VIDEO_LENGTH_MAX = 12; //max length
    /**
     * Splits the 0 to 100 scale: byte-based progress is divided by this value, and the timer phase
     * starts from it.
     */
    private static final int UPLOAD_BASE = 10; //upload effect coeffcient
    /**
     * Upper limit on the timer duration. The largest UPLOAD_DURATION entry, 4000, doubled for a
     * greeting is 8000, so the current table stays below this limit.
     */
    private static final long MAX_DELAY_MILLIS = 10000;
    private static final long UPLOAD_DELAY_MILLIS = 100;
    /**
     * Timer durations in milliseconds; getUploadDuration picks one from the video length in
     * seconds.
     */
    private static final long UPLOAD_DURATION[] = {1000, 1600, 2400, 3200, 4000};

    private int mTimeSecond; //video time
    private int mSpec;
    private int mType;
    private int mAngle = 0;
    private String mMessage;
    private String mRatio;
    private String mContactId;
    private String mServerFirstFrameUrl;
    private String mFirstFramePath;
    /**
     * Volatile because the timer thread reads it in its loop condition without holding the lock,
     * while another thread clears it to stop the timer.
     */
    private volatile boolean mStartTimer;
    /**
     * Elapsed timer time in milliseconds. Each tick adds UPLOAD_DELAY_MILLIS to it under the
     * object lock, and calculateUpload turns it into the reported percentage.
     */
    private long mDelayTotal;
    private int zoomLevel;

    private List<FileProgressInfo> mBreakpointList = null;
    private double latitude;
    private double longitude;
    private String mapDesc;

    private static final String TAG = "VideoFileInfo";

    /**
     * For a new recording, the file name is generated from the terminal id and the current time
     * rather than passed in.
     */
    public VideoFileInfo(Context context, String contactId) {
        super(VIDEO_TYPE, FILE_PATH);

        mFileName = generateName(context);
        mContactId = contactId;
    }

    /**
     * localPath takes precedence over serverId as the file name. When both are null, the name
     * stays as the base class set it.
     */
    public VideoFileInfo(String serverId, String localPath, String contactId) {
        super(VIDEO_TYPE, FILE_PATH);

        if (localPath != null) {
            mFileName = localPath;
        } else if (serverId != null) {
            mFileName = serverId;
        }

        mFileId = serverId;
        mContactId = contactId;

    }

    /**
     * Sets only the local path; the file name and server id stay as the base class left them.
     */
    public VideoFileInfo(String localPath) {
        super(VIDEO_TYPE, FILE_PATH);

        mLocalUrl = localPath;
    }

    /**
     * The file name is Util.enCodeMd5 of serverUrl, or serverId when the URL is null or empty.
     * serverUrl itself is not stored, so it has no effect on isLastUploadExsist.
     */
    public VideoFileInfo(String serverId, String serverUrl) {
        super(VIDEO_TYPE, FILE_PATH);

        if (serverUrl == null || serverUrl.isEmpty()) {
            mFileName = serverId;
        } else {
            mFileName = Util.enCodeMd5(serverUrl, null);
        }
        mFileId = serverId;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMapDesc() {
        return mapDesc;
    }

    public void setMapDesc(String mapdesc) {
        this.mapDesc = mapdesc;
    }

    public String getFirstFrameLocalUrl() {
        return mFirstFramePath;
    }

    public void setFirstFrameLocalUrl(String firstFramePath) {
        mFirstFramePath = firstFramePath;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns the value just stored, so a caller can set and use the message in one expression.
     */
    public String setMessage(String message) {
        mMessage = message;
        return mMessage;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getRatio() {
        return mRatio;
    }

    public void setRatio(String ratio) {
        mRatio = ratio;
    }

    public int getAngle() {
        return mAngle;
    }

    public void setAngle(int angle) {
        mAngle = angle;
    }

    public void setContctId(String contactId) {
        mContactId = contactId;
    }

    public void setServerId(String serverId) {
        mFileId = serverId;
    }

    public String getServerId() {
        return mFileId;
    }

    public String getContactId() {
        return mContactId;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getTime() {
        return mTimeSecond;
    }

    public void setTime(int time) {
        mTimeSecond = time;
    }

    public int getSpec() {
        return mSpec;
    }

    public void setSpec(int spec) {
        mSpec = spec;
    }

    public List<FileProgressInfo> getBreakpointList() {
        return mBreakpointList;
    }

    public void setBreakpointList(List<FileProgressInfo> breakpointList) {
        mBreakpointList = breakpointList;
    }

    /**
     * Appends the current time in milliseconds to the value from Util.getIMEI, so calls made in
     * different milliseconds get different names. If getIMEI returns null, the name is the time
     * alone.
     */
    private String generateName(Context context) {
        long now = System.currentTimeMillis();
        String terminal = Util.getIMEI(context);
        if (terminal != null) {
            return terminal + now;
        }
        else {
            return now + "";
        }
    }

    // action: 1 = upload progress, 2 = buffered, 3 = sent, 4 = ended
    @Override
    public void changePercentageUpload(long size, int action) {
        // Action 1: size is the number of bytes just sent. It is counted only if both sizes are
        // positive and the new total stays within mTotalSize; otherwise the call reports nothing.
        if (action == 1) {
            int uploadPercentage = 0;
            if (mTotalSize > 0 && size > 0 && mCurrentSize + size <= mTotalSize) {
                mCurrentSize += size;
                // The base percentage is raised to at least 1, divided by UPLOAD_BASE, then raised
                // to at least 1 again. For example, 57 becomes 5 and 4 becomes 1, so this phase
                // never reports 0.
                uploadPercentage = getPercentage(0);
                if (uploadPercentage == 0) {
                    uploadPercentage ++;
                }

                uploadPercentage /= UPLOAD_BASE;
                if (uploadPercentage == 0) {
                    uploadPercentage++;
                }
                sendListener(uploadPercentage);
            }
        }
        else if (action == 2){
            Logger.d("VideoMessage", TAG, "Upload video to buffer finish! Total time:" + size);
            long delay = getUploadDuration();
            if (mType == VIDEO_GREET) {
                delay *=2;
            }
            if (delay > MAX_DELAY_MILLIS) {
                delay = MAX_DELAY_MILLIS;
            }
            startUploadTimer(delay);
        }
        else if (action == 3){
            Logger.d("VideoMessage", TAG, "Upload video success! Total time:" + size);
            // Each timer tick takes this same lock, so once mStartTimer is cleared here, no tick
            // can send a value after this 100.
            synchronized (this) {
                stopUploadTimer();
                sendListener(100);
            }
        }
        else if (action == 4) {
            Logger.w("VideoMessage", TAG, "Upload video end!!!");
            // Stops the timer without sending 100. A running tick sees the cleared flag at its
            // next check and exits.
            stopUploadTimer();
        }
    }

    /**
     * Maps mTimeSecond to a table entry: up to 3 gives 1000, 4 to 6 gives 1600, 7 to 8 gives 2400,
     * and 9 to 10 gives 3200. Anything longer gives 4000, and zero or negative times give 1000.
     */
    private long getUploadDuration() {
        long defaultDura;

        if (mTimeSecond <= 3) {
            defaultDura = UPLOAD_DURATION[0];
        }
        else if (mTimeSecond <= 6) {
            defaultDura = UPLOAD_DURATION[1];
        }
        else if (mTimeSecond <= 8) {
            defaultDura = UPLOAD_DURATION[2];
        }
        else if (mTimeSecond <= 10) {
            defaultDura = UPLOAD_DURATION[3];
        }
        else if (mTimeSecond <= 12) {
            defaultDura = UPLOAD_DURATION[4];
        }
        else {
            defaultDura = UPLOAD_DURATION[4];
        }

        return defaultDura;
    }

    private void startUploadTimer(final long duration) {
        Logger.d("VideoMessage", TAG, "Upload video duration:" + duration);
        // Set before the thread starts, so the loop condition holds at its first check.
        mStartTimer = true;

        Runnable timerTask = new Runnable() {
            public void run() {
                while (mStartTimer) {
                    // Once elapsed time reaches the duration, the thread reports 100 itself and
                    // stops, so progress completes even if no success action arrives.
                    if (mDelayTotal >= duration) {
                        sendListener(100);
                        mStartTimer = false;
                        Logger.w("VideoMessage", TAG, "Upload video exceed default time." + duration);
                        break;
                    }
                    else {
                        try {
                            Thread.sleep(UPLOAD_DELAY_MILLIS);
                        } catch (InterruptedException e) {
                            Logger.w("VideoMessage", TAG,"Sleep error!");
                            break;
                        }
                        // The flag is checked again under the lock after the sleep, because a stop
                        // may have arrived during the sleep. Without this check, a stale tick
                        // could follow the success report.
                        synchronized (VideoFileInfo.this) {
                            if (!mStartTimer) {
                                break;
                            }
                            mDelayTotal += UPLOAD_DELAY_MILLIS;
                            sendListener(calculateUpload(duration));
                        }
                    }
                }
            }
        };
        Thread executer = new Thread(timerTask);
        executer.start();
        Logger.d("VideoMessage", TAG, "Start timer for upload video!");
    }

    private void stopUploadTimer() {
        Logger.d("VideoMessage", TAG, "Stop timer for upload video!");
        mStartTimer = false;
    }

    /**
     * Scales elapsed time into the range 10 to 100 as 0.9 × mDelayTotal / total × 100 +
     * UPLOAD_BASE. For example, 500 ms into a 1000 ms duration gives about 55. total comes from
     * the action 2 branch and is at least 1000, so the division is never by zero.
     */
    private int calculateUpload(long total) {
        int percentage = 0;
        float step = (float)mDelayTotal;
        percentage = (int) (step * 0.9f / total * 100.0f) + UPLOAD_BASE;

        return percentage;
    }

    public String getServerFirstFrameUrl() {
        return mServerFirstFrameUrl;
    }

    public void setServerFirstFrameUrl(String serverFirstFrameUrl) {
        mServerFirstFrameUrl = serverFirstFrameUrl;
    }

    /**
     * True only when the inherited mServerUrl holds more than one character; none of this class's
     * constructors set it.
     */
    public boolean isLastUploadExsist() {
        return mServerUrl != null && mServerUrl.length() > 1;
    }

}
