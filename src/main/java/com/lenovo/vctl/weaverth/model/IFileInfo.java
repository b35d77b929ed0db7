/*
 * Tracks the progress of a file moved in numbered blocks and reports it to a two-slot
 * IFileStateListener array: slot 0 is set by registerFileHandle and slot 1 by registerUiListener.
 * Callers first size the block table with initHandleData, or restore it with initBreakpointData
 * when resuming. They then report bytes through changeHandleResult or changePercentageUpload, and
 * each finished block through recordHandle. sendListener drops any percentage that is not above
 * the last one it sent. Once recordHandle has counted every block, both listeners get handleFinish
 * and are then cleared by release, so later progress reaches neither of them.
 */
package com.lenovo.vctl.weaverth.model;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.IFileStateListener;

import java.io.File;

public abstract class IFileInfo {
    private static final String TAG = "File-IFileInfo";

    protected String mFileId;
    protected String mFileName;
    protected String mFileSuff;

    protected String mTimeAt;

    protected long mCurrentSize;
    /**
     * A second running size used for UI estimates. changeSize and initBreakpointData reset it to
     * the real size, while getPercentage with a nonzero argument adds to it without touching
     * mCurrentSize.
     */
    protected long mTempUiSize;
    protected long mTotalSize;

    protected String mServerUrl;

    protected String mFilePath;
    protected String mFileRelativePath;
    protected String mLocalUrl;

    protected int mBlockType;

    protected int mBlockNumber;
    protected int mCompleteBlockNumber;
    /**
     * Holds one entry per block: 0 means not yet recorded, 1 means succeeded and -1 means failed,
     * as recordHandle sets them.
     */
    protected int[] mHandleStateArray;
    protected int mCurrentPercentage;
    /**
     * A two-slot array created by the constructor: index 0 holds the file handler and index 1
     * holds the UI listener.
     */
    protected IFileStateListener[] mStateListener;

    protected IFileInfo(String fileSuff, String fileRelativePath) {
        mFileSuff = fileSuff;
        mFileRelativePath = fileRelativePath;
        mCurrentPercentage = 0;
        initListener();
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getFileRelativePath() {
        return mFileRelativePath;
    }

    public void initFilePath(String filePath) {
        mFilePath = filePath;
    }

    public String getLocalUrl() {
        // An explicitly set local URL wins. Otherwise the result is path + name + suffix, with a
        // null path treated as empty; for example, path "/d/", name "clip" and suffix ".mp4" give
        // "/d/clip.mp4".
        if(mLocalUrl != null) {
            return mLocalUrl;
        } else {
            return ((mFilePath ==  null ? "" : mFilePath)
                + mFileName + mFileSuff);
        }
    }

    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }

    public long getCurrentSize() {
        return mCurrentSize;
    }

