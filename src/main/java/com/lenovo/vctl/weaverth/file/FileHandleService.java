package com.lenovo.vctl.weaverth.file;

import android.content.Context;
import android.os.Environment;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cache.IWeaverCacheService;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FileProgressInfo;
import com.lenovo.vctl.weaverth.model.IFileInfo;
import com.lenovo.vctl.weaverth.model.PicFileInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Service that handles uploading and downloading files
 */
public class FileHandleService {
    /**
     * Log tag
     */
    private static final String TAG = "File-HandleService";
    /**
     * Success
     */
    public static final int SUCCESS = 0;
    /**
     * SD does not exist
     */
    public static final int SD_INVALID = 1;
    /**
     * sd space is not enough
     */
    public static final int SD_NOSPACE = 2;
    /**
     * File catalog unusual
     */
    public static final int PATH_UNEXIST = 3;
    /**
     * Other unknown exception
     */
    public static final int OTHER_ERROR = 4;

    /**
     * The context of the current application environment
     */
    public Context mContext;
    /**
     * File breakpoint transmission information cache layer service
     */
    private IWeaverCacheService<FileProgressInfo> mCacheService;

    /**
     * Constructor
     * @param context
     *         Methods of the current application of context environment
     * @param mCacheService
     *         File to transmit calls de cache layer service break interface instance
     */
    public FileHandleService(Context context, IWeaverCacheService<FileProgressInfo> mCacheService) {
        this.mContext = context;
        this.mCacheService = mCacheService;
    }

    /**
     * This interface is used to upload a file
     * @param fileInfo
     *         File upload information
     * @param uploadTask
     *         Upload task to perform
     * @return Returns the result list of the upload task
     * @throws WeaverException
     *         Upload exception occurred
     */
    public List<String> upload(IFileInfo fileInfo, UploadFileTask uploadTask) throws WeaverException {
        // Stays null, and is returned as null, when the task or file info is missing or the path
        // check fails; callers cannot tell those cases apart from an empty upload result.
        List<String> imagePathList = null;
        if (uploadTask != null && fileInfo != null) {
            // Uploads never create directories: a missing local path gives PATH_UNEXIST and the
            // upload is skipped with only a warning.
            int ret = checkFilePath(fileInfo, false);
            if (ret == SUCCESS) {
                uploadTask.setFileInfo(fileInfo);
                try {
                    imagePathList = uploadTask.run();
                } catch (WeaverException e) {
                    Logger.e(TAG, "Upload file fail! ERROR:" + e.getMessage());
                    throw e;
                } catch (RuntimeException e) {
                    Logger.e(TAG, "Upload video fail! ", e);
                    throw new WeaverException(e);
                }
            } else {
                Logger.w(TAG, "Check file path fail when Upload file !");
            }
        }
        return imagePathList;
    }

