/*
 * Describes a single picture upload: the constructor splits the local path into directory, name
 * and suffix for IFileInfo, and the type defaults to the dialog kind. The same class holds
 * optional map data (latitude, longitude, zoom, description) for location pictures.
 * changePercentageUpload takes stage codes from the uploader: code 1 reports scaled byte progress,
 * code 2 starts a background thread that raises the percentage over a duration chosen by size, and
 * codes 3 and 4 stop it. The caller's thread and the timer thread share mStartTimer and
 * mDelayTotal, and the timer thread's updates run under the instance lock.
 */
package com.lenovo.vctl.weaverth.model;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;

public class PicFileInfo extends IFileInfo{
    private static final String TAG = "PicFileInfo";
    
    public static final String FILE_TYPE = ".jpg";
    public static final String FILE_PATH = "/weaver/videosms/";

    //三个消息上面的图片的type
    public static final int TYPE_FEED = 1;
    /**
     * Values for mType. The constructor sets FILE_TYPE_DIALOG, and setType changes it afterwards.
     */
    public static final int FILE_TYPE_WALL_ADD = 2;
    public static final int FILE_TYPE_DIALOG = 3;
    //直播互换的图片的type
    public static final int FILE_TYPE_EXCHANGE = 4;
    //位置消息的图片type
    public static final int FILE_TYPE_LOCATION = 5;
    //漂流瓶的图片type
    public static final int FILE_TYPE_BOTTLE = 6;


    /**
     * Protected so that subclasses such as the photo exchange record can read and set them
     * directly.
     */
    protected String mContactId;
    protected int mType;
    protected String mRatio;
    protected int mAngle;
    protected int isPlay;
    protected String mMessage;

        /**
         * Map data used by location pictures. These are plain holders that are set only through
         * their setters.
         */
        private double latitude;
    private double longitude;
    private int zoomLevel;
    private String mapDesc;

