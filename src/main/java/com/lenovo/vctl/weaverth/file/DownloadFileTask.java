/*
 * Downloads one inclusive byte range of a remote file into the matching region of a local file, as
 * one block of a larger download run on a worker thread. run calls downFile, which checks the
 * range against the IFileInfo and then sends an HTTP GET with a Range header. downFile writes the
 * response body at mStartIndex and reports each read chunk to IFileInfo. Only an interrupted I/O
 * result is retried. On a positive byte count run reports the block to IFileInfo and may cache
 * progress, and in every case it ends by passing the block's success flag to recordHandle.
 */
package com.lenovo.vctl.weaverth.file;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;
import com.lenovo.vctl.weaverth.cache.IWeaverCacheService;
import com.lenovo.vctl.weaverth.model.FileProgressInfo;
import com.lenovo.vctl.weaverth.model.IFileInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileTask implements Runnable {
    // Current download try times.
    private int mCurrentRetryTime = 0;
    // Max download try times, if download fail.
    private final int MAX_RETRY_TIME = 3;
    // Current request block.
    private int mCurrentBlock;
    // Download file information.
    private IFileInfo mFileInfo;
    private Context mContext;
    // Where file be saved.
    private File mSaveFile;
    private static final String TAG = "File-DownloadFileTask";
    // Start position of download file.
    private long mStartIndex;
    // End position of download file.
    private long mEndIndex;
    /**
     * Optional; when null, run skips progress caching.
     */
    private IWeaverCacheService<FileProgressInfo> mCacheService;
    /**
     * Size of each read from the response stream and each write to the local file.
     */
    private static final int BUFFER_SIZE = 1024;

    public DownloadFileTask(Context context, IFileInfo fileInfo, File saveFile,
            long startIndex, long endIndex, int currentBlock,
            IWeaverCacheService<FileProgressInfo> cacheService) {
        this.mContext = context;
        this.mFileInfo = fileInfo;
        this.mSaveFile = saveFile;
        this.mStartIndex = startIndex;
        this.mEndIndex = endIndex;
        this.mCurrentBlock = currentBlock;
        this.mCacheService = cacheService;
    }

    @Override
    public void run() {
        // Start to download file.
        long result = downFile();

        // Only -3, an InterruptedIOException such as a connect or read timeout, is retried, while
        // -1 and -2 end the loop at once. The counter rises after each retry, so at most three
        // retries follow the first attempt.
        while (result < -2 && mCurrentRetryTime < MAX_RETRY_TIME) {
            // Retry to download file.
            Logger.w(TAG, "Retry download block " + mCurrentBlock
                    + "! time = " + mCurrentRetryTime);
            result = downFile();
            mCurrentRetryTime++;
        }

        // A result of zero (an empty final block) and every failure skip the progress update,
        // because no bytes were added.
        if (result > 0) {
            int percentage = mFileInfo.changeHandleResult(result,
                    mCurrentBlock);
            if (null != mCacheService) {
                saveProgressCache(percentage);
            }
        }

        // Zero counts as success here, so an empty trailing block is still recorded as handled.
        mFileInfo.recordHandle(mCurrentBlock, result >= 0);
    }

    /**
     * Returns the bytes written on success and 0 for an empty final block. It returns -1 for bad
     * input, no network, a size mismatch or a runtime error, -2 for other I/O errors and -3 for
     * interrupted I/O.
     */
    private long downFile() {
        Logger.d(TAG, "block:" + mCurrentBlock
                + ", Start:" + mStartIndex + ", end:" + mEndIndex);
        if ((null == mFileInfo) || (null == mFileInfo.getServerUrl())) {
            // Have not download file.
            Logger.w(TAG, "Have not download file!" + mCurrentBlock);
            return -1;
        }
        if ((mStartIndex < 0) || (mEndIndex < mStartIndex)) {
            // Position error.
            Logger.w(TAG, "Download file start position error!"
                    + mCurrentBlock);
            return -1;
        }
        // Ranges are inclusive, so the last valid end is totalSize - 1. The one exception is an
        // empty block placed at the very end: with totalSize 2048, start = end = 2048 returns 0
        // without touching the network.
        if ((mEndIndex + 1) > mFileInfo.getTotalSize()) {
            // Position error.
            if (mEndIndex == mStartIndex && mEndIndex == mFileInfo.getTotalSize()) {
                Logger.d(TAG, "The last block size is 0 !");
                return 0;
            } else {
                // End position exceed file size !
                Logger.w(TAG, "Download file end position error!"
                        + mCurrentBlock);
                return -1;
            }
        } else if (mEndIndex == mStartIndex) {
            Logger.d(TAG, "This block size is 1 !" + mCurrentBlock);
        }

        Logger.d(TAG, "Start to download file!");
        if (!Util.checkNetwork(mContext)) {
            Logger.w(TAG, "Network error!");
            return -1;
        }

        InputStream in = null;
        RandomAccessFile saveFile = null;

        try {
            // Network available, begin to get server file.
            URL url = new URL(mFileInfo.getServerUrl());
            HttpURLConnection httpConn = (HttpURLConnection) url
                    .openConnection();
            // Connecting may take up to 5 s and each read up to 20 s; expiry surfaces as an
            // InterruptedIOException, which run retries.
            httpConn.setConnectTimeout(5000);
            httpConn.setReadTimeout(20000);
            httpConn.setRequestMethod("GET");
            httpConn.setDoInput(true);
            httpConn.setRequestProperty("Accept-Language", "zh-CN");
            httpConn.setRequestProperty("Referer", mFileInfo.getServerUrl());
            httpConn.setRequestProperty("Charset", "UTF-8");
            httpConn.setRequestProperty("Connection", "Keep-Alive");
            // The range is inclusive: start 0 and end 1023 request 1024 bytes.
            httpConn.setRequestProperty("Range", "bytes=" + mStartIndex + "-"
                    + mEndIndex);

            in = httpConn.getInputStream();
            long fileSize = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            int offset = 0;
            // Mode rwd writes file content synchronously, and seeking to mStartIndex puts this
            // block at its own offset, so blocks can fill the same file in any order.
            saveFile = new RandomAccessFile(mSaveFile, "rwd");
            saveFile.seek(mStartIndex);
            while ((offset = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                saveFile.write(buffer, 0, offset);
                fileSize += offset;
                // Progress is reported per chunk, before the block is known to be complete, so a
                // block that later fails may already have moved the UI percentage.
                mFileInfo.changeUiPercentage(offset);
            }
            // A body of the wrong length, such as a whole file sent back when the server ignores
            // Range, gives -1 and is not retried.
            if ((mEndIndex - mStartIndex + 1) != fileSize) {
                Logger.w(TAG, "Download size error! " + mCurrentBlock
                        + ", error size:" + fileSize);
                return -1;
            }
            return fileSize;
        } catch (InterruptedIOException e) {
            Logger.e(TAG, "Download file InterruptedIOException! block = " + mCurrentBlock, e);
            return -3;
        } catch (IOException e) {
            Logger.e(TAG, "Download file IOException! block = " + mCurrentBlock, e);
            return -2;
        } catch (RuntimeException e) {
            Logger.e(TAG, "Download file RuntimeException! block = " + mCurrentBlock, e);
            return -1;
        } finally {
            // Both streams are closed on every path, and a close failure is only logged and leaves
            // the returned value unchanged.
            try {
                if (null != saveFile)
                    saveFile.close();
            } catch (IOException e) {
                Logger.e(TAG, "Close RandomAccessFile exception!");
            }
            try {
                if (null != in)
                    in.close();
            } catch (IOException e) {
                Logger.e(TAG, "Close IO exception!");
            }
        }
    }

    /**
     * Stores the finished block number, block type, file id, total size and the percentage from
     * changeHandleResult as a download progress entry; a RuntimeException from the cache is logged
     * and swallowed.
     */
    private void saveProgressCache(int percentage) {
        FileProgressInfo uploadFileProgress = new FileProgressInfo();
        uploadFileProgress.setOperation(FileProgressInfo.OP.DOWNLOAD);
        uploadFileProgress.setTotalSize(mFileInfo.getTotalSize());
        uploadFileProgress.setBlockNumber(mFileInfo.getBlockType());
        uploadFileProgress.setCurrentBlock(mCurrentBlock);
        uploadFileProgress.setServerId(mFileInfo.getFileId());
        uploadFileProgress.setPercentage(percentage);
        try {
            mCacheService.insert(uploadFileProgress);
        } catch (RuntimeException e) {
            Logger.e(TAG, "Save to cache fail !");
        }
    }

}