    /**
     * This method is the file download operation interface; if the file directory does not exist, it is created
     * The directory is: sd card root directory + the file's relative path
     * @param fileInfo
     *         Download file information
     * @param token
     *         User token
     * @param isDeleteFile
     *         Whether the first delete, resume is a judgment condition, if displayed delete, not joint breakpoint continuation of,
     *         To perform a download operation
     * @return Return download status
     */
    public int download(IFileInfo fileInfo, String token, boolean isDeleteFile) {
        int ret = SUCCESS;
        // A zero or negative total size, or a missing name, gives OTHER_ERROR before any storage
        // check or cache access.
        if (fileInfo != null && fileInfo.getTotalSize() > 0 && fileInfo.getFileName() != null) {
            ret = checkFilePath(fileInfo, true);
            if (ret == SUCCESS) {
                boolean isBreadpoint = false;
                FileBlock.BLOCK_TYPE blockType = null;
                if (!isDeleteFile) {
                    // Cached progress is only read when resuming; with isDeleteFile set the cached
                    // progress is deleted instead.
                    List<FileProgressInfo> list = getBreakpointInfo(fileInfo, isDeleteFile);
                    if (list != null && !list.isEmpty()) {
                        blockType = initBreakpoint(fileInfo, list);
                        if (blockType != null) {
                            isBreadpoint = true;
                        }
                    }
                } else {
                    getBreakpointInfo(fileInfo, isDeleteFile);
                }
                // Must run after the breakpoint decision: a fresh download deletes and
                // preallocates the target file, a resumed one keeps the partly written file.
                File dFile = checkFile(fileInfo, isBreadpoint);
                long fileSize = fileInfo.getTotalSize();
                int blockNumber = 0;
                if (isBreadpoint) {
                    blockNumber = fileInfo.getBlockNumber();
                } else {
                    blockType = getBlockNumber(fileSize);
                    // Block count is the type's block number plus one; the extra last block takes
                    // whatever the rate-based blocks leave over.
                    blockNumber = blockType.getBlockNum() + 1;
                    fileInfo.initHandleData(blockNumber, blockType.getType());
                }
                // blockType is non-null here on both paths: the resume path sets isBreadpoint only
                // for a non-null type, and the size-based lookup always returns one.
                Logger.d(TAG, "total size:" + fileSize + ", block type:" + blockType.toString());

                long startPos = 0; // The start position of the downloaded file
                long endPos; // The end position of the downloaded file
                DownloadFileTask fileTask;
                // Getting the executor shuts down any pool still running from an earlier download,
                // so two downloads never share this pool.
                ExecutorService executorService = ThreadPoolFactory.getExecutor();
                for (int i = 0; i < blockNumber; i++) {
                    if (i == blockNumber - 1) { // last Block
                        // Rate-based sizes are truncated, so the last block normally ends at
                        // fileSize - 1; when earlier blocks already reached the end it is given an
                        // empty range at startPos.
                        if (startPos == fileSize) {
                            Logger.d(TAG, "The last block size is 0 !");
                            endPos = startPos;
                        } else {
                            endPos = fileSize - 1;
                        }
                    } else {
                        endPos = calculateEnd(startPos, i, fileSize, blockType);
                    }
                    // Check the current Block whether need to download
                    // If breakpoint must be processed after processing, if it has been processed or
                    // Download, it no longer processed
                    if (fileInfo.checkIsHandle(i)) {
                        fileTask = new DownloadFileTask(mContext, fileInfo, dFile, startPos, endPos,
                                i, mCacheService);
                        executorService.execute(fileTask);
                    }
                    startPos = endPos + 1; // calculation of the next start position
                }
                // shutdown lets queued block tasks finish but accepts no more; the method returns
                // SUCCESS without waiting for them.
                ThreadPoolFactory.stopExecutor();
            }
        } else {
            ret = OTHER_ERROR;
        }
        return ret;
    }