    /**
     * mLocalUrl and mTotalSize are set before generateFileInfo, which fills the file name, suffix
     * and path only when the path has the expected form.
     */
    public PicFileInfo(String localUrl, long totalSize, String contactId) {
        super(FILE_TYPE, FILE_PATH);
        mType = FILE_TYPE_DIALOG;
        mLocalUrl = localUrl;
        mContactId = contactId;
        mTotalSize = totalSize;
        this.generateFileInfo(localUrl);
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

    public void setMapDesc(String mapDesc) {
        this.mapDesc = mapDesc;
    }

    public int getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    public int getType() {
        return mType;
    }
    
    
    public String setMessage(String ms){
        this.mMessage = ms;
        return ms;
    }
    public void setType(int type){
        this.mType = type;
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
    
    /**
     * Splits the path on "/" and the last segment on "."; the fields are set only when that
     * segment has exactly one dot. For "/sdcard/a/b.jpg" the parts are ["", "sdcard", "a",
     * "b.jpg"], giving path "/sdcard/a/", name "b" and suffix "jpg". A name such as "b.tar.gz", or
     * one with no dot, leaves all three fields untouched.
     */
    private void generateFileInfo(String local) {
        if(local != null && local.length() != 0) {
            String filePath = "";
            String fileName = "";
            String fileSuff = "";
            String[] picArray = null;
            String[] nameArray = null;
            
            picArray = local.split("/");
            if(picArray != null && picArray.length > 0) {
                nameArray = picArray[picArray.length - 1].split("\\.");
                if(nameArray != null && nameArray.length == 2) {
                    for(int i=0; i<picArray.length-1; i++) {
                        filePath += picArray[i];
                        filePath += "/";
                    }
                    fileName = nameArray[0];
                    fileSuff = nameArray[1];

                    setFileName(fileName);
                    mFileSuff = fileSuff;
                    mFilePath = filePath;
                }
            }
        }
    }

    public void setContctId(String id) {
        mContactId = id;
    }

    public void setServerId(String id) {
        mFileId = id;
    }

    public String getServerId() {
        return mFileId;
    }

    public String getContactId() {
        return mContactId;
    }

        public String getMessage(){
            return mMessage;
        }

        /**
         * Static helper that joins the Util.getIMEI result with the current epoch milliseconds, or
         * uses the milliseconds alone when the id is null.
         */
        public static String generateName(Context context){
            String name = "";
            long current = System.currentTimeMillis();
            String deviceId = Util.getIMEI(context);
            if(deviceId == null){
                name = name + current;
            }else{
                name = deviceId + current;
            }
            return name;
        }

    @Override
    public void changePercentageUpload(long change, int type) {
        if(type == 1) {
            // Chunks that are non-positive, or that would exceed mTotalSize, are dropped whole.
            if(mTotalSize > 0 && change > 0
                && (mCurrentSize + change) <= mTotalSize) {
                mCurrentSize += change;
                int precentage = getPercentage(0);
                if(precentage == 0) {
                    precentage++;
                }
                // Divides by UPLOAD_BASE with a floor of 1, so 57 gives 5. Byte progress therefore
                // stays under the timer's starting range of about 10 and above.
                int precentage2 = precentage/UPLOAD_BASE;
                if(precentage2 == 0) {
                    precentage2++;
                }
                sendListener(precentage2);
            }
        } else if(type == 2) {
            Logger.d("VideoMessage", "PicFileInfo", "Upload pic to buffer finish! Total time:" + change);
            long uploadDuration = getUploadDuration();
            if(uploadDuration > MAX_DELAY_MILLIS) {
                uploadDuration = MAX_DELAY_MILLIS;
            }
            startUploadTimer(uploadDuration);
        } else if(type == 3) {
            Logger.d("VideoMessage", "PicFileInfo", "Upload pic success! Total time:" + change);
            //send listener 100%
            synchronized(this) {
                // Holds the same lock as the timer thread's update block, so the thread cannot
                // send a lower value after this 100.
                stopUploadTimer();
                sendListener(100);
            }
        } else if(type == 4) {
            Logger.w("VideoMessage", "PicFileInfo", "Upload pic end!!!");
            stopUploadTimer();
        }
    }

    /**
     * Up to 50000 bytes gives 200 ms, then 400, 600 and 800 for each further 50000 bytes, and
     * anything above 200000 gives 1000 ms.
     */
    private long getUploadDuration() {
        long back = 0;
        if(mTotalSize <= 50000) {
            back = UPLOAD_DURATION[0];
        } else if(mTotalSize <= 100000) {
            back = UPLOAD_DURATION[1];
        } else if(mTotalSize <= 150000) {
            back = UPLOAD_DURATION[2];
        } else if(mTotalSize <= 200000) {
            back = UPLOAD_DURATION[3];
        } else if(mTotalSize <= 250000) {
            back = UPLOAD_DURATION[4];
        } else {
            back = UPLOAD_DURATION[4];
        }
        return back;
    }
    
    private long mDelayTotal;

    /**
     * These durations are a fifth of the multi-picture class's values, because a single picture is
     * expected to finish sooner.
     */
    private static final long[] UPLOAD_DURATION = new long[]{200, 400, 600, 800, 1000};
    private static final int UPLOAD_BASE = 10;
    private static final long MAX_DELAY_MILLIS = 10000;
    private static final long UPLOAD_DELAY_MILLIS = 100;
    /**
     * Set by the caller's thread and read by the timer thread. The thread re-reads it inside the
     * PicFileInfo.this lock before each update.
     */
    private boolean mStartTimer;
    private void startUploadTimer(final long duration) {
        Logger.d("VideoMessage", "PicFileInfo", "Upload video duration:" + duration);
        mStartTimer = true;
        Runnable task = new Runnable() {

            @Override
            public void run() {
                while(mStartTimer) {
                    // When the elapsed time reaches the duration, the thread sends 100 on its own
                    // and stops.
                    if(mDelayTotal >= duration) {
                        sendListener(100);
                        mStartTimer = false;
                        Logger.w("VideoMessage", "PicFileInfo", "Upload video exceed default time." + duration);
                        break;
                    } else {
                        try {
                            Thread.sleep(UPLOAD_DELAY_MILLIS);
                        } catch(InterruptedException e) {
                            Logger.w("VideoMessage", "PicFileInfo", "Sleep error!");
                            break;
                        }
                        synchronized(PicFileInfo.this) {
                            if(!mStartTimer) {
                                break;
                            }
                            mDelayTotal += UPLOAD_DELAY_MILLIS;
                            int per = calculateUpload(duration);
                            sendListener(per);
                        }
                    }
                }
            }
            
        };
        Thread t = new Thread(task);
        t.start();
        Logger.d("VideoMessage", "PicFileInfo", "Start timer for upload pic!");
    }
    
    private void stopUploadTimer() {
        Logger.d("VideoMessage", "PicFileInfo", "Stop timer for upload pic!");
        mStartTimer = false;
    }
    
    /**
     * With max 400 and mDelayTotal 200: 200*0.9/400 = 0.45, which gives 10 + 45 = 55.
     */
    private int calculateUpload(long max) {
        int back = 0;
        float per = 0;
        float base = 0.9f;
        per = (mDelayTotal * base) / max;
        back = UPLOAD_BASE + (int)(per * 100);
        return back;
    }

}
