/*
 * Describes one upload that carries several pictures, either as local file paths or as in-memory
 * bitmaps, plus a text message. Each constructor fills exactly one of the two lists and records
 * which one in mListType; path lists are filtered down to files that exist on mounted external
 * storage first. Upload progress comes in through changePercentageUpload, which the uploader calls
 * with a stage code. Code 1 reports byte progress, code 2 starts a background thread that raises
 * the percentage over a time chosen from mTotalSize, and codes 3 and 4 stop that thread. The
 * thread and the caller share mStartTimer and mDelayTotal, and both send updates through
 * sendListener.
 */
package com.lenovo.vctl.weaverth.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PicAllFileInfo extends IFileInfo{
    private static final String TAG = "PicAllFileInfo";
    /**
     * Tells readers which list holds the pictures: the bitmap constructor sets LIST_TYPE_BITMAP
     * and the path constructor sets LIST_TYPE_URL.
     */
    public static final int LIST_TYPE_BITMAP = 0X01;
    public static final int LIST_TYPE_URL = 0x02;
    
    /**
     * Passed to the IFileInfo constructor as the file suffix and the directory.
     */
    public static final String FILE_TYPE = ".pics";
    public static final String FILE_PATH = "/weaver/videosms/";

    private String mContactId;
    private String mMessage;
    private byte[] mPicsData;
    private int mType;
    private int mPicCount;
    private List<FileProgressInfo> mBreakpointList;
    private List<Bitmap> mPicBitmapList;
    private List<String> mPicLocalUrlList;
    private List<String> mPicRemoteUrlList;
    private int mListType;


    /**
     * The caller's picUrlList is edited in place and kept, not copied, so entries that fail the
     * checks disappear from the caller's list too; totalSize is taken as given rather than
     * measured.
     */
    public PicAllFileInfo(List<String> picUrlList, long totalSize, String message) {
        super(FILE_TYPE, FILE_PATH);
        mBreakpointList = null;
        mType = 4;
        mPicBitmapList = null;
        mPicLocalUrlList = null;
        mPicRemoteUrlList = null;
        mPicsData = null;
        mPicCount = 0;
        mListType = LIST_TYPE_URL;
        genarateUrlInfo(picUrlList);
        // Assigned after genarateUrlInfo, which leaves the size alone, so the caller's value is
        // what the progress code uses.
        mTotalSize = totalSize;
        mMessage = message;
        // Both constructors start the remote list empty, so getPicRemoteUrlList does not return
        // null unless it is set to null later.
        setPicRemoteUrlList(new ArrayList<String>());
        Log.d(TAG, "PicAllFileInfo: mPicCount = " + mPicCount + ", mTotalSize = " + mTotalSize
                + ", message = " + message);
    }

    /**
     * The total size is derived from the bitmaps; if the list is null or empty, mTotalSize is not
     * set by this constructor.
     */
    public PicAllFileInfo(List<Bitmap> picBitmapList, String message) {
        super(FILE_TYPE, FILE_PATH);
        mBreakpointList = null;
        mType = 4;
        mPicBitmapList = null;
        mPicLocalUrlList = null;
        mPicRemoteUrlList = null;
        mPicsData = null;
        mPicCount = 0;
        mListType = LIST_TYPE_BITMAP;
        generateBitmapInfo(picBitmapList);
        mMessage = message;
        setPicRemoteUrlList(new ArrayList<String>());
        Log.d(TAG, "PicAllFileInfo: mPicCount = " + mPicCount + ", mTotalSize = " + mTotalSize
                + ", message = " + message);
    }

    public int getType() {
        return mType;
    }
    
    
    public String setMessage(String ms){
    	mMessage = ms;
    	return ms;
    }
    public void setType(int type){
    	mType = type;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy. A null or empty list leaves
     * mPicBitmapList null and mPicCount 0.
     */
    private void generateBitmapInfo(List<Bitmap> picBitmapList) {
        if(picBitmapList != null && !picBitmapList.isEmpty()) {
            mPicBitmapList = picBitmapList;
            mPicCount = picBitmapList.size();
            mTotalSize = getPicsSize(picBitmapList);
        } else {
            Log.d(TAG, "picBitmapList is empty");
        }
    }

    /**
     * Removes unusable entries by index and advances the index only past kept entries, because
     * each removal shifts the next entry into the current slot.
     */
    private void genarateUrlInfo(List<String> picUrlList) {
        if(picUrlList != null && !picUrlList.isEmpty()) {
            String picUrl = null;
            int i = 0;
            // Trace for [a, "", b] where a is missing: remove a gives ["", b] with i=0, remove ""
            // gives [b] with i=0, b is kept so i=1, and the loop ends with a count of 1. If every
            // entry is removed, the size reaches 0, the loop exits, and mPicLocalUrlList becomes
            // an empty list rather than null.
            do {
                picUrl = picUrlList.get(i);
                if(picUrl == null || picUrl.length() == 0 || !isFileExist(picUrl)) {
                    picUrlList.remove(i);
                    Log.e(TAG, "remove pic url = " + picUrl);
                } else {
                    i++;
                }
            } while(i < picUrlList.size());
            mPicCount = picUrlList.size();
            mPicLocalUrlList = picUrlList;
        } else {
            Log.d(TAG, "picUrlList is empty");
        }
    }
    
    /**
     * Returns false for every path whenever external storage is not mounted. Otherwise it returns
     * File.exists, which also holds for directories.
     */
    public boolean isFileExist(String path) {
        boolean isFileExist = false;
        boolean isSdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(!isSdCardExist) {
            Log.e(TAG, "No SdCard when upload!, url = " + path);
        } else {
            File recFile = new File(path);
            if(!recFile.exists()) {
                Log.e(TAG, "No pic in the sdCard when upload! = " + path);
            } else {
                isFileExist = true;
            }
        }
        return isFileExist;
    }

    /**
     * Sums Bitmap.getByteCount over the list, so a null element throws NullPointerException. For
     * example, two 100x100 ARGB_8888 bitmaps give 40000 bytes each, 80000 in all.
     */
    private long getPicsSize(List<Bitmap> picsList) {
        long picSize = 0;
        Bitmap pic = null;
        Iterator<Bitmap> iterator = picsList.iterator();
        while(iterator.hasNext()) {
            pic = iterator.next();
            picSize += pic.getByteCount();
        }
        return picSize;   
    }

    public void setContctId(String id) {
        mContactId = id;
    }

    /**
     * The server id is stored in the inherited mFileId field.
     */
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

    public int getPicCount(){
        return mPicCount;
    }
    
     public void setPicCount(int count){
        mPicCount = count;
    }

     public byte[] getPicsData() {
        return mPicsData;
     }

     public void setPicsData(byte[] picData) {
        mPicsData = picData;
     }

     public List<FileProgressInfo> getBreakpointList() {
        return mBreakpointList;
     }

     public void setBreakpointList(List<FileProgressInfo> infoList) {
        mBreakpointList = infoList;
     }

     /**
      * Builds a name from the device id returned by Util.getIMEI followed by the current epoch
      * milliseconds, or from the milliseconds alone when the id is null.
      */
     private String generateName(Context context){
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
             // A chunk that is non-positive, or that would push mCurrentSize past mTotalSize, is
             // dropped whole rather than clamped.
             if(mTotalSize > 0 && change > 0
                 && (mCurrentSize + change) <= mTotalSize) {
                 mCurrentSize += change;
                 int precentage = getPercentage(0);
                 if(precentage == 0) {
                     precentage++;
                 }
                 // Scales byte progress down by UPLOAD_BASE and floors it at 1, so 57 becomes 5
                 // and 3 becomes 1. This keeps stage 1 below the timer's values, which start just
                 // above 10.
                 int precentage2 = precentage/UPLOAD_BASE;
                 if(precentage2 == 0) {
                     precentage2++;
                 }
                 sendListener(precentage2);
             }
         } else if(type == 2) {
             Logger.d("VideoMessage", "PicAllFileInfo", "Upload video to buffer finish! Total time:" + change);
             // The duration comes from the size table and is capped at MAX_DELAY_MILLIS; the
             // table's largest value is 4000, so the cap does not bind with these numbers.
             long uploadDuration = getUploadDuration();
             if(uploadDuration > MAX_DELAY_MILLIS) {
                 uploadDuration = MAX_DELAY_MILLIS;
             }
             startUploadTimer(uploadDuration);
         } else if(type == 3) {
             Logger.d("VideoMessage", "PicAllFileInfo", "Upload video success! Total time:" + change);
             //send listener 100%
             synchronized(this) {
                 stopUploadTimer();
                 sendListener(100);
             }
         } else if(type == 4) {
             Logger.w("VideoMessage", "PicAllFileInfo", "Upload video end!!!");
             // Stops the timer without sending a final percentage.
             stopUploadTimer();
         }
     }
     
     /**
      * Maps the size to a duration: up to 50000 bytes gives 1000 ms, up to 100000 gives 1600, up
      * to 150000 gives 2400, up to 200000 gives 3200, and anything larger gives 4000.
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
     
     /**
      * Simulated elapsed time, raised in 100 ms steps by the timer thread while it holds the
      * instance lock.
      */
     private long mDelayTotal;
     private static final long[] UPLOAD_DURATION = new long[]{1000, 1600, 2400, 3200, 4000};
     private static final int UPLOAD_BASE = 10;
     private static final long MAX_DELAY_MILLIS = 10000;
     private static final long UPLOAD_DELAY_MILLIS = 100;
     /**
      * volatile so the timer thread sees the false written by stopUploadTimer from another thread.
      */
     private volatile boolean mStartTimer;
     /**
      * Each call starts a new thread. The thread either runs until mDelayTotal reaches the
      * duration or leaves early when mStartTimer is cleared or its sleep is interrupted.
      */
     private void startUploadTimer(final long duration) {
         Logger.d("VideoMessage", "PicAllFileInfo", "Upload video duration:" + duration);
         mStartTimer = true;
         Runnable task = new Runnable() {

            @Override
            public void run() {
                while(mStartTimer) {
                    // When the elapsed time reaches the duration, the thread reports 100 and ends
                    // without waiting for stage 3.
                    if(mDelayTotal >= duration) {
                        sendListener(100);
                        mStartTimer = false;
                        Logger.w("VideoMessage", "PicAllFileInfo", "Upload video exceed default time." + duration);
                        break;
                    } else {
                        try {
                            Thread.sleep(UPLOAD_DELAY_MILLIS);
                        } catch(InterruptedException e) {
                            Logger.w("VideoMessage", "PicAllFileInfo", "Sleep error!");
                            break;
                        }
                        // mStartTimer is checked again under the lock after the sleep, so a stop
                        // that came during the sleep prevents one more update.
                        synchronized(PicAllFileInfo.this) {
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
         Logger.d("VideoMessage", "PicAllFileInfo", "Start timer for upload video!");
     }
     
     private void stopUploadTimer() {
         Logger.d("VideoMessage", "PicAllFileInfo", "Stop timer for upload video!");
         mStartTimer = false;
     }
     
     /**
      * Maps elapsed time onto 10 plus up to 90 percent. With max 1000 and mDelayTotal 500:
      * 500*0.9/1000 = 0.45, so the result is 10 + 45 = 55.
      */
     private int calculateUpload(long max) {
         int back = 0;
         float per = 0;
         float base = 0.9f;
         per = (mDelayTotal * base) / max;
         back = UPLOAD_BASE + (int)(per * 100);
         return back;
     }

     public List<Bitmap> getPicBitmapList() {
         return mPicBitmapList;
     }

     public void setPicBitmapList(List<Bitmap> mPicBitmapList) {
         this.mPicBitmapList = mPicBitmapList;
     }

     /**
      * Filled only by the path constructor, and null after the bitmap constructor.
      */
     public List<String> getPicLocalUrlList() {
         return mPicLocalUrlList;
     }

     public int getListType() {
         return mListType;
     }

     public void setListType(int type) {
         this.mListType = type;
     }

    public List<String> getPicRemoteUrlList() {
        return mPicRemoteUrlList;
    }

    public void setPicRemoteUrlList(List<String> mPicRemoteUrlList) {
        this.mPicRemoteUrlList = mPicRemoteUrlList;
    }
  
}