    /**
     * This method is to determine whether there is a SD card and SD card file catalog exists, if the path does not exist
     * Is to automatically create
     * File catalog default / sd card root directory
     * @param fileInfo
     *         File information
     * @param isMkdir
     *         Is automatically created file directory, true is automatically created, otherwise
     *         {@link FileHandleService#PATH_UNEXIST} is returned
     * @return Value:
     *         {@link FileHandleService#PATH_UNEXIST}
     *         {@link FileHandleService#SD_INVALID}
     *         {@link FileHandleService#SUCCESS}
     */
    private int checkFilePath(IFileInfo fileInfo, boolean isMkdir) {
        int ret;
        // Only the MEDIA_MOUNTED state counts as usable; read-only or shared storage gives
        // SD_INVALID.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory(); // Obtain root directory
            if (fileInfo.getFileRelativePath() == null || fileInfo.getFileRelativePath().isEmpty()) {
                ret = PATH_UNEXIST;
            } else {
                // The relative path is appended as is, so it must begin with a separator, e.g.
                // "/video/" gives "<root>/video/".
                String path = sdDir.getAbsolutePath() + fileInfo.getFileRelativePath();

                if (fileInfo instanceof PicFileInfo) {
                    // Picture info ignores the computed path and uses its own local URL instead.
                    path = ((PicFileInfo) fileInfo).getLocalUrl();
                }
                File f = new File(path);
                if (!f.exists()) {
                    Logger.w(TAG, "No video in the sdCard when upload! = " + path);
                    if (!isMkdir) {
                        return PATH_UNEXIST;
                    } else {
                        // The result of mkdirs is ignored; a directory that cannot be created
                        // still gives SUCCESS here.
                        f.mkdirs();
                    }
                }
                fileInfo.initFilePath(path);
                ret = SUCCESS;
            }

        } else {
            Logger.w(TAG, "No SdCard when upload!");
            ret = SD_INVALID;
        }
        return ret;
    }

    /**
     * This method calculates the size already completed from the per-block completion results
     *
     * @param fileSize
     *         Total size of the file
     * @param hadHandle
     *         The completion of the situation
     * @param typeFlag
     *         File block block settings
     * @return The completed size, or -1 if the block count does not match the block settings
     */
    private long calculateComplete(long fileSize, int[] hadHandle, FileBlock.BLOCK_TYPE typeFlag) {
        long complete = 0;
        int length = hadHandle.length;
        //Check block is equal
        if (typeFlag.getBlockNum() + 1 != length) {
            complete = -1;
            return complete;
        }

        // The last paragraph only for data, the specific size has not been determined, do not need to judge
        for (int i = 0; i < length - 1; i++) {
            if (hadHandle[i] == 1) { // Statistics downloaded the size of the Block
                // Example: a 10,000,000 byte file with a rate of 0.25 counts 2,500,000 bytes for
                // that block.
                long singleBlock = calculateSize(fileSize, typeFlag.getBlockInfo()[i]);
                complete += singleBlock;
            }
        }
        return complete;
    }

    /**
     * This method is used to calculate the block download end position
     * @param startPos
     *         Download starting position
     * @param index
     *         Downloaded block serial number
     * @param fileSize
     *         Video file size
     * @param typeFlag
     *         File taking parts of the corresponding Bean
     * @return End Download
     */
    private long calculateEnd(long startPos, int index, long fileSize, FileBlock.BLOCK_TYPE typeFlag) {
        long size = calculateSize(fileSize, typeFlag.getBlockInfo()[index]);
        // The end is inclusive: a 100 byte block starting at 0 ends at 99.
        return startPos + size - 1;
    }

    /**
     * The rate of block parts calculated according to the total size of the file
     *
     * @param fileSize
     *         file size
     * @param rate
     *         block parts occupy the overall situation
     * @return The size of each part of the file
     */
    private long calculateSize(long fileSize, float rate) {
        // Truncating cast: 1,000 bytes at rate 0.333 gives 333, and the lost bytes fall to the
        // last block.
        return (long) (fileSize * rate);
    }

    /**
     * This method is mainly used to initialize the breakpoint interface
     * @param fileInfo
     *         File information
     * @param listData
     *         Breakpoint information list download file
     * @return File blockType download type
     */
    private FileBlock.BLOCK_TYPE initBreakpoint(IFileInfo fileInfo, List<FileProgressInfo> listData) {
        FileBlock.BLOCK_TYPE blockType = null;
        Logger.d(TAG, "Init file breadpoint information!");
        // isExistFile returns true when the file is missing and already clears its cached
        // progress, so no resume is possible.
        if (isExistFile(fileInfo)) { // The local file is gone, its breakpoint data has been deleted
            Logger.w(TAG, "The old file has been delete!");
        } else {
            int complete = 0;
            int type = 0;
            int[] hadHandle = null;
            long fileSize = 0;
            for (FileProgressInfo tmp : listData) {
                if (tmp == null) {
                    continue;
                }
                if (hadHandle == null) {
                    // Block type comes from the first non-null record's block number field, not
                    // from the file size; an unknown value leaves hadHandle null and cancels the
                    // resume.
                    blockType = getBlockNumber(tmp.getBlockNumber());
                    if (blockType != null) {
                        type = blockType.getBlockNum();
                        hadHandle = new int[type + 1];
                    }
                    fileSize = tmp.getTotalSize();
                }
                int block = tmp.getCurrentBlock();
                // Only indexes below the type's block number are marked, so progress of the last
                // remainder block is never carried over and it is always downloaded again.
                if (block < type && block >= 0 && hadHandle != null) {
                    hadHandle[block] = 1;
                    // Duplicate records for one block are each counted here even though the flag
                    // is set only once.
                    complete += 1;
                }
            }
            // Calculate the size of the file has been completed
            if (hadHandle != null && fileSize != 0) {
                long alreadyComplete = calculateComplete(fileSize, hadHandle, blockType);
                if (alreadyComplete < 0) {
                    blockType = null;
                } else {
                    fileInfo.initBreakpointData(hadHandle, fileSize, complete, alreadyComplete, blockType.getType());
                }
            } else {
                blockType = null; // There is no data can not inherit activity
            }
        }
        return blockType;
    }

    /**
     * This method queries all the data transfer of the file breakpoint information
     *
     * @param fileInfo
     *         File information
     * @param isDeleteFile
     *         First walk breakpoint interface parameters
     * @return Breakpoint Information
     */
    private List<FileProgressInfo> getBreakpointInfo(IFileInfo fileInfo, boolean isDeleteFile) {
        List<FileProgressInfo> list = null;
        if (fileInfo != null && fileInfo.getFileId() != null && mCacheService != null) {
            if (isDeleteFile) {
                // Both calls use 0 as the first key together with the file id.
                mCacheService.batchDelete(0, fileInfo.getFileId());
            } else {
                list = mCacheService.query(0, fileInfo.getFileId());
            }

        }
        return list;
    }

    /**
     * This method is mainly to determine whether the file exists, if not then delete the local breakpoint information
     * @param fileInfo
     *         File information
     * @return true if the file no longer exists
     */
    private boolean isExistFile(IFileInfo fileInfo) {
        // Path is directory plus name concatenated directly, so getFilePath must end with a
        // separator.
        File f = new File(fileInfo.getFilePath() + fileInfo.getFileName());
        boolean fileDeleted = true;
        if (!f.exists()) {
            if (mCacheService != null) {
                mCacheService.batchDelete(0, fileInfo.getFileId());
            }
        } else {
            fileDeleted = false;
        }
        return fileDeleted;
    }

    /**
     * This method is mainly to detect and control the file
     * @param fileInfo
     *         File information
     * @param isBreadpoint
     *         Whether a breakpoint in the transmission, breakpoint in the transmission interface deletes the only file
     * @return The file to save into
     */
    private File checkFile(IFileInfo fileInfo, boolean isBreadpoint) {
        File file = new File(fileInfo.getFilePath() + fileInfo.getFileName());
        File fileWith = new File(fileInfo.getLocalUrl());

        // On resume the partial download must stay, so only the file at the local URL is removed.
        if (isBreadpoint) { // In the transmission transmission is a breakpoint, the only need to delete files
            if (fileWith.exists()) {
                fileWith.delete();
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
            if (fileWith.exists()) {
                fileWith.delete();
            }

            RandomAccessFile randomFile = null;
            try {
                // Preallocate the file to its total size
                randomFile = new RandomAccessFile(file, "rw");
                long len = fileInfo.getTotalSize();
                // Preallocating lets each block task write at its own offset in parallel; failures
                // here are only logged and the file is still returned.
                randomFile.setLength(len);
            } catch (FileNotFoundException e) {
                Logger.e(TAG, "File is not find when download!");
            } catch (IOException e) {
                Logger.e(TAG, "Occurred exception when download!");
            } finally {
                if (randomFile != null) {
                    try {
                        randomFile.close();
                    } catch (IOException e) {
                        Logger.w(TAG, "Close RandomAccessFile fail!");
                    }
                }
            }
        }
        return file;
    }

    /**
     * This method is based on a what download type to get what is the number of blocks
     * @param type
     *         Download type
     * @return Download file means
     */
    private FileBlock.BLOCK_TYPE getBlockNumber(int type) {
        if (type == FileBlock.BLOCK_TYPE.ONE.getType()) {
            return FileBlock.BLOCK_TYPE.ONE;
        } else if (type == FileBlock.BLOCK_TYPE.TWO.getType()) {
            return FileBlock.BLOCK_TYPE.TWO;
        } else if (type == FileBlock.BLOCK_TYPE.THREE.getType()) {
            return FileBlock.BLOCK_TYPE.THREE;
        } else if (type == FileBlock.BLOCK_TYPE.FOUR.getType()) {
            return FileBlock.BLOCK_TYPE.FOUR;
        } else {
            return null;
        }
    }

    /**
     * This method is according to the size of the file to get the download file information
     *
     * @param fileSize
     *         File size
     * @return File is taking parts of the corresponding Bean
     */
    private FileBlock.BLOCK_TYPE getBlockNumber(long fileSize) {
        // Size thresholds: 5 MiB and up gives FOUR, 500 KiB up to that ONE, 100 KiB up to that
        // TWO, smaller THREE.
        if (fileSize >= 5242880L) {
            return FileBlock.BLOCK_TYPE.FOUR;
        } else if (fileSize >= 512000L) {
            return FileBlock.BLOCK_TYPE.ONE;
        } else if (fileSize >= 102400L) {
            return FileBlock.BLOCK_TYPE.TWO;
        } else {
            return FileBlock.BLOCK_TYPE.THREE;
        }
    }
}