    public void setCurrentSize(long currentSize) {
        mCurrentSize = currentSize;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public int getBlockNumber() {
        return mBlockNumber;
    }

    public int getBlockType() {
        return mBlockType;
    }

    public void setBlockType(int blockType) {
        mBlockType = blockType;
    }

    public String getTimeAt() {
        return mTimeAt;
    }

    public void setTimeAt(String mTimeAt) {
        this.mTimeAt = mTimeAt;
    }

    private void initListener() {
        mStateListener = new IFileStateListener[2];
    }

    public void initHandleData(int blockNumber, int blockType) {
        // A block count of zero or less is ignored, which leaves any earlier block table and
        // counters unchanged.
        if (blockNumber > 0) {
            mBlockNumber = blockNumber;
            mHandleStateArray = new int[blockNumber];
            mBlockType = blockType;
            mCompleteBlockNumber = 0;
        }
    }

    /**
     * Restores a partly finished transfer. stateArray must not be null, because its length becomes
     * the block count. The array reference itself is kept, so later recordHandle calls write into
     * the caller's array.
     */
    public void initBreakpointData(int[] stateArray, long totalSize,
            int completeBlockNumber, long currentSize, int blockType) {
        mCurrentSize = currentSize;
        mTempUiSize = currentSize;
        mTotalSize = totalSize;
        mHandleStateArray = stateArray;
        mBlockNumber = stateArray.length;
        mBlockType = blockType;
        mCompleteBlockNumber = completeBlockNumber;
    }

    protected void sendListener(int newPercentage) {
        // The strictly-greater check means listeners never receive the same or a lower percentage
        // twice in a row.
        if (newPercentage > mCurrentPercentage) {
            mCurrentPercentage = newPercentage;
            if (mStateListener[0] != null) {
                mStateListener[0].fileState(mFileId, mFileName, newPercentage);
            }
            if (mStateListener[1] != null) {
                mStateListener[1].fileState(mFileId, mFileName, newPercentage);
            }
        }
    }

    /**
     * Returns -1 and changes nothing in three cases: the total size is 0 or less, the chunk is 0
     * or negative, or the chunk would push the handled size past the total. Otherwise it returns
     * the new percentage.
     */
    public int changeHandleResult(long currentSize, int block) {
        int newPercentage = -1;
        if (mTotalSize <= 0) {
            Logger.w(TAG, "File size is wrong!");
        } else if (currentSize <= 0 || (mCurrentSize + currentSize) > mTotalSize) {
            Logger.w(TAG, "Handling size is wrong!" + currentSize);
        } else {
            changeSize(currentSize);
            Logger.d(TAG, "Block:" + block + ", Handling size:" + currentSize
                    + ", Handled size:" + mCurrentSize + "|" + mFileName);
            // Once the full size has arrived, the data at mFilePath + mFileName is renamed to
            // getLocalUrl(), which adds mFileSuff unless a local URL was set. The rename result is
            // only logged.
            if (mCurrentSize == mTotalSize) {
                File orgfile = new File(mFilePath + mFileName);
                if (orgfile.exists()) {
                    File newfile = new File(getLocalUrl());
                    boolean result = orgfile.renameTo(newfile);
                    Logger.d(TAG,
                            "Download video success, and rename file!" + result);
                }
            }
            newPercentage = getPercentage(0);
            // sendListener fires only above the last value it sent, which starts at 0. A first
            // chunk below 1 percent, such as 4 of 1000 bytes, is therefore reported as 1 so that
            // listeners still hear progress.
            if (newPercentage == 0) {
                newPercentage = 1;
            }
            sendListener(newPercentage);
        }
        return newPercentage;
    }

    /**
     * Synchronized so that block threads adding at the same time do not lose updates to
     * mCurrentSize.
     */
    private synchronized void changeSize(long currentSize) {
        mCurrentSize = mCurrentSize + currentSize;
        mTempUiSize = mCurrentSize;
    }

    /**
     * op decides what the number means. With 1 it adds uploaded bytes under the same bounds checks
     * as changeHandleResult, but leaves mTempUiSize untouched. With 2 or 4 it only logs, with 3 it
     * logs the time and pushes 100, and any other value does nothing.
     */
    public void changePercentageUpload(long currentSizeOrTime, int op) {
        if (op == 1) {
            if (mTotalSize <= 0 || currentSizeOrTime <= 0
                    || (mCurrentSize + currentSizeOrTime) > mTotalSize) {
                return;
            }
            mCurrentSize = mCurrentSize + currentSizeOrTime;
            int newPercentage = getPercentage(0);
            if (newPercentage == 0) {
                newPercentage = 1;
            }
            sendListener(newPercentage);
        } else if (op == 2) {
            Logger.d(TAG, "Upload file to buffer finish! Total time:"
                    + currentSizeOrTime);
        } else if (op == 3) {
            Logger.d(TAG, "Upload file success! Total time:"
                    + currentSizeOrTime);
            // Goes through sendListener, so 100 is delivered only if the last value sent was
            // lower.
            sendListener(100);
        } else if (op == 4) {
            Logger.w(TAG, "Upload file end!!!");
        }
    }

    /**
     * Reports an estimated percentage to the UI slot only, bypassing the upward-only filter in
     * sendListener; a result of 0 is not sent.
     */
    public void changeUiPercentage(long currentSize) {
        if (mStateListener[1] != null) {
            int newPercentage = getPercentage(currentSize);
            if (newPercentage > 0) {
                mStateListener[1].fileState(mFileId, mFileName, newPercentage);
            }
        }
    }

    /**
     * With 0 it returns the real ratio, truncated toward zero; for example, 250 of 1000 bytes
     * gives 25. Any other value is first added to mTempUiSize, so repeated UI calls build up an
     * estimate that can run ahead of confirmed bytes.
     */
    protected int getPercentage(long addConut) {
        int percentage = 0;
        if (addConut == 0) {
            percentage = (int) ((double) mCurrentSize / mTotalSize * 100.0);
        } else {
            mTempUiSize = mTempUiSize + addConut;
            percentage = (int) ((double) mTempUiSize / mTotalSize * 100.0);
        }
        return percentage;
    }

    /**
     * Marking and counting run under the object lock so that concurrent blocks do not lose
     * increments, and the callbacks run after the lock is released. Every call adds to the count,
     * so recording the same block twice counts it twice.
     */
    public void recordHandle(int block, boolean result) {
        boolean finished = false;
        synchronized (this) {
            if (mHandleStateArray != null && block < mBlockNumber && block >= 0) {
                if (result) {
                    mHandleStateArray[block] = 1;
                } else {
                    mHandleStateArray[block] = -1;
                }
                mCompleteBlockNumber++;
                finished = mCompleteBlockNumber == mBlockNumber;
            }
        }

        // release runs after both callbacks, so each listener receives handleFinish before it is
        // unregistered.
        if (finished) {
            if (mStateListener[0] != null) {
                mStateListener[0].handleFinish(mFileId, mFileName, getHandleResult());
            }
            if (mStateListener[1] != null) {
                mStateListener[1].handleFinish(mFileId, mFileName, getHandleResult());
            }
            release();
        }
    }

    /**
     * Returns true when the block still needs work because it is unrecorded or failed. Returns
     * false when it succeeded, when there is no block table, or when the index is at or past
     * mBlockNumber.
     */
    public synchronized boolean checkIsHandle(int block) {
        if (mHandleStateArray != null && block < mBlockNumber) {
            if (mHandleStateArray[block] == 1) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A null result means success. Any entry of 0 or below, whether failed or never recorded,
     * yields "fail", and a missing or empty table also yields null.
     */
    private String getHandleResult() {
        String result = null;
        if (mHandleStateArray != null && mHandleStateArray.length > 0) {
            for (int data : mHandleStateArray) {
                if (data <= 0) {
                    result = "fail";
                    break;
                }
            }
        }
        return result;
    }

    public void registerUiListener(IFileStateListener listener) {
        mStateListener[1] = listener;
    }

    public void registerFileHandle(IFileStateListener listener) {
        mStateListener[0] = listener;
    }

    private void unRegisterListener() {
        mStateListener[0] = null;
        mStateListener[1] = null;
    }

    public void release() {
        unRegisterListener();
    }
}
